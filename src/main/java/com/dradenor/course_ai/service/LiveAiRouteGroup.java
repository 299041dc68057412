/*
 * Registers four AI room provider services with the router. loadInto puts one RouteMeta per
 * LiveAiRouter path into the given atlas, tying that path to its implementation class.
 */
package com.dradenor.course_ai.service;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/** The router's entries for the AI room's services, under the LiveAiRouter paths. */
public class LiveAiRouteGroup implements IRouteGroup {
    /**
     * Group name stamped on all four entries.
     */
    private static final String GROUP = "courseAi";

    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // Each entry is a PROVIDER with no parameter map and the same last two values, so only
        // path and class differ; put overwrites any entry already under that path.
        atlas.put(LiveAiRouter.LIVE_AI_ROOM_ENTER_ROUTER, RouteMeta.build(RouteType.PROVIDER, LiveAiRoomServiceImpl.class, LiveAiRouter.LIVE_AI_ROOM_ENTER_ROUTER, GROUP, null, -1, Integer.MIN_VALUE));
        atlas.put(LiveAiRouter.LIVE_AI_ROOM_DOWNLOAD, RouteMeta.build(RouteType.PROVIDER, LiveAiDownloadServiceImpl.class, LiveAiRouter.LIVE_AI_ROOM_DOWNLOAD, GROUP, null, -1, Integer.MIN_VALUE));
        atlas.put(LiveAiRouter.LIVE_AI_3D, RouteMeta.build(RouteType.PROVIDER, LiveAi3dServiceImpl.class, LiveAiRouter.LIVE_AI_3D, GROUP, null, -1, Integer.MIN_VALUE));
        atlas.put(LiveAiRouter.LIVE_AI_DEPEND, RouteMeta.build(RouteType.PROVIDER, LiveAiDependServiceImpl.class, LiveAiRouter.LIVE_AI_DEPEND, GROUP, null, -1, Integer.MIN_VALUE));
    }
}
