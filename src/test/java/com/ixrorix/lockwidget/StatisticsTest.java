/*
 * Robolectric tests of the statistics and ad-loading flow, read from log lines under the
 * statistics and ad SDK tags. Every launch logs a start record. Application start schedules an
 * alarm for a base statistics check. That check logs a basic record at most once in four hours and
 * reschedules itself. When offline, it sets a check flag, so the next connectivity broadcast with
 * a network runs it once. Further tests cover a ScheduleTaskHandler task set to repeat forever,
 * and ad requests queued before the ad SDK starts on the main thread.
 */
package com.ixrorix.lockwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.gau.go.gostaticsdk.StatisticsManager;
import com.ixrorix.lockwidget.ad.AdverManagerProxy;
import com.ixrorix.lockwidget.statistics.ScheduleTaskHandler;
import com.ixrorix.lockwidget.utils.Machine;
import com.jiubang.commerce.ad.AdSdkApi;
import com.jiubang.commerce.ad.bean.AdModuleInfoBean;
import com.jiubang.commerce.ad.manager.AdSdkManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class StatisticsTest extends LockTestCase {

	private static final long HOUR = 60 * 60 * 1000;
	/**
	 * Prefix every logged basic record starts with; records() filters the statistics log on it.
	 */
	private static final String BASIC = "basic productId=104 uid=357 ";

	private static ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
	}

	/**
	 * Preferences where the check keeps the time of its last upload, check_time, and the offline
	 * flag, check.
	 */
	private static SharedPreferences checks() {
		return app().getSharedPreferences("BASE_STATISTICS_CHECK", Context.MODE_PRIVATE);
	}

	private static List<String> records(String prefix) {
		List<String> found = new ArrayList<String>();
		for (String line : logs(StatisticsManager.TAG)) {
			if (line.startsWith(prefix)) {
				found.add(line);
			}
		}
		return found;
	}

	/** Fires the next alarm, the base statistics check, and waits until it has rescheduled. */
	private static void fireCheck() throws Exception {
		// getNextScheduledAlarm removes the fired alarm, so once any alarm is scheduled again the
		// check has set its next run.
		alarms().getNextScheduledAlarm().operation.send();
		waitFor(() -> alarms().peekNextScheduledAlarm() != null);
	}

	private static long nextCheckIn() {
		// Measured from now, so it reads slightly less than the delay the app chose.
		return alarms().peekNextScheduledAlarm().triggerAtTime - System.currentTimeMillis();
	}

	@Test
	public void eachLaunchUploadsTheStartRecord() {
		tapIcon();
		tapIcon();

		// Two taps give two start records; the expected IMEI is the stored virtual one, which
		// getIMEI returns when the device id is null.
		List<String> starts = records("static logId=101 functionId=456 data=456||||c000||1|||||||||| ");
		assertEquals(2, starts.size());
		assertTrue(starts.get(0).endsWith("| package=com.ixrorix.lockwidget uid=357 imei="
				+ Machine.getVirtualIMEI(app())
				+ " provider=com.ixrorix.lockwidget.staticsdkprovider"));
	}

	@Test
	public void theCheckScheduledAtStartUploadsTheBasicRecord() throws Exception {
		// Start schedules the first check 10 to 15 seconds ahead; the read is a little under the
		// chosen delay, so the lower bound is strict.
		long delay = alarms().peekNextScheduledAlarm().triggerAtTime - System.currentTimeMillis();
		assertTrue(delay > 10000 && delay <= 15000);

		fireCheck();
		waitFor(() -> records(BASIC).size() == 1);

		// The record carries the language and a 0 flag; the flag turns to 1 once a lock app is
		// installed.
		assertTrue(records(BASIC).get(0).contains(" data=||en||0 |"));
		// After an upload the next check is a full four hours away, less up to a minute for time
		// already passed.
		assertTrue(nextCheckIn() > 4 * HOUR - 60000);
	}

	@Test
	public void checksUploadAtMostOnceInFourHours() throws Exception {
		// A last upload one hour back: the check skips uploading and waits out the rest, 4 h minus
		// 1 h, so the next alarm is at most 3 h away.
		checks().edit().putLong("check_time", System.currentTimeMillis() - HOUR).commit();
		fireCheck();
		assertTrue(records(BASIC).isEmpty());
		long rest = nextCheckIn();
		assertTrue(rest > 3 * HOUR - 60000 && rest <= 3 * HOUR);

		// Past the four hours it uploads again; with a lock app installed the record says so.
		checks().edit().putLong("check_time", System.currentTimeMillis() - 5 * HOUR).commit();
		// Installing this lock package turns the record's flag from 0 to 1.
		installPackage("com.jiubang.alock");
		fireCheck();
		waitFor(() -> records(BASIC).size() == 1);
		assertTrue(records(BASIC).get(0).contains(" data=||en||1 |"));
	}

	@Test
	public void anOfflineCheckRunsOnTheNextConnectivityBroadcast() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) app()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// No active network: the check cannot upload and leaves check set to true.
		shadowOf(connectivity).setActiveNetworkInfo(null);

		alarms().getNextScheduledAlarm().operation.send();
		waitFor(() -> checks().getBoolean("check", false));
		// Still offline, so the broadcast uploads nothing; the 100 ms sleep gives the app time to
		// log a record if it were going to.
		app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Thread.sleep(100);
		assertTrue(records(BASIC).isEmpty());

		shadowOf(connectivity).setActiveNetworkInfo(network);
		// Back online, the broadcast runs the pending check once and clears the flag, so the third
		// broadcast adds no record.
		app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitFor(() -> records(BASIC).size() == 1);
		assertFalse(checks().getBoolean("check", true));
		app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Thread.sleep(100);
		assertEquals(1, records(BASIC).size());
	}

	@Test
	public void aTaskStartedToRepeatForeverRunsOnEveryAlarm() throws Exception {
		AtomicInteger runs = new AtomicInteger();
		// The alarm's saved intent carries the task name as its action; sending it by hand runs
		// the task once and schedules the next alarm.
		ScheduleTaskHandler.getInstance(app()).startScheduleTask("REPEATED", 1000,
				runs::incrementAndGet, ScheduleTaskHandler.INFINITE);
		for (int i = 1; i <= 3; i++) {
			final int fired = i;
			Intent alarm = shadowOf(alarms().getNextScheduledAlarm().operation).getSavedIntent();
			assertEquals("REPEATED", alarm.getAction());
			app().sendBroadcast(alarm);
			waitFor(() -> runs.get() == fired);
		}
		// A short wait proves no run happens beyond the three alarms fired.
		Thread.sleep(100);
		assertEquals(3, runs.get());
	}

	@Test
	public void theAdSdkStartsOnTheMainThreadAndReplaysTheRequestQueuedBeforeIt() throws Exception {
		Listener queued = new Listener();
		Listener again = new Listener();
		// Both requests are made before the ad SDK has started, with the same module and count.
		AdverManagerProxy.getInstance().loadAdBean(4242, 1, queued,
				AdverManagerProxy.REQUEST_NOT_EMERGENCECY);
		AdverManagerProxy.getInstance().loadAdBean(4242, 1, again,
				AdverManagerProxy.REQUEST_NOT_EMERGENCECY);
		// The main looper is not run during this sleep, so SDK init cannot happen yet and nothing
		// is logged.
		Thread.sleep(200);
		assertTrue(logs(AdSdkApi.TAG).isEmpty());

		// Idling the main looper inside waitFor lets init run and replay the queued request.
		waitFor(() -> queued.answers.size() > 0);

		assertTrue(logs(AdSdkApi.TAG).contains("init package=com.ixrorix.lockwidget goId="
				+ StatisticsManager.getGOID(app()) + " productKey=8 googleId=UNABLE-TO-RETRIEVE"
				+ " channel=357 dataChannel=6 entranceId=1"));
		assertTrue(logs(AdSdkApi.TAG).contains("load module=4242 tab=4242 count=1 channel=357"));
		// Only the first request is replayed and it fails; the second request never gets an
		// answer.
		assertEquals("[fail]", queued.answers.toString());
		assertTrue(again.answers.isEmpty());
	}

	/**
	 * The list is safe to read while callbacks may add to it from the app's threads.
	 */
	private static class Listener implements AdSdkManager.ILoadAdvertDataListener {
		final List<String> answers = new CopyOnWriteArrayList<String>();

		public void onAdInfoFinish(boolean isCache, AdModuleInfoBean bean) {
			answers.add("info");
		}

		public void onAdImageFinish(AdModuleInfoBean bean) {
		}

		public void onAdFail(int statusCode) {
			answers.add("fail");
		}

		public void onAdShowed(Object adViewObj) {
		}

		public void onAdClicked(Object adViewObj) {
		}

		public void onAdClosed(Object adViewObj) {
		}
	}
}
