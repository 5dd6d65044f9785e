/*
 * Stand-in for the ad SDK's online ads of one load (com.jiubang.commerce), which no registry
 * serves.
 */
package com.jiubang.commerce.ad.sdk.bean;

import java.util.ArrayList;
import java.util.List;

public class SdkAdSourceAdInfoBean {
	private final List<SdkAdSourceAdWrapper> mAdViewList = new ArrayList<SdkAdSourceAdWrapper>();

	public SdkAdSourceAdInfoBean(SdkAdSourceAdWrapper wrapper) {
		mAdViewList.add(wrapper);
	}

	public List<SdkAdSourceAdWrapper> getAdViewList() {
		return mAdViewList;
	}
}
