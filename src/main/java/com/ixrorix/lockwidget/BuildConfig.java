package com.ixrorix.lockwidget;

/**
 * 自动生成的辅助类，指定Build的debug版
 */
public final class BuildConfig {
	public final static boolean DEBUG = false;
}
