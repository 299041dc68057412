package com.syronix.airclass.deviceconfig.task;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.livecommon.util.DeviceUtils;

/**
 * Opens the device pages: the bind wizard (openDeviceList) and the Wi-Fi change of one device
 * (openDeviceDetail), each in its phone or pad form.
 */
public final class DeviceConfigTask {
    public static final DeviceConfigTask INSTANCE = new DeviceConfigTask();
    /** The look of the device pages' dialogs. */
    public static final DialogConfig dialogCore = DialogConfig.INSTANCE;
    private static final String PAGES = "com.syronix.airclass.deviceconfig.activity.";

    private DeviceConfigTask() {
    }

    public void openDeviceList(Activity activity) {
        activity.startActivity(new Intent().setClassName(activity,
                PAGES + (DeviceUtils.isPad(activity) ? "BindingEqmActivityPad" : "BindingEqmActivity")));
    }

    public void openDeviceDetail(Activity activity, String deviceId) {
        activity.startActivity(new Intent().setClassName(activity,
                PAGES + (DeviceUtils.isPad(activity) ? "ModifyWifiActivityPad" : "ModifyWifiActivity"))
                .putExtra("PARAM_DEVICE_ID", deviceId));
    }
}
