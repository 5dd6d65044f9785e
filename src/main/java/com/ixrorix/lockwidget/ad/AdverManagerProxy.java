/*
 * Wraps the ad SDK. initSdk fetches the advertising id on a worker thread, then initialises the
 * SDK inside a task handed to LockApplication.post and sets mHasInit. loadAdBean calls made before
 * that point are queued in mList, one per module id, and a new thread replays them once
 * initialisation finishes, provided the network is available; the queue is cleared either way.
 * After initialisation, each request starts its own thread that builds SDK parameters and calls
 * AdSdkApi.loadAdBean, locking on the singleton so builds run one at a time.
 */
package com.ixrorix.lockwidget.ad;

import android.content.Context;

import com.gau.go.gostaticsdk.StatisticsManager;
import com.jiubang.commerce.ad.AdSdkApi;
import com.jiubang.commerce.ad.manager.AdSdkManager;
import com.jiubang.commerce.ad.params.AdSdkParamsBuilder;
import com.ixrorix.lockwidget.LockApplication;
import com.ixrorix.lockwidget.utils.NetUtils;
import com.ixrorix.lockwidget.utils.StatisticsUtils;

import java.util.ArrayList;
import java.util.List;

public class AdverManagerProxy {
	public static final int DATA_MODE_ADD = 0;
	public static final int DATA_MODE_REPLACE = 1;
	public static final int REQUEST_EMERGENCECY = 1; // 紧急加载类型(立刻加载请求)
	public static final int REQUEST_NOT_EMERGENCECY = 2; // 非紧急加载类型(默认非紧急类型)
	/**
	 * Passed to AdSdkApi.setSdkThreadPool before every init and every load.
	 */
	public static final int REQUEST_THREAD_COUNT = 3;

	private static AdverManagerProxy sAdverManagerProxy = null;
	private boolean mHasInit = false;
	private List<AdBeanData> mList = new ArrayList<AdBeanData>();

	public static AdverManagerProxy getInstance() {
		if (sAdverManagerProxy == null) {
			sAdverManagerProxy = new AdverManagerProxy();
		}
		return sAdverManagerProxy;
	}

	public void loadAdBean(
			final int moduleId, 
			final int adCount, 
			final AdSdkManager.ILoadAdvertDataListener iLoadAdBeanListener,
			final int requestType) {
		// The module id, as a string, doubles as the tab category; queued requests are always
		// replayed through this form.
		loadAdBean(
				moduleId, 
				adCount, 
				String.valueOf(moduleId), 
				iLoadAdBeanListener,
				requestType);
	}

	public void loadAdBean(
			final int moduleId, 
			final int adCount, 
			final String tabCategory, 
			final AdSdkManager.ILoadAdvertDataListener iLoadAdBeanListener,
			final int requestType) {

		// SDK未初始化时先缓存请求, 同一模块只缓存一次
		if (!mHasInit) {
			synchronized (mList) {
				for (AdBeanData adBeanData : mList) {
					if (adBeanData.getmModuleId() == moduleId) {
						// A second request for a module that is already queued is dropped, so its
						// listener is never called.
						return;
					}
				}
				// Stored without the tab category, so a queued request with a custom category is
				// replayed with the module id as its category.
				mList.add(new AdBeanData(
						moduleId, 
						adCount, 
						iLoadAdBeanListener,
						requestType));
			}
			return;
		}
		new Thread(new Runnable() {

			public void run() {
				synchronized (sAdverManagerProxy) {
					AdSdkApi.setSdkThreadPool(REQUEST_THREAD_COUNT);
					AdSdkParamsBuilder adsdkParamBuilder = null;
					// Emergency requests bypass the SDK thread pool; both branches skip banner and
					// icon download and ask for pre-resolve.
					if (requestType == REQUEST_EMERGENCECY) {
						adsdkParamBuilder = new AdSdkParamsBuilder.Builder(
								LockApplication.getContext(), 
								moduleId,
								tabCategory, 
								iLoadAdBeanListener)
								.returnAdCount(adCount)
								.buyuserchannel(
										StatisticsUtils.getUid(LockApplication.getContext()))
								.isNeedDownloadBanner(false)
								.isNeedDownloadIcon(false)
								.isNeedPreResolve(true)
								.isPreResolveBeforeShow(true)
								.useThreadPool(false)
								.build();
					} else {
						adsdkParamBuilder = new AdSdkParamsBuilder.Builder(
								LockApplication.getContext(), 
								moduleId,
								tabCategory, 
								iLoadAdBeanListener)
								.returnAdCount(adCount)
								.buyuserchannel(
										StatisticsUtils.getUid(LockApplication.getContext()))
								.isNeedDownloadBanner(false)
								.isNeedDownloadIcon(false)
								.isNeedPreResolve(true)
								.isPreResolveBeforeShow(true)
								.useThreadPool(true)
								.build();
					}

					AdSdkApi.loadAdBean(adsdkParamBuilder);
				}
			}
		}).start();
	}

	public void initSdk() {
		if(mHasInit) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized (sAdverManagerProxy) {
					sGoogleId = getGoogleId();
					// The id lookup is done first on this worker thread because
					// AdvertisingIdClient blocks; only SDK initialisation is handed to
					// LockApplication.post.
					LockApplication.post(new Runnable() {
						@Override
						public void run() {
							Context context = LockApplication.getContext();
							AdSdkApi.setSdkThreadPool(REQUEST_THREAD_COUNT);
							AdSdkApi.initSDK(context, 
									context.getPackageName(), 
									StatisticsManager.getGOID(context),
									"8", 
									sGoogleId, 
									StatisticsUtils.getUid(context),
									"6", 
									"1");
							mHasInit = true;

							new Thread(
									new Runnable() {
										public void run() {
											synchronized (mList) {
												if (mList.size() != 0) {
													if (NetUtils.isNetWorkAvailable(LockApplication.getContext())) {
														for (AdBeanData adBeanData : mList) {
															loadAdBean(
																	adBeanData.getmModuleId(), 
																	adBeanData.getmAdCount(),
																	adBeanData.getmILoadAdvertDataListener(),
																	adBeanData.getRequestType());
														}
													}
													// Cleared even when the network was down, so those
													// queued requests are discarded rather than retried.
													mList.clear();
												}
											}
										}
									}).start();
						}
					});
				}
			}
		}).start();
	}

	public static String sGoogleId = null;// Google play的关键参数

	public String getGoogleId() {
		// Queries again only when no id is cached or the last lookup returned the failure marker
		// from GoogleAdvertisingIdUtils.getId, so a later call can still obtain a real id.
		if (sGoogleId == null
				|| (sGoogleId != null && sGoogleId
						.equals("UNABLE-TO-RETRIEVE"))) {
			sGoogleId = GoogleAdvertisingIdUtils.getInstance(
					LockApplication.getContext()).getId();
		}
		return sGoogleId;
	}
}
