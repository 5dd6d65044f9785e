/*
 * Converts dp and sp to pixels with density factors cached by resetDensity, which both stay 1
 * until it runs, and reads the current screen size on each call.
 */
package com.ixrorix.lockwidget.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Converts dp and sp to pixels with the density that resetDensity read, and reads the screen size.
 */
public class DrawUtil {
	private static float sDensity = 1.0f;
	private static float sScaledDensity = 1.0f;

	public static void resetDensity(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		sDensity = metrics.density;
		sScaledDensity = metrics.scaledDensity;
	}

	public static int dip2px(float dipValue) {
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
		// density 2.75 is 27.5, plus 0.5 truncates to 28.
		return (int) (dipValue * sDensity + 0.5f);
	}

	public static int sp2px(float spValue) {
		return (int) (spValue * sScaledDensity + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
