/*
 * Loads one native ad for a module and, once its cover image and icon are downloaded, opens
 * FakeFullScreenActivity and records the show time with AdController. loadAd clears the previous
 * ad and issues a non-emergency request through AdverManagerProxy. The listener stores the bean,
 * downloads both images on a new thread, and keeps them only if the bean is still current, checked
 * under mLock. The activity then reads the bean and bitmaps through the getters.
 */
package com.ixrorix.lockwidget.ad;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.facebook.ads.NativeAd;
import com.jiubang.commerce.ad.bean.AdModuleInfoBean;
import com.jiubang.commerce.ad.manager.AdSdkManager;
import com.jiubang.commerce.utils.NetworkUtils;
import com.ixrorix.lockwidget.LockApplication;
import com.ixrorix.lockwidget.utils.LoadAdvertDataUtil;
import com.ixrorix.lockwidget.utils.image.AsyncImageManager;

public class FakeFullScreenAdController implements AdController.IFakeFullScreenAd {
	public interface IOnAdCallback {
		public void onAdLoaded(Object obj);

		public void onAdFailed();

		public void onAdClosed();
	}

	private Object mLock = new Object();
	private Context mContext;

	private Bitmap mBanner;
	private Bitmap mIcon;
	private AdModuleInfoBean mBean;
	private int mModuleId;

	public FakeFullScreenAdController(int moduleId) {
		mContext = LockApplication.getContext();
		mModuleId = moduleId;
	}

	@Override
	public void loadAd() {
		synchronized (mLock) {
			// Without network nothing is cleared or requested, so an earlier loaded ad stays
			// available.
			if (NetworkUtils.isNetworkOK(mContext)) {
				cleanFbAd();
				AdverManagerProxy.getInstance().loadAdBean(
						mModuleId, 
						1, 
						new AdSdkManager.ILoadAdvertDataListener() {

							@Override
							public void onAdInfoFinish(boolean isCache, AdModuleInfoBean bean) {
								// Set before the type check, so a non-native result still replaces
								// mBean while banner and icon stay null, and isAdLoaded stays
								// false.
								mBean = bean;
								Object obj = LoadAdvertDataUtil.getFacebookAd(bean);
								// Only a native ad has the cover and icon to download.
								if (!(obj instanceof NativeAd)) {
									return;
								}
								final NativeAd ad = (NativeAd)obj;
								new Thread(new Runnable(){
									@Override
									public void run() {
										Bitmap banner = AsyncImageManager.loadImgFromNetwork(ad.getAdCoverImage().getUrl());
										Bitmap icon = AsyncImageManager.loadImgFromNetwork(ad.getAdIcon().getUrl());
										// A later load has replaced this one: its images are not kept.
										synchronized (mLock) {
											if (mBean != bean) {
												return;
											}
											mBanner = banner;
											mIcon = icon;
										}
										// Saving the show time here starts AdController's 24-hour
										// wait before the next ad.
										LockApplication.post(new Runnable(){

											@Override
											public void run() {
												showAd();
												AdController.getInstance().saveShowTime();
											}
										});
									}
								}).start();
							}
							@Override
							public void onAdClicked(Object adViewObj) {
								cleanFbAd();// 清理之前保存的广告内容
							}
							
							@Override
							public void onAdClosed(Object adViewObj) {
							}

							@Override
							public void onAdFail(int statusCode) {
							}
							
							@Override
							public void onAdImageFinish(AdModuleInfoBean bean) {
							}

							@Override
							public void onAdShowed(Object adViewObj) {
							}
						},
						AdverManagerProxy.REQUEST_NOT_EMERGENCECY);
			}
		}
	}
	public AdModuleInfoBean getAdModuleInfoBean() {
		return mBean;
	}
	public Bitmap getBanner() {
		return mBanner;
	}
	public Bitmap getIcon() {
		return mIcon;
	}
	private void cleanFbAd() {
		mBean = null;
		mBanner = null;
		mIcon = null;
	}
	@Override
	public boolean isAdLoaded() {
		// All three must be present; after cleanFbAd, or when an image download gives null, this
		// is false and showAd starts nothing.
		return mBean != null && mBanner != null && mIcon != null;
	}
	@Override
	public boolean showAd() {
	    if(isAdLoaded()) {
	        Intent intent = new Intent(mContext, FakeFullScreenActivity.class);
	        try {
	            // FLAG_ACTIVITY_NEW_TASK is needed because the application context is not an
	            // Activity; any exception from the start is ignored.
	            mContext.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	        } catch (Exception e) {
	        }
	        return true;
	    }
	    return false;
	}
}
