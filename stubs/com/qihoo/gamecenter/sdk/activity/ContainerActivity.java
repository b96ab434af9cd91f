// Stand-in for 360's SDK activity (sign-in, billing; not rebuilt): Matrix answers in its place.
package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}
