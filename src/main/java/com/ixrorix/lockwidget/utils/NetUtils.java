/*
 * Forwards the connectivity check unchanged to Machine.isNetworkOK.
 */
package com.ixrorix.lockwidget.utils;

import android.content.Context;

public class NetUtils {

	public static boolean isNetWorkAvailable(Context context) {
		return Machine.isNetworkOK(context);
	}
}
