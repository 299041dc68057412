/*
 * Sets up the bind pages' status bar: it is made see-through with page content laid out beneath
 * it. Its icons can be switched between dark and light. getStatusBarHeight gives the inset that
 * the content needs.
 */
package com.syronix.airclass.deviceconfig.task;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

import com.baidu.homework.common.utils.DeviceUtils;

/**
 * The status bar of the bind pages: see-through over the page, with dark or light text.
 */
public final class StatusBarUtil {
    public static void setTransparentStatusBar(Activity activity) {
        // With the translucent flag set, the system draws its own scrim and ignores
        // setStatusBarColor, so it is cleared first.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Without this flag the window does not paint the bar, and the transparent color would
        // have no effect.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = activity.getWindow().getDecorView();
        // These flags lay the content out under the status bar while keeping the existing
        // visibility bits.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setStatusBarTextDark(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // A light status bar means dark icons. dark sets that bit and false clears it, leaving
        // every other bit unchanged.
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static int getStatusBarHeight(Context context) {
        return DeviceUtils.getStatusBarHeight(context);
    }
}
