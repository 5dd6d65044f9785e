/*
 * Holds the parameters of one ad load request (module id, ad count, result listener, request type
 * and an optional Context) so that AdverManagerProxy can keep it in a list before the ad SDK is
 * initialised and replay it afterwards through loadAdBean.
 */
package com.ixrorix.lockwidget.ad;

import android.content.Context;

import com.jiubang.commerce.ad.manager.AdSdkManager;

public class AdBeanData {
	private AdSdkManager.ILoadAdvertDataListener mILoadAdvertDataListener;
	private int mModuleId;
	private int mAdCount;
	/**
	 * When replayed, this is compared against AdverManagerProxy.REQUEST_EMERGENCECY, and any other
	 * value takes the thread-pool path.
	 */
	private int mRequestType;
	private Context mContext;
	
	/**
	 * Leaves mContext null; the proxy's pending queue uses this form, and the replay reads only
	 * the module id, count, listener and request type.
	 */
	public AdBeanData(
			int moduleId,
			int adCount,
			AdSdkManager.ILoadAdvertDataListener iLoadAdBeanListener,
			int requestType) {
		this.mModuleId = moduleId;
		this.mAdCount = adCount;
		this.mRequestType = requestType;
		this.mILoadAdvertDataListener = iLoadAdBeanListener;
	}
	
	public AdBeanData(
			Context context, 
			int moduleId,
			int adCount,
			AdSdkManager.ILoadAdvertDataListener iLoadAdBeanListener,
			int requestType) {
		this.mContext = context;
		this.mModuleId = moduleId;
		this.mAdCount = adCount;
		this.mRequestType = requestType;
		this.mILoadAdvertDataListener = iLoadAdBeanListener;
	}
	public Context getContext() {
		return mContext;
	}
	public void setContext(Context context) {
		this.mContext = context;
	}
	public int getRequestType() {
		return mRequestType;
	}
	public void setRequestType(int requestType) {
		this.mRequestType = requestType;
	}
	public int getmModuleId() {
		return mModuleId;
	}

	public void setmModuleId(int moduleId) {
		this.mModuleId = moduleId;
	}

	public int getmAdCount() {
		return mAdCount;
	}

	public void setmAdCount(int adCount) {
		this.mAdCount = adCount;
	}

	public AdSdkManager.ILoadAdvertDataListener getmILoadAdvertDataListener() {
		return mILoadAdvertDataListener;
	}

	public void setmILoadAdvertDataListener(AdSdkManager.ILoadAdvertDataListener iLoadAdvertDataListener) {
		this.mILoadAdvertDataListener = iLoadAdvertDataListener;
	}
}
