/*
 * A single registry that maps each service interface to one instance, built when the class loads.
 */
package com.syronix.airclass.services;

import com.baidu.homework.livecommon.util.playback.VideoInfoManager;
import com.syronix.airclass.services.in.ICustomService;
import com.syronix.airclass.services.in.IPlaybackCacheServie;

import java.util.HashMap;
import java.util.Map;

import standin.customservice.CustomServiceStandIn;

/**
 * Hands out the app's module services by interface.
 */
public class ServiceManager {
    private static final ServiceManager INSTANCE = new ServiceManager();
    /**
     * This map is only written in the constructor; after that it is only read.
     */
    private final Map<Class<?>, Object> services = new HashMap<>();

    private ServiceManager() {
        services.put(ICustomService.class, new CustomServiceStandIn());
        services.put(IPlaybackCacheServie.class, VideoInfoManager.getInstance());
    }

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns null for an interface that was never registered. A registered instance of the wrong
     * type throws ClassCastException.
     */
    public <T> T getService(Class<T> service) {
        return service.cast(services.get(service));
    }
}
