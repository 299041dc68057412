package com.baidu.homework.router;

/** The app's own links: scheme://host?..., which WebRouteActivity takes (see the manifest). */
public class RouterConfig {
    public static String getScheme() {
        return "approuter";
    }

    public static String getHost() {
        return "www.study.example";
    }
}
