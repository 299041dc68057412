package com.syronix.service.provider;

import com.baidu.homework.service.IJSDownloadService;
import com.dradenor.yk.js.download.JSDownloadServiceImpl;

import java.util.HashMap;
import java.util.Map;

/** Hands out the app's implementation of a module service, or null when the build has none. */
public class ServiceProvider {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    static {
        SERVICES.put(IJSDownloadService.class, new JSDownloadServiceImpl());
    }

    public static <T> T get(Class<T> service) {
        return service.cast(SERVICES.get(service));
    }
}
