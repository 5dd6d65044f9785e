package com.ixrorix.lockwidget;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.ixrorix.lockwidget.ad.AdController;

/**
 * Started by LockApplication. ACTION_SCREEN_ON can't be declared in a manifest, so this service
 * holds a receiver for it while it runs and hands each screen-on to AdController.
 */
public class LockService extends Service {

	private BroadcastReceiver mScreenOnReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			AdController.getInstance().onSreenOn();
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(mScreenOnReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(mScreenOnReceiver);
		super.onDestroy();
	}
}
