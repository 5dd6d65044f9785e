/*
 * Robolectric tests of what a tap on the launcher icon does in LockActivity. With LockReceiver as
 * an active device admin, a tap locks and finishes. Without it, the tap asks for admin rights and
 * locks once they are granted. Taps are counted across launches: on the third tap, while the
 * launcher package is absent, a dialog appears. Its OK opens that package's store page, or the
 * https page when no store app can start, and cancel or back finishes and starts the count over.
 * The keyguard shadow holds the locked state that isLocked reads.
 */
package com.ixrorix.lockwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.admin.DeviceAdminInfo;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.shadows.ShadowDevicePolicyManager;

public class LockActivityTest extends LockTestCase {

	/**
	 * Package the third-tap dialog offers; once it is installed, the third tap locks instead of
	 * showing the dialog.
	 */
	private static final String LAUNCHER = "com.ixrorix.zerolauncher";
	/**
	 * The component the admin request names; tests make it active through the policy manager
	 * shadow rather than through a real grant.
	 */
	private static final ComponentName ADMIN = new ComponentName("com.ixrorix.lockwidget",
			LockReceiver.class.getName());

	private ShadowKeyguardManager mKeyguard;

	@Before
	public void setUp() {
		mKeyguard = shadowOf((KeyguardManager) app().getSystemService(Context.KEYGUARD_SERVICE));
	}

	private static ShadowDevicePolicyManager policyManager() {
		return shadowOf((DevicePolicyManager) app().getSystemService(Context.DEVICE_POLICY_SERVICE));
	}

	private boolean isLocked() {
		return ((KeyguardManager) app().getSystemService(Context.KEYGUARD_SERVICE)).isDeviceLocked();
	}

	/** Taps twice, each locking the screen, and returns the third launch with its dialog. */
	private LockActivity thirdTap() {
		// Admin rights come first, so the first two taps lock rather than ask for admin.
		policyManager().setActiveAdmin(ADMIN);
		tapIcon();
		tapIcon();
		// The first two taps left the device locked, so it is unlocked here; then isLocked
		// reflects only what the third launch does.
		mKeyguard.setIsDeviceLocked(false);
		return tapIcon().get();
	}

	@Test
	public void tapLocksTheScreenWhenLockReceiverIsAnActiveAdmin() {
		policyManager().setActiveAdmin(ADMIN);

		LockActivity activity = tapIcon().get();

		assertTrue(isLocked());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void tapAsksForDeviceAdminWhenLockReceiverIsNoAdmin() throws Exception {
		LockActivity activity = tapIcon().get();

		// The admin request is the activity the tap starts, carrying LockReceiver's component as
		// the admin to add.
		Intent next = shadowOf(app()).getNextStartedActivity();
		assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, next.getAction());
		assertEquals(ADMIN, next.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
		assertFalse(isLocked());
		assertFalse(activity.isFinishing());
		// The user grants admin rights and the admin screen returns: the screen locks.
		policyManager().setActiveAdmin(ADMIN);
		// Delivers RESULT_OK for the admin request; the activity locks from its result handling
		// and then finishes.
		shadowOf(activity).receiveResult(next, Activity.RESULT_OK, null);
		assertTrue(isLocked());
		assertTrue(activity.isFinishing());
		// The admin screen reads LockReceiver's declaration, which must ask for force-lock.
		Intent enabled = new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED)
				.setPackage(app().getPackageName());
		// Takes the first receiver in the app's package that answers ACTION_DEVICE_ADMIN_ENABLED,
		// with its metadata loaded.
		ResolveInfo receiver = app().getPackageManager()
				.queryBroadcastReceivers(enabled, PackageManager.GET_META_DATA).get(0);
		// DeviceAdminInfo parses the receiver's device-admin metadata and throws when it is
		// missing or unreadable, which also fails the test.
		assertTrue(new DeviceAdminInfo(app(), receiver)
				.usesPolicy(DeviceAdminInfo.USES_POLICY_FORCE_LOCK));
	}

	@Test
	public void thirdTapOffersTheLauncherAndOkOpensItsStorePage() {
		LockActivity activity = thirdTap();

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(app().getString(R.string.dialog_msg),
				((TextView) dialog.findViewById(R.id.dialog_msg)).getText().toString());
		// Cancel is shown next to OK, and nothing is locked or finished while the dialog is up.
		assertTrue(dialog.findViewById(R.id.dialog_cancel).isShown());
		assertFalse(isLocked());
		assertFalse(activity.isFinishing());

		dialog.findViewById(R.id.dialog_ok).performClick();

		// OK targets the store app's package directly with a market URI, carrying the launcher's
		// id and a referrer.
		Intent store = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("com.android.vending", store.getPackage());
		Uri uri = store.getData();
		assertEquals("market", uri.getScheme());
		assertEquals(LAUNCHER, uri.getQueryParameter("id"));
		assertEquals("utm_source=ZEROLauncher_apps&utm_medium=Hyperlink&utm_campaign=lockwidget",
				uri.getQueryParameter("referrer"));
		// After OK the dialog is dismissed and the activity finishes.
		assertFalse(dialog.isShowing());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void okOpensTheHttpsPageWhenTheStoreAppCannotStart() {
		LockActivity activity = thirdTap();
		Intent page = new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/details?id=" + LAUNCHER));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "com.example.browser";
		browser.activityInfo.name = "Browser";
		shadowOf(app().getPackageManager()).addResolveInfoForIntent(page, browser);
		// With checkActivities on, starting an intent no activity resolves throws, so the store
		// intent fails and the code falls back to the https page registered above.
		shadowOf(app()).checkActivities(true);

		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();

		Intent started = shadowOf(app()).getNextStartedActivity();
		assertEquals(page.getData(), started.getData());
		// The fallback intent names no package, so any app that handles the URL may open it.
		assertNull(started.getPackage());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cancelAndBackFinishAndTheCountStartsOver() {
		LockActivity third = thirdTap();
		Dialog first = ShadowDialog.getLatestDialog();
		first.findViewById(R.id.dialog_cancel).performClick();
		assertTrue(third.isFinishing());

		// Right after cancel the count is back at one: the fourth tap locks and creates no dialog,
		// so the latest dialog is still the cancelled one.
		LockActivity fourth = tapIcon().get();
		assertTrue(isLocked());
		assertTrue(fourth.isFinishing());
		assertEquals(first, ShadowDialog.getLatestDialog());

		// The fifth tap locks too; unlocking afterwards lets the sixth tap's check show that it
		// does not lock.
		tapIcon();
		mKeyguard.setIsDeviceLocked(false);
		LockActivity sixth = tapIcon().get();
		Dialog second = ShadowDialog.getLatestDialog();
		assertNotSame(first, second);
		assertFalse(isLocked());
		// Back dismisses the dialog and finishes the activity just as cancel does.
		second.onBackPressed();
		assertFalse(second.isShowing());
		assertTrue(sixth.isFinishing());
	}

	@Test
	public void thirdTapLocksWhenTheLauncherIsInstalled() {
		// With the offered launcher installed, the third tap locks like the others and no dialog
		// is shown at all.
		installPackage(LAUNCHER);

		LockActivity third = thirdTap();

		assertTrue(isLocked());
		assertTrue(third.isFinishing());
		assertNull(ShadowDialog.getLatestDialog());
	}
}
