/*
 * Pulls the ad to show out of an AdModuleInfoBean. It returns either the ad object of the first
 * SDK ad wrapper, for modules of online type 3 that pass isFaceBookAd, or the first local
 * AdInfoBean; each returns null when its list is missing or empty.
 */
package com.ixrorix.lockwidget.utils;

import com.jiubang.commerce.ad.bean.AdInfoBean;
import com.jiubang.commerce.ad.bean.AdModuleInfoBean;
import com.jiubang.commerce.ad.http.bean.BaseModuleDataItemBean;
import com.jiubang.commerce.ad.sdk.bean.SdkAdSourceAdInfoBean;
import com.jiubang.commerce.ad.sdk.bean.SdkAdSourceAdWrapper;

import java.util.List;

public class LoadAdvertDataUtil {
	
	public static Object getFacebookAd(final AdModuleInfoBean moduleInfo) {
		if(moduleInfo != null) {
			BaseModuleDataItemBean item = moduleInfo.getModuleDataItemBean();
			
			// Only online ad type 3 is unwrapped; any other type returns null.
			int advType = item.getOnlineAdvType();
			
			if(advType == 3) {
				// facebook
				SdkAdSourceAdWrapper fbRoot = getAdWrapper(moduleInfo);
				if(fbRoot != null) {
					return fbRoot.getAdObject();
			 	}
			}
		}
		return null;
	}
	
	// 获取facebook的wrapper
	public static SdkAdSourceAdWrapper getAdWrapper(final AdModuleInfoBean moduleInfo) {
		
		// moduleInfo is dereferenced without a check, so it must not be null here, unlike in
		// getFacebookAd.
		final BaseModuleDataItemBean bean = moduleInfo.getModuleDataItemBean();
		if(AdModuleInfoBean.isFaceBookAd(bean)) {
			SdkAdSourceAdInfoBean adInfoBean = moduleInfo.getSdkAdSourceAdInfoBean();
			if(adInfoBean != null) {
				List<SdkAdSourceAdWrapper> list = adInfoBean.getAdViewList();
				if (list != null && !list.isEmpty()) {
					return list.get(0);
				}
			}
		}
		return null;
	}
	
	//获取本地的AdInfoBean
	public static AdInfoBean getAdInfoBean(final AdModuleInfoBean moduleInfo){
		AdInfoBean bean = null;
		List<AdInfoBean> list = moduleInfo.getAdInfoList();
		if(list != null && !list.isEmpty()){
			bean = list.get(0);
		}
		return bean;
	}
}
