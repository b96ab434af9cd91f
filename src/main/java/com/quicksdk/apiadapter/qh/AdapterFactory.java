/*
 * Hands out the adapters for the qh channel: each of the five methods returns the shared instance
 * from its adapter's getInstance, so repeated calls and separate factories give the same objects.
 */
package com.quicksdk.apiadapter.qh;

import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.apiadapter.IAdapterFactory;
import com.quicksdk.apiadapter.IExtendAdapter;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.apiadapter.IUserAdapter;

public class AdapterFactory implements IAdapterFactory {
	
	/**
	 * Holds no state, so creating more factories does not create more adapters.
	 */
	public AdapterFactory() {
		
	}

	@Override
	public IActivityAdapter adtActivity() {
		
		return ActivityAdapter.getInstance();
	}

	@Override
	public IExtendAdapter adtExtend() {
		
		return ExtendAdapter.getInstance();
	}

	@Override
	public IPayAdapter adtPay() {
		
		return PayAdapter.getInstance();
	}

	@Override
	public ISdkAdapter adtSdk() {
		
		return SdkAdapter.getInstance();
	}

	@Override
	public IUserAdapter adtUser() {
		
		return UserAdapter.getInstance();
	}
}
