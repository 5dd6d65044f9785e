/*
 * Locks the screen on launch through the device policy service once LockReceiver holds
 * device-admin rights; if it does not, the activity asks the user to grant them. Each launch first
 * uploads a start event and then moves a counter kept in shared preferences. Every third launch,
 * when a given other package is not installed, shows PromptDialog instead of locking, and the
 * dialog offers that package's store page. On SDK level 7 or lower the activity only shows a toast
 * and finishes.
 */
package com.ixrorix.lockwidget;

import android.app.Activity;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrorix.lockwidget.statistics.StatisticsConstants;
import com.ixrorix.lockwidget.statistics.StatisticsTools;

public class LockActivity extends Activity {

	private static final String ZERO_PACKAGE_NAME = "com.ixrorix.zerolauncher";
	/**
	 * Only the market URI uses this referrer form; the https fallback in PromptDialog uses the
	 * bare package name.
	 */
	private static final String ZERO_MARKET_LINK = ZERO_PACKAGE_NAME + "&referrer=utm_source%3DZEROLauncher_apps%26utm_medium%3DHyperlink%26utm_campaign%3Dlockwidget";
	private DevicePolicyManager mPolicyManager;
	private ComponentName mComponentName;
	private static final int REQUESTCODE = 0;

	private static final String SHAREPREFERENCES_FILE = "lock_screen";
	private static final String PROMPT_NUM_KEY = "prompt_num_key";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		uploadStatistic();

		// DevicePolicyManager exists only from API level 8, so older devices take the toast
		// branch.
		if (Build.VERSION.SDK_INT > 7) {
			mPolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
			// This component must match the device-admin receiver that the user grants, or
			// isAdminActive stays false.
			mComponentName = new ComponentName(this, LockReceiver.class);
			// showPrompt() runs first and advances the counter on every launch; isZeroInstalled() is
			// checked only on a prompt launch.
			if (!showPrompt() || isZeroInstalled()) {
				// With rights already granted, the screen locks and the activity closes at once;
				// otherwise the grant screen runs first.
				if (mPolicyManager.isAdminActive(mComponentName)) {
					mPolicyManager.lockNow();
					this.finish();
				} else {
					activeManager();
				}
			} else {
				PromptDialog dialog = new PromptDialog(this);
				dialog.show();
			}
		} else {
			Toast.makeText(this, R.string.lock_screen_tips, Toast.LENGTH_SHORT)
					.show();
			this.finish();
		}

	}

	private void uploadStatistic() {
		StatisticsTools.uploadStartData(StatisticsConstants.START_LOCK);
	}

	/**
	 * getApplicationInfo throws NameNotFoundException when the package is unknown;
	 * GET_UNINSTALLED_PACKAGES also counts packages that were removed but kept their data.
	 */
	private boolean isZeroInstalled() {
		boolean isIn = false;

		try {
			getPackageManager().getApplicationInfo(ZERO_PACKAGE_NAME,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			isIn = true;
		} catch (PackageManager.NameNotFoundException e) {
			isIn = false;
		}

		return isIn;

	}

	/**
	 * Counter trace from a stored 0: the first launch writes 1 and returns false, the second
	 * writes 2 and returns false, and the third sees 2, resets it to 0 and returns true. commit()
	 * writes synchronously, so the next launch reads the new value.
	 */
	private boolean showPrompt() {
		boolean isShow = false;
		SharedPreferences preferences = getSharedPreferences(
				SHAREPREFERENCES_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();

		int num = preferences.getInt(PROMPT_NUM_KEY, 0);
		if (num == 2) {
			// 当启动的次数等于2次时，显示提示，满足显示提示
			edit.putInt(PROMPT_NUM_KEY, 0);
			edit.commit();
			isShow = true;
		} else {
			num++;
			edit.putInt(PROMPT_NUM_KEY, num);
			edit.commit();
			isShow = false;
		}

		return isShow;
	}

	/**
	 * Being an inner class lets it finish the enclosing LockActivity when it closes.
	 */
	public class PromptDialog extends Dialog {

		protected LinearLayout mOkButtonLayout;// OK按钮
		protected LinearLayout mCancelButtonLayout;// 取消按钮
		protected TextView mMsg;// 内容
		protected static final String GOOGLE_PLAY_PACKAGE_NAME = "com.android.vending";

		public PromptDialog(Context context) {
			this(context, R.style.Dialog);
		}

		public PromptDialog(Context context, int theme) {
			super(context, theme);
		}

		@Override
		public void onBackPressed() {
			// Finishing the activity here keeps a blank, non-locking activity from staying open
			// after the dialog goes away.
			super.onBackPressed();
			LockActivity.this.finish();
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.dialog_base_layout);
			mOkButtonLayout = (LinearLayout) findViewById(R.id.dialog_ok);

			mCancelButtonLayout = (LinearLayout) findViewById(R.id.dialog_cancel);

			mOkButtonLayout.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					Intent downloadIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id="
									+ ZERO_MARKET_LINK));
					// Restricting the intent to the store package makes startActivity throw when
					// that app is absent, which sends control to the https fallback.
					downloadIntent.setPackage(GOOGLE_PLAY_PACKAGE_NAME);
					downloadIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					try {
						PromptDialog.this.getContext()
								.startActivity(downloadIntent);
					} catch (Exception e) {
						Intent downloadIntentforHttps = new Intent();
						downloadIntentforHttps
								.setAction(Intent.ACTION_VIEW);
						Uri content_url = Uri
								.parse("https://play.google.com/store/apps/details?id="
										+ ZERO_PACKAGE_NAME);
						downloadIntentforHttps.setData(content_url);
						PromptDialog.this.getContext().startActivity(
								downloadIntentforHttps);
					} finally {
						// This runs on both the market path and the fallback path, so the dialog
						// and activity close either way.
						PromptDialog.this.dismiss();
						LockActivity.this.finish();
					}
				}
			});

			mCancelButtonLayout.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					PromptDialog.this.dismiss();
					LockActivity.this.finish();
				}
			});

		}

	}

	private void activeManager() {
		Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
		intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, mComponentName);

		// Finishes in onActivityResult, so the lock follows the grant.
		startActivityForResult(intent, REQUESTCODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Admin status is checked again instead of resultCode, so the lock happens only if the
		// user actually granted rights; the activity finishes in both cases.
		if (requestCode == REQUESTCODE) {
			if (mPolicyManager.isAdminActive(mComponentName)) {
				mPolicyManager.lockNow();
			}
			this.finish();
		}
	}

}
