/*
 * Holds SharedPreferences names; BaseStatistics uses BASE_STATISTICS_CHECK as a preferences file
 * name, not as a key.
 */
package com.ixrorix.lockwidget.preference;

/**
 * @describe:定义一些所需保存的key
 */
public class IPreferencesIds {
	public static final String DEFAULT_SHAREPREFERENCES_FILE = "default_sharepreferences_file_name";
	public static final String FIRST_START_TIME = "FIRST_START_TIME";  // 第一次启动会锁屏的时间
	public static final String SHOW_AD_TIME = "SHOW_AD_TIME";
	
	public static final String BASE_STATISTICS_CHECK = "BASE_STATISTICS_CHECK";
}
