/*
 * Maps each service interface to a supplier of its implementation in one static map that is filled
 * when the class loads. get looks the interface up by its exact Class and casts what the supplier
 * returns. Most suppliers return one instance made in the initializer, while UserInfoService calls
 * LoginManager.getInstance on each get.
 */
package com.syronix.modules.locator;

import android.content.Intent;

import com.baidu.homework.base.ContextHolder;
import com.baidu.homework.base.HostConfig;
import com.syronix.module.api.index.IndexActivityService;
import com.syronix.module.api.page.PageIntentService;
import com.baidu.homework.activity.index.IndexActivity;
import com.baidu.homework.common.login.LoginManager;
import com.baidu.homework.livecommon.choose.GradeServiceImpl;
import com.syronix.modules.services.navigation.LiveNavigationService;
import com.syronix.modules.services.user.GradePreferenceService;
import com.syronix.modules.services.user.GradeUpdateService;
import com.syronix.modules.services.passport.PassportService;
import com.syronix.modules.services.user.UserInfoService;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Hands out the app's implementation of a service interface.
 */
public class ServiceLocator {
    private static final Map<Class<?>, Supplier<?>> SERVICES = new HashMap<>();

    static {
        GradeServiceImpl grade = new GradeServiceImpl();
        SERVICES.put(UserInfoService.class, LoginManager::getInstance);
        // One GradeServiceImpl object answers both grade interfaces.
        SERVICES.put(GradeUpdateService.class, () -> grade);
        SERVICES.put(GradePreferenceService.class, () -> grade);
        LiveNavigationService navigation = IndexActivity::createLiveIntent;
        SERVICES.put(LiveNavigationService.class, () -> navigation);
        // The page type is not read: every intent opens IndexActivity with the extras copied in,
        // and extras must be non-null because getBoolean is called on it.
        PageIntentService pages = (type, extras) -> {
            Intent intent = new Intent(ContextHolder.getContext(), IndexActivity.class).putExtras(extras);
            // A true FLAG_ACTIVITY_NEW_TASK extra adds the flag that a start from the app context,
            // which is not an activity, needs; the key also stays among the copied extras.
            if (extras.getBoolean("FLAG_ACTIVITY_NEW_TASK")) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            return intent;
        };
        SERVICES.put(PageIntentService.class, () -> pages);
        IndexActivityService index = IndexActivity.class::getName;
        SERVICES.put(IndexActivityService.class, () -> index);
        // HostConfig is asked for the host on each getBaseUrl call, not when the class loads.
        PassportService passport = () -> HostConfig.getHost("saas-passport");
        SERVICES.put(PassportService.class, () -> passport);
        com.dradenor.yike.mvp.util.MvpLiveProcessImpl liveProcess = new com.dradenor.yike.mvp.util.MvpLiveProcessImpl();
        SERVICES.put(com.syronix.airclass.services.in.mvp.IMvpLiveProcess.class, () -> liveProcess);
        com.syronix.airclass.services.in.ILiveTimeService liveTime = new com.syronix.airclass.serviceimpl.live.LiveTimeServiceImpl();
        SERVICES.put(com.syronix.airclass.services.in.ILiveTimeService.class, () -> liveTime);
        com.syronix.airclass.services.in.screen.ILiveService live = new com.syronix.airclass.serviceimpl.live.LiveServiceImpl();
        SERVICES.put(com.syronix.airclass.services.in.screen.ILiveService.class, () -> live);
    }

    /** The service's implementation, null when the app has none. */
    public static <T> T get(Class<T> service) {
        // Only the exact registered Class matches, so an unregistered interface gives null; a
        // supplier of the wrong type would make cast throw ClassCastException.
        Supplier<?> supplier = SERVICES.get(service);
        return supplier == null ? null : service.cast(supplier.get());
    }
}
