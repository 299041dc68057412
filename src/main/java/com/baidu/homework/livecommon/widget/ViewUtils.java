package com.baidu.homework.livecommon.widget;

import android.view.View;
import android.view.ViewGroup;

import java.util.function.Predicate;

/** View tree helpers of the room's widgets. */
public class ViewUtils {
    /** Removes each direct child of the parent that the filter accepts. */
    public static void removeIf(ViewGroup parent, Predicate<View> filter) {
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            if (filter.test(parent.getChildAt(i))) {
                parent.removeViewAt(i);
            }
        }
    }
}
