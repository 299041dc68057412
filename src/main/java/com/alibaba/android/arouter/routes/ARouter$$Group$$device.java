/*
 * Registers the two provider routes of the "device" group, each keyed by its path, into the map
 * ARouter passes in when it loads this group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.syronix.airclass.deviceconfig.router.DeviceConnectServiceImpl;
import com.syronix.airclass.deviceconfig.router.DeviceListServiceImpl;

import java.util.Map;

/** The app's ARouter routes of the group "device": the device bind and list services (see ARouter$$Root$$app). */
public class ARouter$$Group$$device implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // Key and path are the same string, and the group "device" matches both the path's first
        // segment and this class's key in the Root table.
        atlas.put("/device/service/connect", RouteMeta.build(RouteType.PROVIDER, DeviceConnectServiceImpl.class,
                "/device/service/connect", "device", null, -1, Integer.MIN_VALUE));
        atlas.put("/device/service/list", RouteMeta.build(RouteType.PROVIDER, DeviceListServiceImpl.class,
                "/device/service/list", "device", null, -1, Integer.MIN_VALUE));
    }
}
