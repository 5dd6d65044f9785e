/*
 * Stand-in for the ad network's native ad (com.facebook.ads), which is not served here: it holds
 * what the offering call gives it, and a click on the view registered for interaction is a click
 * on the ad, which the ad SDK stand-in hands to its load listener.
 */
package com.facebook.ads;

import android.view.View;

public class NativeAd {
	private final String mTitle;
	private final String mBody;
	private final String mCallToAction;
	private final Rating mStarRating;
	private final Image mCoverImage;
	private final Image mIcon;
	private Runnable mOnAdClicked;

	/**
	 * starRating may be null: the ad then has no rating.
	 */
	public NativeAd(String title, String body, String callToAction, Double starRating,
			String coverUrl, String iconUrl) {
		mTitle = title;
		mBody = body;
		mCallToAction = callToAction;
		mStarRating = starRating == null ? null : new Rating(starRating);
		mCoverImage = new Image(coverUrl);
		mIcon = new Image(iconUrl);
	}

	public String getAdTitle() {
		return mTitle;
	}

	public String getAdBody() {
		return mBody;
	}

	public String getAdCallToAction() {
		return mCallToAction;
	}

	public Rating getAdStarRating() {
		return mStarRating;
	}

	public Image getAdCoverImage() {
		return mCoverImage;
	}

	public Image getAdIcon() {
		return mIcon;
	}

	public void setOnAdClicked(Runnable onAdClicked) {
		mOnAdClicked = onAdClicked;
	}

	public void registerViewForInteraction(View view) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnAdClicked != null) {
					mOnAdClicked.run();
				}
			}
		});
	}

	public static class Image {
		private final String mUrl;

		Image(String url) {
			mUrl = url;
		}

		public String getUrl() {
			return mUrl;
		}
	}

	public static class Rating {
		private final double mValue;

		Rating(double value) {
			mValue = value;
		}

		public double getValue() {
			return mValue;
		}
	}
}
