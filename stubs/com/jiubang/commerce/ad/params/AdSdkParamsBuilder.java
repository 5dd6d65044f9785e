/*
 * Stand-in for the ad SDK's load parameters (com.jiubang.commerce), which no registry serves. The
 * stand-in downloads no images and returns at most the one offered ad, whatever is asked.
 */
package com.jiubang.commerce.ad.params;

import android.content.Context;

import com.jiubang.commerce.ad.manager.AdSdkManager;

public class AdSdkParamsBuilder {
	private final int mModuleId;
	private final String mTabCategory;
	private final AdSdkManager.ILoadAdvertDataListener mListener;
	private final int mReturnAdCount;
	private final String mBuyuserchannel;
	private final boolean mUseThreadPool;

	private AdSdkParamsBuilder(Builder builder) {
		mModuleId = builder.mModuleId;
		mTabCategory = builder.mTabCategory;
		mListener = builder.mListener;
		mReturnAdCount = builder.mReturnAdCount;
		mBuyuserchannel = builder.mBuyuserchannel;
		mUseThreadPool = builder.mUseThreadPool;
	}

	public int getModuleId() {
		return mModuleId;
	}

	public AdSdkManager.ILoadAdvertDataListener getListener() {
		return mListener;
	}

	public boolean isUseThreadPool() {
		return mUseThreadPool;
	}

	@Override
	public String toString() {
		return "module=" + mModuleId + " tab=" + mTabCategory + " count=" + mReturnAdCount
				+ " channel=" + mBuyuserchannel;
	}

	public static class Builder {
		private final int mModuleId;
		private final String mTabCategory;
		private final AdSdkManager.ILoadAdvertDataListener mListener;
		private int mReturnAdCount = 1;
		private String mBuyuserchannel;
		private boolean mUseThreadPool;

		public Builder(Context context, int moduleId, String tabCategory,
				AdSdkManager.ILoadAdvertDataListener listener) {
			mModuleId = moduleId;
			mTabCategory = tabCategory;
			mListener = listener;
		}

		public Builder returnAdCount(int count) {
			mReturnAdCount = count;
			return this;
		}

		public Builder buyuserchannel(String channel) {
			mBuyuserchannel = channel;
			return this;
		}

		public Builder isNeedDownloadBanner(boolean need) {
			return this;
		}

		public Builder isNeedDownloadIcon(boolean need) {
			return this;
		}

		public Builder isNeedPreResolve(boolean need) {
			return this;
		}

		public Builder isPreResolveBeforeShow(boolean need) {
			return this;
		}

		public Builder useThreadPool(boolean use) {
			mUseThreadPool = use;
			return this;
		}

		public AdSdkParamsBuilder build() {
			return new AdSdkParamsBuilder(this);
		}
	}
}
