/*
 * Stand-in for the statistics SDK (com.gau.go.gostaticsdk), which no registry serves. It keeps the
 * basic info from initBasicInfo, and each upload writes the record that it would send, with that
 * basic info, as one line to the Android log under TAG, in place of the server.
 */
package com.gau.go.gostaticsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.gau.go.gostaticsdk.beans.OptionBean;

import java.util.UUID;

public class StatisticsManager {
	public static final String TAG = "gostaticsdk";
	private static final String PREFERENCES_FILE = "gostaticsdk";
	private static final String GOID_KEY = "goid";

	private static String sPackageName;
	private static String sUid;
	private static String sImei;
	private static String sProviderAuthority;
	private static StatisticsManager sInstance;

	public static void initBasicInfo(String packageName, String uid, String imei,
			String providerAuthority) {
		sPackageName = packageName;
		sUid = uid;
		sImei = imei;
		sProviderAuthority = providerAuthority;
	}

	public static synchronized StatisticsManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new StatisticsManager();
		}
		return sInstance;
	}

	/**
	 * A random id made on the first call and kept in the app's preferences.
	 */
	public static synchronized String getGOID(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE,
				Context.MODE_PRIVATE);
		String goId = preferences.getString(GOID_KEY, null);
		if (goId == null) {
			goId = UUID.randomUUID().toString().replace("-", "");
			preferences.edit().putString(GOID_KEY, goId).commit();
		}
		return goId;
	}

	public void uploadStaticData(int logId, int functionId, String data) {
		send("static logId=" + logId + " functionId=" + functionId + " data=" + data);
	}

	public void uploadStaticDataForOptions(int logId, int functionId, String data,
			Object listener, OptionBean option) {
		send("options logId=" + logId + " functionId=" + functionId + " data=" + data
				+ " option=" + option);
	}

	public void upLoadBasicInfoStaticData(String productId, String uid, boolean flag1,
			boolean flag2, String extra, boolean flag3, String data) {
		send("basic productId=" + productId + " uid=" + uid + " flags=" + flag1 + "," + flag2
				+ "," + flag3 + " extra=" + extra + " data=" + data);
	}

	private void send(String record) {
		Log.i(TAG, record + " | package=" + sPackageName + " uid=" + sUid + " imei=" + sImei
				+ " provider=" + sProviderAuthority);
	}
}
