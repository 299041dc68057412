package com.syronix.modules.locator;

import com.baidu.homework.activity.index.IndexActivity;
import com.baidu.homework.common.login.LoginManager;
import com.baidu.homework.livecommon.choose.GradeServiceImpl;
import com.syronix.modules.services.navigation.LiveNavigationService;
import com.syronix.modules.services.user.GradePreferenceService;
import com.syronix.modules.services.user.GradeUpdateService;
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
        SERVICES.put(GradeUpdateService.class, () -> grade);
        SERVICES.put(GradePreferenceService.class, () -> grade);
        LiveNavigationService navigation = IndexActivity::createLiveIntent;
        SERVICES.put(LiveNavigationService.class, () -> navigation);
    }

    public static <T> T get(Class<T> service) {
        return service.cast(SERVICES.get(service).get());
    }
}
