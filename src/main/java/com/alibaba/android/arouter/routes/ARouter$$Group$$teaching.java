/*
 * Registers the two provider routes of the "teaching" group, keyed by their paths, into ARouter's
 * route map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.baidu.homework.router.service.TeachingUIServiceImpl;
import com.dradenor.yike.mvp.util.LiveMVPActionUtil;

import java.util.Map;

/** The app's ARouter routes of the group "teaching" (see ARouter$$Root$$app). */
public class ARouter$$Group$$teaching implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // Both entries use the group "teaching", which matches their paths' first segment; the
        // Providers table repeats these paths so the same classes can also be found by interface
        // name.
        atlas.put("/teaching/uiService", RouteMeta.build(RouteType.PROVIDER, TeachingUIServiceImpl.class,
                "/teaching/uiService", "teaching", null, -1, Integer.MIN_VALUE));
        atlas.put("/teaching/liveMvpAction", RouteMeta.build(RouteType.PROVIDER, LiveMVPActionUtil.class,
                "/teaching/liveMvpAction", "teaching", null, -1, Integer.MIN_VALUE));
    }
}
