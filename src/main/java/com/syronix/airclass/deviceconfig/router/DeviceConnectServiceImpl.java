/*
 * Routes a device-connect request once the user is logged in. It picks between a Flutter page and
 * a native DeviceTasks.helper screen using a remote switch and the Uri's hardwareType, deviceId
 * and scene query parameters. Without hardwareType it opens the device list. With one, it opens
 * the bind page, rebuilding the parameters into a Flutter route when the switch is on or the type
 * is "xz".
 */
package com.syronix.airclass.deviceconfig.router;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.homework.common.net.model.v1.AppSwitchItem;
import com.baidu.homework.livecommon.LiveCommonHelper;
import com.baidu.homework.livecommon.config.SwitchConfig;
import com.baidu.homework.livecommon.config.key.AppSwitchKey;
import com.baidu.homework.router.RouterUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.deviceconfig.task.DeviceTasks;
import com.syronix.airclass.services.in.program.IDeviceConnectService;
import com.baidu.homework.livecommon.log.LiveLog;

public class DeviceConnectServiceImpl implements IDeviceConnectService {
    /**
     * Static hook read by PatchProxy.proxy; when a loaded patch claims a call, the method body
     * below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {
    }

    @Override
    public void invokeService(final Activity activity, Uri router) {
        // A patched call reports isSupported, and the routing below must not run a second time.
        if (PatchProxy.proxy(new Object[]{activity, router}, this, changeQuickRedirect, false, 17645, new Class[]{Activity.class, Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        // When logged out, login is started with this activity and the method returns; this method
        // does not replay the route after login.
        if (!LiveCommonHelper.getInstance().isLogin()) {
            LiveCommonHelper.getInstance().login(activity);
            return;
        }

        AppSwitchItem switchItem = SwitchConfig.getSwitch(AppSwitchKey.xlsyHarewareFlutterOn);
        // Only match == 1 enables Flutter pages; any other value keeps the native screens.
        boolean isOpenFlutter = switchItem.match == 1;
        // getQueryParameter yields null for an absent key, and TextUtils.isEmpty treats null and
        // "" alike.
        String hardwareType = router.getQueryParameter("hardwareType");
        String deviceId = router.getQueryParameter("deviceId");
        String scene = router.getQueryParameter("scene");
        LiveLog.log("系统硬件flutter开关:" + switchItem + "hardwareType=" + hardwareType + " deviceId");
        // Without a hardware type the list page opens, and any deviceId or scene in the Uri is
        // ignored.
        if (TextUtils.isEmpty(hardwareType)) {
            if (isOpenFlutter) {
                RouterUtils.jump(activity, "flutter://sys_hardware_list_page");
            } else {
                DeviceTasks.helper.showDeviceList(activity);
            }
            return;
        }

        // 开关打开或 xz 设备走 flutter 绑定页
        if (isOpenFlutter || TextUtils.equals(hardwareType, "xz")) {
            Uri.Builder uriBuilder = Uri.parse("flutter://sys_hardware_bind_page").buildUpon();
            uriBuilder.appendQueryParameter("hardwareType", hardwareType);
            // Empty deviceId and scene are left out rather than appended blank.
            if (!TextUtils.isEmpty(deviceId)) {
                uriBuilder.appendQueryParameter("deviceId", deviceId);
            }

            if (!TextUtils.isEmpty(scene)) {
                uriBuilder.appendQueryParameter("scene", scene);
            }

            String routerStr = uriBuilder.build().toString();
            LiveLog.log("系统硬件路由跳转" + routerStr);
            RouterUtils.jump(activity, routerStr);
        } else {
            // The native bind screen receives only the activity, so deviceId and scene are not
            // passed on.
            DeviceTasks.helper.showDeviceBind(activity);
        }

    }

}
