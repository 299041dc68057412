package com.baidu.homework.livecommon.util;

import android.app.Activity;
import android.app.Application;
import android.content.res.TypedArray;

/**
 * Android 8.0 refuses a fixed orientation to a translucent page ("Only fullscreen opaque
 * activities can request orientation"): such a page is made opaque before it asks for one.
 */
public class ActivityFixUtils {
    public static void apply(Application application, Activity activity) {
        TypedArray attrs = activity.obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent});
        boolean translucent = attrs.getBoolean(0, false);
        attrs.recycle();
        if (!translucent) {
            return;
        }
        try {
            java.lang.reflect.Method convert = Activity.class.getDeclaredMethod("convertFromTranslucent");
            convert.setAccessible(true);
            convert.invoke(activity);
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }
}
