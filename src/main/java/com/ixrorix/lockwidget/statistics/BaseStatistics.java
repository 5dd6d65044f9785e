/*
 * Uploads basic install statistics at most once every four hours. The constructor registers a
 * connectivity receiver and schedules mBaseStatisticsRunnable for 15 seconds later through
 * ScheduleTaskHandler. If that runnable finds no network, it sets a persisted flag, and the
 * receiver runs the check and clears the flag once a connection appears. doAutoCheck compares the
 * stored last-upload time with the interval, uploads if one is due, then schedules itself again
 * for the remaining or the full interval. release unregisters the receiver.
 */
package com.ixrorix.lockwidget.statistics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.gau.go.gostaticsdk.StatisticsManager;
import com.jiubang.commerce.utils.AppUtils;
import com.ixrorix.lockwidget.ad.AdController;
import com.ixrorix.lockwidget.preference.IPreferencesIds;
import com.ixrorix.lockwidget.preference.SharedPreferencesUtil;
import com.ixrorix.lockwidget.utils.Logger;
import com.ixrorix.lockwidget.utils.Machine;
import com.ixrorix.lockwidget.utils.StatisticsUtils;

/**
 * 基础统计
 */
public class BaseStatistics {
	
	public final static String PRODUCT_ID = "104";
	
	/**
	 * 60 * 60 * 1000 * 4 = 14,400,000 ms, four hours, which fits in int arithmetic before being
	 * widened to long.
	 */
	private static final long UPDATE_INTERVAL = 60 * 60 * 1000 * 4;
	private static final long AUTO_CHECK_DELAY = 15 * 1000;
	private static final String ACTION_AUTO_CHECK_BASE_STATISTICS = "ACTION_AUTO_CHECK_BASE_STATISTICS";
	
	private static final String SHAREDPREFERENCES_CHECK_KEY = "check";
	private static final String SHAREDPREFERENCES_CHECK_TIME_KEY = "check_time";
	
	private Context mContext;
	private TaskReceiver mReceiver;
	
	/**
	 * Runs on the thread that ScheduleTaskHandler's receiver starts for this action, not on the
	 * main thread.
	 */
	private Runnable mBaseStatisticsRunnable = new Runnable() {
		
		@Override
		public void run() {
			if (Machine.isNetworkOK(mContext)) {
				doAutoCheck();
			} else {
				setNeedToCheckWhenNetWorked(true);
			}
			
		}
	};
	
