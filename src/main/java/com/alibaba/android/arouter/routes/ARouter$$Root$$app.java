package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The app's ARouter route table (what arouter-compiler makes from the @Route classes; its 1.5.2
 * processor needs the old support library, so the table is kept here): the route groups.
 */
public class ARouter$$Root$$app implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("teaching", ARouter$$Group$$teaching.class);
        routes.put("device", ARouter$$Group$$device.class);
        routes.put("live", ARouter$$Group$$live.class);
    }
}
