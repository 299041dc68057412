/*
 * Opens the hardware device list after the same login check used by the connect router, with the
 * remote switch choosing the Flutter list page or the native DeviceTasks.helper list.
 */
package com.syronix.airclass.deviceconfig.router;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.baidu.homework.common.net.model.v1.AppSwitchItem;
import com.baidu.homework.livecommon.LiveCommonHelper;
import com.baidu.homework.livecommon.config.SwitchConfig;
import com.baidu.homework.livecommon.config.key.AppSwitchKey;
import com.baidu.homework.router.RouterUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.deviceconfig.task.DeviceTasks;
import com.syronix.airclass.services.in.program.IDeviceListService;
import com.baidu.homework.livecommon.log.LiveLog;

public class DeviceListServiceImpl implements IDeviceListService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {
    }

    @Override
    public void invokeService(final Activity activity, Uri router) {
        // When a patch handles the call, nothing below runs.
        if (PatchProxy.proxy(new Object[]{activity, router}, this, changeQuickRedirect, false, 17646, new Class[]{Activity.class, Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        // A logged-out user is sent to login and the list is not opened by this call.
        if (!LiveCommonHelper.getInstance().isLogin()) {
            LiveCommonHelper.getInstance().login(activity);
            return;
        }

        AppSwitchItem switchItem = SwitchConfig.getSwitch(AppSwitchKey.xlsyHarewareFlutterOn);
        // Only match == 1 selects Flutter; other values fall back to the native list.
        boolean isOpenFlutter = switchItem.match == 1;
        LiveLog.log("系统硬件flutter开关:" + switchItem);
        // Unlike the connect router, the Uri's query parameters are not read here, so every
        // request opens the same list.
        if (isOpenFlutter) {
            RouterUtils.jump(activity, "flutter://sys_hardware_list_page");
        } else {
            DeviceTasks.helper.showDeviceList(activity);
        }

    }


}