	private class TaskReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String action = intent.getAction();
				// 网络状态发生变化的广播
				try {
					if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
						// The flag is acted on only while the network is up; doAutoCheck still
						// decides whether an upload is actually due.
						if (Machine.isNetworkOK(mContext)
								&& isNeedToCheckWhenNetWorked()) {
							doAutoCheck();
							//重置
							setNeedToCheckWhenNetWorked(false);
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public BaseStatistics(Context context) {
		mContext = context;
		startBaseStatistics();
	}
	
	public void release() {
		mContext.unregisterReceiver(mReceiver);
	}
	
	private void setNeedToCheckWhenNetWorked(boolean isNeed) {
		// The state lives in its own preferences file named by BASE_STATISTICS_CHECK and is read
		// fresh on every call, so it survives process restarts.
		SharedPreferencesUtil util = new SharedPreferencesUtil(mContext, IPreferencesIds.BASE_STATISTICS_CHECK);
		if (util != null) {
			util.saveBoolean(SHAREDPREFERENCES_CHECK_KEY, isNeed);
		}
	}
	
	public boolean isNeedToCheckWhenNetWorked() {
		boolean result = false;
		SharedPreferencesUtil util = new SharedPreferencesUtil(mContext, IPreferencesIds.BASE_STATISTICS_CHECK);
		if (util != null) {
			result = util.getBoolean(SHAREDPREFERENCES_CHECK_KEY, false);
		}
		return result;
	}
	
	/**
	 * addScheduleTask only arms the alarm when ScheduleTaskHandler.start() has already run;
	 * otherwise the first check waits until start arms it.
	 */
	private void startBaseStatistics() {
		mReceiver = new TaskReceiver();
		// 网络状态发生变化
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		mContext.registerReceiver(mReceiver, filter);
		
		//定时上传
		ScheduleTaskHandler.getInstance(mContext).addScheduleTask(ACTION_AUTO_CHECK_BASE_STATISTICS, AUTO_CHECK_DELAY, mBaseStatisticsRunnable);
	}
	
	protected void doAutoCheck()
	{
		long now = System.currentTimeMillis();
		long lastCheckUpdate = getLastCheckedTime();
		long nextCheckTime = UPDATE_INTERVAL;
		// If the last upload was 1 hour ago, the next check is set 4h - 1h = 3h out and nothing is
		// sent; a stored time of 0, an elapsed time of four hours or more, or a negative elapsed
		// time after a clock change all upload and reset the time.
		if (lastCheckUpdate != 0
				&& now - lastCheckUpdate < UPDATE_INTERVAL
				&& now - lastCheckUpdate > 0) {
			nextCheckTime = UPDATE_INTERVAL - (now - lastCheckUpdate);
		} else {
			upload();
			//记录最近一次检查时间
			setLastCheckedTime(now);
		}
		// Both branches reschedule under the same action, which replaces the earlier map entry and
		// alarm for this task.
		ScheduleTaskHandler.getInstance(mContext).addScheduleTask(ACTION_AUTO_CHECK_BASE_STATISTICS, nextCheckTime, mBaseStatisticsRunnable);
	}
	
	private long getLastCheckedTime() {
		long time = 0;
		SharedPreferencesUtil util = new SharedPreferencesUtil(mContext, IPreferencesIds.BASE_STATISTICS_CHECK);
		if (util != null) {
			// A default of 0 means "never uploaded", and the 0 test in doAutoCheck relies on it.
			time = util.getLong(SHAREDPREFERENCES_CHECK_TIME_KEY, 0l);
		}
		return time;
	}
	
	private void setLastCheckedTime(long lastTime) {
		SharedPreferencesUtil util = new SharedPreferencesUtil(mContext, IPreferencesIds.BASE_STATISTICS_CHECK);
		if (util != null) {
			util.saveLong(SHAREDPREFERENCES_CHECK_TIME_KEY, lastTime);
		}
	}
	
	/**
	 * 上传基础统计
	 */
	public void upload() {
		// The upload runs on a new thread, so doAutoCheck records the check time as soon as the
		// thread starts, whatever the upload's outcome.
		new Thread(new Runnable() {

			@Override
			public void run() {
				//抽取字段
				String uid = StatisticsUtils.getUid(mContext);
				//拼织base数据
                String isGolocker = "0";
                boolean isAlockInstalled = AppUtils.isAppExist(mContext,
                        AdController.PKG_ALOCK);
                boolean isGoLockerInstalled = AppUtils.isAppExist(mContext,
                        AdController.PKG_GO_LOCK);
                
                // The flag is "1" when either of the two packages is installed.
                if (isAlockInstalled || isGoLockerInstalled) {
                    isGolocker = "1";
                } else {
                    isGolocker = "0";
                }
                // The last argument is built as divider, language, divider, flag: with a language
                // of "en" and the flag set it reads "||en||1".
                StatisticsManager.getInstance(mContext)
                        .upLoadBasicInfoStaticData(
                                PRODUCT_ID,
                                uid,
                                false,
                                false,
                                "",
                                false,
                                StatisticsTools.PROTOCOL_DIVIDER
                                        + Machine.getLanguage(mContext)
                                        + StatisticsTools.PROTOCOL_DIVIDER
                                        + isGolocker);
                
                Logger.e("upload base statistics");
			}
		}).start();
	}
}
