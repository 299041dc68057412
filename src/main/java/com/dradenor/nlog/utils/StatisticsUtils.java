package com.dradenor.nlog.utils;

import java.util.regex.Pattern;

/** Helpers of the statistics log. */
public final class StatisticsUtils {
    public static final StatisticsUtils INSTANCE = new StatisticsUtils();
    private static final Pattern MOBILE = Pattern.compile("(\\+?86)?1[3-9]\\d{9}");

    private StatisticsUtils() {
    }

    /** Whether the value is a mainland mobile number. */
    public boolean isMobile(String value) {
        return value != null && MOBILE.matcher(value.trim()).matches();
    }
}
