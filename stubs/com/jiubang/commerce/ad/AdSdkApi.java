/*
 * Stand-in for the ad SDK (com.jiubang.commerce), which no registry serves. Its only ads are those
 * that a run's or a test's own call hands to offerAd, one per module and served once;
 * initialisation and the show and click statistics are log lines under TAG.
 */
package com.jiubang.commerce.ad;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.NativeAd;
import com.jiubang.commerce.ad.bean.AdModuleInfoBean;
import com.jiubang.commerce.ad.http.bean.BaseModuleDataItemBean;
import com.jiubang.commerce.ad.manager.AdSdkManager;
import com.jiubang.commerce.ad.params.AdSdkParamsBuilder;
import com.jiubang.commerce.ad.sdk.bean.SdkAdSourceAdInfoBean;
import com.jiubang.commerce.ad.sdk.bean.SdkAdSourceAdWrapper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AdSdkApi {
	public static final String TAG = "adsdk";
	public static final int ERROR_NO_AD = 1;

	private static final Map<Integer, NativeAd> sOffers = new ConcurrentHashMap<Integer, NativeAd>();
	private static ExecutorService sThreadPool;

	/**
	 * Offers ad as the next answer to a load for moduleId.
	 */
	public static void offerAd(int moduleId, NativeAd ad) {
		sOffers.put(moduleId, ad);
	}

	public static synchronized void setSdkThreadPool(int threadCount) {
		if (sThreadPool == null) {
			sThreadPool = Executors.newFixedThreadPool(threadCount);
		}
	}

	public static void initSDK(Context context, String packageName, String goId,
			String productKey, String googleId, String channel, String dataChannel,
			String entranceId) {
		Log.i(TAG, "init package=" + packageName + " goId=" + goId + " productKey=" + productKey
				+ " googleId=" + googleId + " channel=" + channel + " dataChannel=" + dataChannel
				+ " entranceId=" + entranceId);
	}

	/**
	 * Answers through the params' listener: onAdInfoFinish with the offered ad wrapped as an
	 * online ad of the ad network's type, or onAdFail when none is offered.
	 */
	public static void loadAdBean(final AdSdkParamsBuilder params) {
		Runnable load = new Runnable() {
			@Override
			public void run() {
				Log.i(TAG, "load " + params);
				final AdSdkManager.ILoadAdvertDataListener listener = params.getListener();
				final NativeAd ad = sOffers.remove(params.getModuleId());
				if (ad == null) {
					listener.onAdFail(ERROR_NO_AD);
					return;
				}
				ad.setOnAdClicked(new Runnable() {
					@Override
					public void run() {
						listener.onAdClicked(ad);
					}
				});
				listener.onAdInfoFinish(false, new AdModuleInfoBean(
						new BaseModuleDataItemBean(BaseModuleDataItemBean.ONLINE_AD_TYPE_FACEBOOK),
						new SdkAdSourceAdInfoBean(new SdkAdSourceAdWrapper(ad))));
			}
		};
		if (params.isUseThreadPool() && sThreadPool != null) {
			sThreadPool.execute(load);
		} else {
			load.run();
		}
	}

	public static void sdkAdShowStatistic(Context context, BaseModuleDataItemBean item,
			SdkAdSourceAdWrapper wrapper, String tabCategory) {
		Log.i(TAG, "show tab=" + tabCategory + " type=" + item.getOnlineAdvType() + " ad="
				+ wrapper.getAdObject());
	}

	public static void sdkAdClickStatistic(Context context, BaseModuleDataItemBean item,
			SdkAdSourceAdWrapper wrapper, String tabCategory) {
		Log.i(TAG, "click tab=" + tabCategory + " type=" + item.getOnlineAdvType() + " ad="
				+ wrapper.getAdObject());
	}
}
