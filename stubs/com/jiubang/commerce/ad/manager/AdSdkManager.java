/*
 * Stand-in for the ad SDK's manager (com.jiubang.commerce), which no registry serves: only the
 * listener through which a load answers.
 */
package com.jiubang.commerce.ad.manager;

import com.jiubang.commerce.ad.bean.AdModuleInfoBean;

public class AdSdkManager {

	public interface ILoadAdvertDataListener {
		void onAdInfoFinish(boolean isCache, AdModuleInfoBean bean);

		void onAdImageFinish(AdModuleInfoBean bean);

		void onAdFail(int statusCode);

		void onAdShowed(Object adViewObj);

		void onAdClicked(Object adViewObj);

		void onAdClosed(Object adViewObj);
	}
}
