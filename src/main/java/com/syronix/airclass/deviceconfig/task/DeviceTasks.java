/*
 * Opens native device pages by class name, choosing the pad form when DeviceUtils.isPad is true.
 * showDeviceBind hands off to DeviceConfigTask's bind wizard.
 */
package com.syronix.airclass.deviceconfig.task;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.livecommon.util.DeviceUtils;

/** The native device pages the router services open: the bind wizard and My devices. */
public final class DeviceTasks {
    public static final DeviceTasks helper = new DeviceTasks();

    private DeviceTasks() {
    }

    public void showDeviceBind(Activity activity) {
        DeviceConfigTask.INSTANCE.openDeviceList(activity);
    }

    public void showDeviceList(Activity activity) {
        // The class is resolved only at runtime, so a renamed activity fails when the intent
        // starts, not at compile time.
        activity.startActivity(new Intent().setClassName(activity, "com.syronix.airclass.deviceconfig.activity."
                + (DeviceUtils.isPad(activity) ? "MyEquipmentActivityPad" : "MyEquipmentActivity")));
    }
}
