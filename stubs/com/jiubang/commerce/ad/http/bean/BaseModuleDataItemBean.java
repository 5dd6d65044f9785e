/*
 * Stand-in for the ad SDK's module item (com.jiubang.commerce), which no registry serves: the
 * online ad type of a module's ads.
 */
package com.jiubang.commerce.ad.http.bean;

public class BaseModuleDataItemBean {
	public static final int ONLINE_AD_TYPE_FACEBOOK = 3;

	private final int mOnlineAdvType;

	public BaseModuleDataItemBean(int onlineAdvType) {
		mOnlineAdvType = onlineAdvType;
	}

	public int getOnlineAdvType() {
		return mOnlineAdvType;
	}
}
