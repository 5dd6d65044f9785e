/*
 * Stand-in for the ad SDK's load result (com.jiubang.commerce), which no registry serves: a
 * module's item bean and the online ads wrapped for it; the stand-in has no offline ads.
 */
package com.jiubang.commerce.ad.bean;

import com.jiubang.commerce.ad.http.bean.BaseModuleDataItemBean;
import com.jiubang.commerce.ad.sdk.bean.SdkAdSourceAdInfoBean;

import java.util.Collections;
import java.util.List;

public class AdModuleInfoBean {
	private final BaseModuleDataItemBean mModuleDataItemBean;
	private final SdkAdSourceAdInfoBean mSdkAdSourceAdInfoBean;

	public AdModuleInfoBean(BaseModuleDataItemBean item, SdkAdSourceAdInfoBean sdkAdInfo) {
		mModuleDataItemBean = item;
		mSdkAdSourceAdInfoBean = sdkAdInfo;
	}

	public static boolean isFaceBookAd(BaseModuleDataItemBean item) {
		return item != null
				&& item.getOnlineAdvType() == BaseModuleDataItemBean.ONLINE_AD_TYPE_FACEBOOK;
	}

	public BaseModuleDataItemBean getModuleDataItemBean() {
		return mModuleDataItemBean;
	}

	public SdkAdSourceAdInfoBean getSdkAdSourceAdInfoBean() {
		return mSdkAdSourceAdInfoBean;
	}

	public List<AdInfoBean> getAdInfoList() {
		return Collections.emptyList();
	}
}
