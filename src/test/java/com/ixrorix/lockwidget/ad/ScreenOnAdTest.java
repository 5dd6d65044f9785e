/*
 * Robolectric tests, using native graphics, of the full-screen ad that a screen-on can start. Each
 * test begins at 8 pm local time with a first start two hours back. A local HTTP server serves a
 * two-colour cover and a one-colour icon, and LockService is created so that its receiver hears
 * ACTION_SCREEN_ON. Tests offer a native ad, broadcast screen-on, build the started
 * FakeFullScreenActivity and check its texts, images, clicks and closing. Others check when
 * AdController allows an ad, the HTTPS image read timeout and how StarView draws a score.
 */
package com.ixrorix.lockwidget.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.ixrorix.lockwidget.LockService;
import com.ixrorix.lockwidget.LockTestCase;
import com.ixrorix.lockwidget.R;
import com.ixrorix.lockwidget.utils.image.AsyncImageManager;
import com.jiubang.commerce.ad.AdSdkApi;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Calendar;
import java.util.TimeZone;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenOnAdTest extends LockTestCase {

	private static final long HOUR = 60 * 60 * 1000;
	/**
	 * Cover colours for its left and right halves; the banner and background checks read pixels on
	 * both sides.
	 */
	private static final int COVER_LEFT = 0xFF2196F3;
	private static final int COVER_RIGHT = 0xFFFFFFFF;
	private static final int ICON = 0xFFE53935;

	/**
	 * Zone in force before setHour changes it, restored after each test.
	 */
	private final TimeZone mZone = TimeZone.getDefault();
	private HttpServer mServer;

	@Before
	public void setUp() throws Exception {
		setHour(20);
		// A first start two hours back is old enough for ads; half an hour is too recent, as the
		// rules test shows.
		prefs().edit().putLong("FIRST_START_TIME", System.currentTimeMillis() - 2 * HOUR).commit();
		// Port 0 lets the system pick a free port, which offer reads back from the server address.
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		serve("/cover.png", image(600, 300, COVER_LEFT, COVER_RIGHT));
		serve("/icon.png", image(64, 64, ICON, ICON));
		mServer.start();
		// The service start the app requested on launch; Robolectric only records it, so the
		// service is created here to register its screen-on receiver.
		Intent service = shadowOf(app()).getNextStartedService();
		assertEquals(LockService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(LockService.class, service).create();
	}

	@After
	public void tearDown() {
		mServer.stop(0);
		TimeZone.setDefault(mZone);
	}

	/** Picks a time zone where the hour is now the given one. */
	private static void setHour(int hour) {
		// The offsets from GMT-12 to GMT+14 span 27 consecutive hours, so at least one gives the
		// wanted local hour and the first match is kept.
		for (int offset = -12; offset <= 14; offset++) {
			TimeZone zone = TimeZone.getTimeZone(String.format("GMT%+d", offset));
			if (Calendar.getInstance(zone).get(Calendar.HOUR_OF_DAY) == hour) {
				TimeZone.setDefault(zone);
				return;
			}
		}
	}

	private static SharedPreferences prefs() {
		return app().getSharedPreferences("default_sharepreferences_file_name", Context.MODE_PRIVATE);
	}

	/** A PNG whose left half has one colour and right half another. */
	private static byte[] image(int width, int height, int left, int right) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(left);
		Canvas canvas = new Canvas(bitmap);
		// Clipping to the right half makes drawColor fill only that half, over the left colour
		// that eraseColor set.
		canvas.clipRect(width / 2, 0, width, height);
		canvas.drawColor(right);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		return png.toByteArray();
	}

	private void serve(String path, final byte[] body) {
		// Every request on this path gets the same 200 response with the fixed body.
		mServer.createContext(path, exchange -> {
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
	}

	private void offer(Double rating) {
		String host = "http://127.0.0.1:" + mServer.getAddress().getPort();
		// Offers an ad for the lock module with title, body, button text, rating and the two image
		// URLs on the local server; a null rating later shows as five stars.
		AdSdkApi.offerAd(AdController.MODULE_ID_LOCK, new NativeAd("Ad title", "Ad body",
				"Install", rating, host + "/cover.png", host + "/icon.png"));
	}

	/** The screen turns on; returns the ad screen that the app starts. */
	private static FakeFullScreenActivity screenOn() throws Exception {
		// LockService's receiver starts the ad screen later, so the test runs the main looper
		// until an activity start appears.
		app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		final Intent[] started = new Intent[1];
		// The assignment inside the lambda keeps the intent that ended the wait; an array is used
		// because a lambda cannot assign a local.
		waitFor(() -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null);
		assertEquals(FakeFullScreenActivity.class.getName(), started[0].getComponent().getClassName());
		return Robolectric.buildActivity(FakeFullScreenActivity.class, started[0]).setup().get();
	}

	private static Bitmap bitmap(FakeFullScreenActivity activity, int id) {
		return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
	}

	private static String text(FakeFullScreenActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static int count(String prefix) {
		int n = 0;
		for (String line : logs(AdSdkApi.TAG)) {
			n += line.startsWith(prefix) ? 1 : 0;
		}
		return n;
	}

	/**
	 * Dropping the singleton makes getInstance build a new controller, which takes up the
	 * preference changes made just before.
	 */
	private static AdController newController() throws Exception {
		clear(AdController.class, "sInstance");
		return AdController.getInstance();
	}

	@Test
	public void screenOnInTheEveningShowsTheAdAndItsClicksReachTheAd() throws Exception {
		offer(null);
		FakeFullScreenActivity activity = screenOn();

		assertEquals("Ad title", text(activity, R.id.text_title));
		assertEquals("Ad body", text(activity, R.id.text_detail));
		assertEquals("Install", text(activity, R.id.text_button));
		// With no rating offered, the stars show a full 5.
		assertEquals(5f, ((StarView) activity.findViewById(R.id.img_star)).getScore(), 0f);
		assertNotNull(bitmap(activity, R.id.img_title));
		// The centre of the 64-pixel icon keeps the solid icon colour.
		assertEquals(ICON, bitmap(activity, R.id.img_icon).getPixel(32, 32));
		Bitmap banner = bitmap(activity, R.id.img_banner);
		assertEquals(COVER_LEFT, banner.getPixel(10, 150));
		assertNotEquals(COVER_RIGHT, banner.getPixel(590, 5));
		// The background is the cover darkened, then blurred across its two halves.
		Bitmap background = bitmap(activity, R.id.img_background);
		int left = background.getPixel(10, 150);
		// Darkening more than halves the blue: COVER_LEFT's blue is 0xF3, 243, so this pixel's
		// blue must be under 121.
		assertTrue(Color.blue(left) < Color.blue(COVER_LEFT) / 2);
		// The halves meet at x 300; at x 299 blurring has pulled red above the left side's value,
		// yet still below the right side's at x 590.
		assertTrue(Color.red(background.getPixel(299, 150)) > Color.red(left));
		assertTrue(Color.red(background.getPixel(299, 150)) < Color.red(background.getPixel(590, 150)));
		// Showing the ad logs one show under 1328, the module the screen-on load asks for.
		assertEquals(1, count("show tab=1328 type=3 "));

		activity.findViewById(R.id.img_banner).performClick();
		assertEquals(1, count("click tab=1328 type=3 "));
		// The first click drops the ad from AdController, yet the button click after it still logs
		// a second click and no second show.
		assertNull(AdController.getInstance().getAdModuleInfoBean());
		activity.findViewById(R.id.text_button).performClick();
		assertEquals(2, count("click tab=1328 type=3 "));
		assertEquals(1, count("show "));
	}

	@Test
	public void closeImageAndBackFinishTheAdScreenAndDropTheAd() throws Exception {
		offer(4.5);
		FakeFullScreenActivity activity = screenOn();
		assertEquals(4.5f, ((StarView) activity.findViewById(R.id.img_star)).getScore(), 0f);
		assertNotNull(AdController.getInstance().getBanner());
		activity.findViewById(R.id.img_cancel).performClick();
		assertTrue(activity.isFinishing());
		assertNull(AdController.getInstance().getBanner());

		// Removing the last show time and building a new controller lifts the once-a-day block, so
		// a second ad can show.
		prefs().edit().remove("SHOW_AD_TIME").commit();
		newController();
		offer(4.5);
		activity = screenOn();
		assertNotNull(AdController.getInstance().getBanner());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertNull(AdController.getInstance().getBanner());
	}

	@Test
	public void noAdOutsideTheEveningWithinAMinuteAnHourOrADayOrBesideALockApp() throws Exception {
		// Allowed at 20:00 with the first start two hours back; at noon it is refused.
		assertTrue(AdController.getInstance().allowShow());
		setHour(12);
		assertFalse(AdController.getInstance().allowShow());
		setHour(20);

		// No ad offered: the load fails and nothing starts, and the next minute is blocked.
		app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		// Waits for the single load to be logged, then sleeps and runs the looper once more, so a
		// late start would already be recorded before checking that none happened.
		waitFor(() -> count("load module=1328 ") == 1);
		Thread.sleep(100);
		waitFor(() -> true);
		assertNull(shadowOf(app()).getNextStartedActivity());
		assertFalse(AdController.getInstance().allowShow());

		// Half an hour since the first start is too recent; restoring two hours lets only the
		// show-time rule decide.
		prefs().edit().putLong("FIRST_START_TIME", System.currentTimeMillis() - HOUR / 2).commit();
		assertFalse(newController().allowShow());
		prefs().edit().putLong("FIRST_START_TIME", System.currentTimeMillis() - 2 * HOUR).commit();
		// A show 23 hours ago still blocks, while one 25 hours ago does not.
		prefs().edit().putLong("SHOW_AD_TIME", System.currentTimeMillis() - 23 * HOUR).commit();
		assertFalse(newController().allowShow());
		prefs().edit().putLong("SHOW_AD_TIME", System.currentTimeMillis() - 25 * HOUR).commit();
		assertTrue(newController().allowShow());
		// An installed PKG_GO_LOCK package blocks ads even when every time rule passes.
		installPackage(AdController.PKG_GO_LOCK);
		assertFalse(newController().allowShow());
	}

	@Test
	public void anImageFromASecureServerThatStallsGivesUpAtTheReadTimeout() throws Exception {
		// With backlog 1 and no accept, the TCP connect succeeds through the kernel queue but the
		// TLS handshake gets no reply, so the load hangs until its read timeout.
		try (ServerSocket stalled = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			Thread loading = new Thread(() -> AsyncImageManager.loadImgFromNetwork(
					"https://127.0.0.1:" + stalled.getLocalPort() + "/cover.png"));
			loading.setDaemon(true);
			loading.start();
			// The load must end within 45 s; a stuck daemon thread cannot keep the JVM alive after
			// the test fails.
			loading.join(45000);
			assertFalse(loading.isAlive());
		}
	}

	@Test
	public void starsAreFullHalfOrBlankByHowFarTheScoreReachesPastEach() {
		StarView stars = new StarView(app());
		// With 2.5, stars one and two are fully reached, star three is half reached, and four and
		// five are not reached at all.
		stars.setScore(2.5f);
		// Zero specs are UNSPECIFIED, so the view takes its own preferred size.
		stars.measure(0, 0);
		stars.layout(0, 0, stars.getMeasuredWidth(), stars.getMeasuredHeight());
		Bitmap drawn = Bitmap.createBitmap(stars.getMeasuredWidth(), stars.getMeasuredHeight(),
				Bitmap.Config.ARGB_8888);
		stars.draw(new Canvas(drawn));

		int full = 0xFFFFC107, half = 0xFFFF7043, blank = 0xFFCFD8DC;
		int[] expected = {full, full, half, blank, blank};
		// Samples assume five equal-width stars, each taken half a height into star i at mid
		// height; a 500 by 100 drawing samples star 2 at (250, 50).
		int step = drawn.getWidth() / 5;
		int y = drawn.getHeight() / 2;
		for (int i = 0; i < 5; i++) {
			assertEquals("star " + i, expected[i], drawn.getPixel(i * step + y, y));
		}
	}
}
