package com.dradenor.yike.mvp.util;

/** TEMPORARY local copy (owned by area-liveroomA); not committed. */
public class ChangeSkinUtil {
    public static void initSkin(String id, String prePath, String currencyPath) {
    }

    public static void clear() {
    }
}
