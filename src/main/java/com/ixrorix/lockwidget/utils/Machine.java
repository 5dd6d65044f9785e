package com.ixrorix.lockwidget.utils;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.ixrorix.lockwidget.preference.IPreferencesIds;
import com.ixrorix.lockwidget.preference.SharedPreferencesUtil;

import java.util.Locale;
import java.util.Random;

/**
 * Facts about the device: SDK level, navigation bar, IMEI, network, language and country.
 */
public class Machine {
	public static final boolean IS_JELLY_BEAN = Build.VERSION.SDK_INT >= 16;
	public static final boolean IS_SDK_ABOVE_KITKAT = Build.VERSION.SDK_INT >= 19;
	public static final boolean IS_SDK_ABOVE_LOLLIPOP = Build.VERSION.SDK_INT >= 21;

	private static final String VIRTUAL_IMEI = "VIRTUAL_IMEI";
	private static final int IMEI_LENGTH = 15;

	/**
	 * True when the ROM shows a navigation bar, which can then be hidden or made transparent.
	 */
	public static boolean canHideNavBar() {
		Resources res = Resources.getSystem();
		int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
		return id > 0 && res.getBoolean(id);
	}

	/**
	 * The device id; without READ_PHONE_STATE or a phone, the virtual IMEI instead.
	 */
	public static String getIMEI(Context context) {
		String imei = null;
		try {
			TelephonyManager manager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			imei = manager.getDeviceId();
		} catch (Exception e) {
		}
		return imei != null ? imei : getVirtualIMEI(context);
	}

	/**
	 * A random 15-digit number made on the first call and kept in the preferences.
	 */
	public static String getVirtualIMEI(Context context) {
		SharedPreferencesUtil sp = new SharedPreferencesUtil(context,
				IPreferencesIds.DEFAULT_SHAREPREFERENCES_FILE);
		String imei = sp.getString(VIRTUAL_IMEI);
		if (imei.length() == 0) {
			Random random = new Random();
			StringBuilder sb = new StringBuilder();
			while (sb.length() < IMEI_LENGTH) {
				sb.append(random.nextInt(10));
			}
			imei = sb.toString();
			sp.saveString(VIRTUAL_IMEI, imei);
		}
		return imei;
	}

	public static boolean isNetworkOK(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
		return info != null && info.isConnected();
	}

	public static String getLanguage(Context context) {
		return context.getResources().getConfiguration().locale.getLanguage();
	}

	/**
	 * The SIM's country, or the locale's when there is no SIM, in upper case.
	 */
	public static String getCountry(Context context) {
		String country = StatisticsUtils.getSimCountry(context);
		if ("error".equals(country) || country.length() == 0) {
			country = context.getResources().getConfiguration().locale.getCountry();
		}
		return country.toUpperCase(Locale.US);
	}
}
