/*
 * Wraps one named SharedPreferences file, opened in multi-process mode, with typed save and get
 * calls. Each save makes its own editor and uses commit, so the write is finished when the call
 * returns. Most methods synchronize on the wrapper instance, which only orders callers sharing
 * that instance; separate instances on the same file are not ordered against each other.
 */
package com.ixrorix.lockwidget.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;
import java.util.Set;

/**
 * @describe:SharedPreferences相关的操作
 */
public class SharedPreferencesUtil {
	private SharedPreferences mSharedPreferences;

	public SharedPreferencesUtil(Context context, String sharePreferenceName) {
		mSharedPreferences = context.getSharedPreferences(sharePreferenceName,
				Context.MODE_MULTI_PROCESS);
	}

	public SharedPreferences getSharedPreferences() {
		return mSharedPreferences;
	}

	public synchronized void saveString(String key, String value) {
		// A null value is stored as an empty string, so a later getString returns "" rather than
		// the caller's default.
		if (value == null) {
			mSharedPreferences.edit().putString(key, "").commit();
		} else {
			mSharedPreferences.edit().putString(key, value).commit();
		}
	}

	public synchronized String getString(String key, String... defValue) {
		// With no default given, a missing key reads as "".
		if (defValue == null || defValue.length <= 0) {
			return mSharedPreferences.getString(key, "");
		} else
			return mSharedPreferences.getString(key, defValue[0]);
	}

	public synchronized void saveStringSet(String key, Set<String> set) {
		mSharedPreferences.edit().putStringSet(key, set).commit();
	}

	public synchronized Set<String> getStringSet(String key,
			Set<String> defValue) {
		return mSharedPreferences.getStringSet(key, defValue);
	}

	public synchronized void saveInt(String key, int value) {
		mSharedPreferences.edit().putInt(key, value).commit();
	}

	public synchronized int getInt(String key, int defValue) {
		return mSharedPreferences.getInt(key, defValue);
	}

	public synchronized void saveBoolean(String key, Boolean value) {
		mSharedPreferences.edit().putBoolean(key, value).commit();
	}

	/**
	 * With no default argument, a missing key reads as false.
	 */
	public synchronized Boolean getBoolean(String key, Boolean... defValue) {
		if (defValue.length > 0) {
			return mSharedPreferences.getBoolean(key, defValue[0]);
		} else {
			return mSharedPreferences.getBoolean(key, false);
		}
	}

	public synchronized void saveLong(String key, long value) {
		// A failure while writing is only logged, so the caller cannot tell whether the long was
		// stored.
		try {
			mSharedPreferences.edit().putLong(key, value).commit();
		} catch (Exception e) {
			Log.e("tell coder", e.getMessage());
		}
	}

	/**
	 * With no default argument, a missing key reads as -1; callers that test for 0 must pass 0
	 * explicitly, as BaseStatistics does.
	 */
	public synchronized long getLong(String key, Long... defValue) {
		if (defValue.length > 0) {
			return mSharedPreferences.getLong(key, defValue[0]);
		} else
			return mSharedPreferences.getLong(key, -1);
	}

	public synchronized Map<String, ?> getAll() {
		return mSharedPreferences.getAll();
	}

	public synchronized void remove(String key) {
		mSharedPreferences.edit().remove(key).commit();
	}

	public void clear() {
		mSharedPreferences.edit().clear().commit();
	}
}
