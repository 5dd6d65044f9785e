package com.ixrorix.lockwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.ixrorix.lockwidget.ad.AdController;
import com.ixrorix.lockwidget.ad.AdverManagerProxy;
import com.ixrorix.lockwidget.statistics.ScheduleTaskHandler;
import com.ixrorix.lockwidget.utils.StatisticsUtils;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Robolectric starts LockApplication from the manifest before each test. The app's singletons
 * outlive a test in the same run, so they are dropped after each one and the next start makes
 * them anew, as a new process would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LockTestCase {

	protected static LockApplication app() {
		return (LockApplication) RuntimeEnvironment.getApplication();
	}

	/** Starts LockActivity as a tap on the launcher icon does. */
	protected static ActivityController<LockActivity> tapIcon() {
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		assertEquals(LockActivity.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(LockActivity.class, launch).setup();
	}

	protected static void installPackage(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		shadowOf(app().getPackageManager()).installPackage(info);
	}

	@After
	public void dropSingletons() throws Exception {
		clear(AdController.class, "sInstance");
		clear(AdverManagerProxy.class, "sAdverManagerProxy");
		AdverManagerProxy.sGoogleId = null;
		clear(ScheduleTaskHandler.class, "sInstance");
		StatisticsUtils.setTestUid(null);
	}

	protected static void clear(Class<?> owner, String field) throws Exception {
		Field f = owner.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, null);
	}

	/** Runs the main looper until the condition holds, as the app's own threads post to it. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("condition not met in 10 s");
	}

	/** The log lines written under tag, where the stand-ins write what they would send. */
	protected static List<String> logs(String tag) {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			lines.add(item.msg);
		}
		return lines;
	}
}
