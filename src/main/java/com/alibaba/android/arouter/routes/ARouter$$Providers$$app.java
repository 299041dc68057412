/*
 * Maps service interface names to provider routes, so a lookup by interface type finds its
 * implementation without knowing a path. Each entry repeats the class, path and group of an entry
 * in the group tables, so a service reached either way resolves to the same implementation.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.baidu.homework.livecommon.videocache.PlaybackEnterRouterServiceImpl;
import com.baidu.homework.router.service.TeachingUIServiceImpl;
import com.syronix.airclass.deviceconfig.router.DeviceConnectServiceImpl;
import com.syronix.airclass.deviceconfig.router.DeviceListServiceImpl;
import com.dradenor.yike.mvp.util.LiveMVPActionUtil;

import java.util.Map;

/** The app's ARouter services by interface (see ARouter$$Root$$app). */
public class ARouter$$Providers$$app implements IProviderGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        // Keys are fully qualified interface names and are matched as plain strings.
        providers.put("com.baidu.homework.router.service.TeachingUIService", RouteMeta.build(RouteType.PROVIDER,
                TeachingUIServiceImpl.class, "/teaching/uiService", "teaching", null, -1, Integer.MIN_VALUE));
        providers.put("com.syronix.airclass.services.in.program.IDeviceConnectService", RouteMeta.build(RouteType.PROVIDER,
                DeviceConnectServiceImpl.class, "/device/service/connect", "device", null, -1, Integer.MIN_VALUE));
        providers.put("com.syronix.airclass.services.in.program.IDeviceListService", RouteMeta.build(RouteType.PROVIDER,
                DeviceListServiceImpl.class, "/device/service/list", "device", null, -1, Integer.MIN_VALUE));
        // LiveMVPActionUtil serves the LiveMVPActionService interface under the teaching group,
        // while the playback entry below sits in the live group, so its path starts with /live.
        providers.put("com.baidu.homework.router.service.LiveMVPActionService", RouteMeta.build(RouteType.PROVIDER,
                LiveMVPActionUtil.class, "/teaching/liveMvpAction", "teaching", null, -1, Integer.MIN_VALUE));
        providers.put("com.syronix.airclass.services.in.screen.I3ScreenPlaybackService", RouteMeta.build(RouteType.PROVIDER,
                PlaybackEnterRouterServiceImpl.class, "/live/native/playback", "live", null, -1, Integer.MIN_VALUE));
    }
}
