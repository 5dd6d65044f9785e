/*
 * Shows the ad held by AdController as a full-screen page: a title image, the banner scaled to
 * screen width, a blurred copy of the banner with a mask over it as background, the icon, the star
 * rating, and the ad's title, body and call-to-action texts. It finishes at once if the bean,
 * banner, icon or native ad is missing. Only the title text is registered with the native ad, so
 * taps on the banner and button are forwarded to it and also report a click statistic. Closing,
 * back or destroy all clear AdController's held controller.
 */
package com.ixrorix.lockwidget.ad;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.jiubang.commerce.ad.AdSdkApi;
import com.jiubang.commerce.ad.bean.AdModuleInfoBean;
import com.ixrorix.lockwidget.R;
import com.ixrorix.lockwidget.utils.DrawUtil;
import com.ixrorix.lockwidget.utils.ImageBlurUtil;
import com.ixrorix.lockwidget.utils.LoadAdvertDataUtil;
import com.ixrorix.lockwidget.utils.image.BitmapResourceMaker;

public class FakeFullScreenActivity extends Activity {
	private TextView mTitleTextView;
	private TextView mDetailTextView;
	private TextView mButtonTextView;
	private ImageView mTitleImageView;
	private ImageView mIconImageView;
	private ImageView mBannerImageView;
	private ImageView mBackground;
	private ImageView mCancel;
	private StarView mStarView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.fake_fullscreen_ad);
	
		mBackground = (ImageView)findViewById(R.id.img_background);
		mCancel = (ImageView)findViewById(R.id.img_cancel);
		// Clears the controller before finishing, so a restarted activity finds no ad in
		// AdController and finishes at once.
		mCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cleanup();
				finish();
			}
		});
		mTitleImageView = (ImageView)findViewById(R.id.img_title);
		mBannerImageView = (ImageView)findViewById(R.id.img_banner);
		mIconImageView = (ImageView)findViewById(R.id.img_icon);
		mStarView = (StarView)findViewById(R.id.img_star);
		mTitleTextView = (TextView)findViewById(R.id.text_title);
		mDetailTextView = (TextView)findViewById(R.id.text_detail);
		mButtonTextView = (TextView)findViewById(R.id.text_button);

		showFakeFullScreenAd();
	}
	private void showFakeFullScreenAd() {
		final AdModuleInfoBean bean = AdController.getInstance().getAdModuleInfoBean();
		Bitmap banner = AdController.getInstance().getBanner();
		Bitmap icon = AdController.getInstance().getIcon();
		Bitmap title = BitmapFactory.decodeResource(getResources(), R.drawable.fake_fullscreen_ad_title_img);
		
		if(bean == null || banner == null || icon == null) {
			finish();
			return;
		}
		
		NativeAd ad = (NativeAd) LoadAdvertDataUtil.getFacebookAd(bean);
		if(ad == null) {
			finish();
			return;
		}
		
		String titleText = ad.getAdTitle();
		// Falls back to a full score of 5 when the ad carries no rating.
		float score = ad.getAdStarRating() == null ? 5 : (float)ad.getAdStarRating().getValue();
		String detailText = ad.getAdBody();
		String buttonText = ad.getAdCallToAction();
		
		int padding = DrawUtil.dip2px(10f);
		int drawWidth = DrawUtil.getScreenWidth(this) - padding * 2;
		
		if(title == null) {
			mTitleImageView.setVisibility(View.GONE);
		} else {
			// Width-fit scaling keeps the aspect ratio: e.g. on a 1080 px screen where dip2px(10f)
			// gives 30, drawWidth is 1020, and a 600×200 title image gets scale 1.7 and height
			// 340.
			float scale = (float)drawWidth / title.getWidth();
			int drawHeight = (int) (title.getHeight() * scale);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(drawWidth, drawHeight);
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			mTitleImageView.setLayoutParams(layoutParams);
			mTitleImageView.setImageBitmap(title);
		}
		
		padding = DrawUtil.dip2px(8f);
		drawWidth = DrawUtil.getScreenWidth(this) - padding * 2;
		float scale = (float)drawWidth / banner.getWidth();
		int drawHeight = (int) (banner.getHeight() * scale);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(drawWidth, drawHeight);
		layoutParams.addRule(RelativeLayout.BELOW, mTitleImageView.getId());
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		mBannerImageView.setLayoutParams(layoutParams);
		mBannerImageView.setImageBitmap(BitmapResourceMaker.getADBitmap(banner));
		
		// 背景按屏幕高度缩放, 蒙层后模糊
		drawHeight = DrawUtil.getScreenHeight(this);
		// The background is fitted to screen height instead, so a wide banner overflows the screen
		// width; e.g. a 600×200 banner on a 1920 px tall screen gets scale 9.6 and width 5760.
		scale = (float)drawHeight / banner.getHeight();
		drawWidth = (int) (banner.getWidth() * scale);
		mBackground.setLayoutParams(new FrameLayout.LayoutParams(drawWidth, drawHeight));
		Bitmap tempBitmap = BitmapResourceMaker.getMaskBitmap(banner, 0x99000000);
		tempBitmap = ImageBlurUtil.blur(tempBitmap, 1, 1, 0, 0, 4);
		mBackground.setImageBitmap(tempBitmap);
		mIconImageView.setImageBitmap(icon);
		mStarView.setScore(score);
		mTitleTextView.setText(titleText);
		mDetailTextView.setText(detailText);
		mButtonTextView.setText(buttonText);
		
		// Only mTitleTextView is wired to the native ad's click handling, so the listeners below
		// call its performClick to turn banner and button taps into ad clicks.
		ad.registerViewForInteraction(mTitleTextView);
		
		mBannerImageView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				mTitleTextView.performClick();
				AdSdkApi.sdkAdClickStatistic(
						FakeFullScreenActivity.this,
						bean.getModuleDataItemBean(),
						LoadAdvertDataUtil.getAdWrapper(bean),
						String.valueOf(AdController.MODULE_ID_LOCK));
			}
		});
		mButtonTextView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				mTitleTextView.performClick();
				AdSdkApi.sdkAdClickStatistic(
						FakeFullScreenActivity.this,
						bean.getModuleDataItemBean(),
						LoadAdvertDataUtil.getAdWrapper(bean),
						String.valueOf(AdController.MODULE_ID_LOCK));
			}
		});	
		
		// Reported on each onCreate that finds a complete ad and finishes this layout.
		AdSdkApi.sdkAdShowStatistic(this, 
				bean.getModuleDataItemBean(), 
				LoadAdvertDataUtil.getAdWrapper(bean),
				String.valueOf(AdController.MODULE_ID_LOCK));
	}

	private void cleanup() {
		AdController.getInstance().cleanController();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Back press and onDestroy both clear the controller; a second cleanController call only
		// sets the field to null again.
		cleanup();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cleanup();
	}
}
