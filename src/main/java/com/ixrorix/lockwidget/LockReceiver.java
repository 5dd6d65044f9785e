/*
 * Empty device-admin receiver; LockActivity uses its component to request and check the
 * lock-screen right.
 */
package com.ixrorix.lockwidget;

import android.app.admin.DeviceAdminReceiver;

public class LockReceiver extends DeviceAdminReceiver{

}
