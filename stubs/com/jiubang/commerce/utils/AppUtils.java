/*
 * Stand-in for the ad SDK's app helper (com.jiubang.commerce), which no registry serves: asks the
 * PackageManager.
 */
package com.jiubang.commerce.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

	public static boolean isAppExist(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
