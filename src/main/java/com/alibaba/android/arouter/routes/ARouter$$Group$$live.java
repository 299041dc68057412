/*
 * Registers the one provider route of the "live" group, keyed by its path, into ARouter's route
 * map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.baidu.homework.livecommon.videocache.PlaybackEnterRouterServiceImpl;

import java.util.Map;

/** The app's ARouter routes of the group "live": the replay service (see ARouter$$Root$$app). */
public class ARouter$$Group$$live implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // This path must equal the one in the Providers table's entry for the playback service,
        // which points at the same implementation.
        atlas.put("/live/native/playback", RouteMeta.build(RouteType.PROVIDER, PlaybackEnterRouterServiceImpl.class,
                "/live/native/playback", "live", null, -1, Integer.MIN_VALUE));
    }
}
