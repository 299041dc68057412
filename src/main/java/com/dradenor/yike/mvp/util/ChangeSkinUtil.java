package com.dradenor.yike.mvp.util;

/**
 * The skin of the open lesson: where its own and its shared downloaded resources lie. A room sets
 * it when it opens and clears it when it closes.
 */
public class ChangeSkinUtil {
    private static String lessonKey;
    private static String lessonPath;
    private static String currencyPath;

    public static void initSkin(String id, String prePath, String preCurrencyPath) {
        lessonKey = id;
        lessonPath = prePath;
        currencyPath = preCurrencyPath;
    }

    public static void clear() {
        lessonKey = null;
        lessonPath = null;
        currencyPath = null;
    }
}
