/*
 * Stand-in for the ad SDK's wrapper of an ad network's ad (com.jiubang.commerce), which no
 * registry serves.
 */
package com.jiubang.commerce.ad.sdk.bean;

public class SdkAdSourceAdWrapper {
	private final Object mAdObject;

	public SdkAdSourceAdWrapper(Object adObject) {
		mAdObject = adObject;
	}

	public Object getAdObject() {
		return mAdObject;
	}
}
