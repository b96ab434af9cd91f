// Stand-in for QuickSDK's activity adapter interface.
package com.quicksdk.apiadapter;

public interface IActivityAdapter {
}
