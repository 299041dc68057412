/*
 * Maps service interfaces to suppliers filled once in the static block. Each supplier returns the
 * object built there, so every lookup of a service gets the same instance. getService looks up the
 * exact class and casts the supplied object to it, returning null for any interface not in the
 * map.
 */
package com.dradenor.router;

import com.baidu.homework.permission.PermissionServiceImpl;
import com.baidu.homework.permission.api.IPermissionApplyService;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.baidu.homework.voice.api.IVoiceEngineService;
import com.syronix.airclass.flutter.action.hardware.service.FlutterHardwareService;
import com.syronix.airclass.serviceimpl.flutterhardware.FlutterHardwareImpl;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import standin.voice.VoiceEngineStandIn;

/**
 * Hands out the module services that the app implements; null for a service it does not hold.
 */
public class ServiceFactory {
    private static final ServiceFactory INSTANCE = new ServiceFactory();
    private static final Map<Class<?>, Supplier<?>> SERVICES = new HashMap<>();

    static {
        // One permission object backs both the apply and the check interfaces, so both lookups
        // return the same instance.
        PermissionServiceImpl permission = new PermissionServiceImpl();
        SERVICES.put(IPermissionApplyService.class, () -> permission);
        SERVICES.put(IPermissionCheckService.class, () -> permission);
        IVoiceEngineService voiceEngine = new VoiceEngineStandIn();
        SERVICES.put(IVoiceEngineService.class, () -> voiceEngine);
        FlutterHardwareService hardware = new FlutterHardwareImpl();
        SERVICES.put(FlutterHardwareService.class, () -> hardware);
    }

    public static ServiceFactory getInstance() {
        return INSTANCE;
    }

    /**
     * The key is the exact Class, so asking by a subtype or supertype of a registered interface
     * returns null.
     */
    public static <T> T getService(Class<T> service) {
        Supplier<?> supplier = SERVICES.get(service);
        return supplier == null ? null : service.cast(supplier.get());
    }
}
