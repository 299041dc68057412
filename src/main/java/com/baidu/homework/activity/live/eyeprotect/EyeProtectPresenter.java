/*
 * Keeps the student's eye-protection choice in the live preferences and shows it as a tinted
 * full-size view added to the activity's decor view. The constructor applies the saved choice at
 * once, so each new room page starts in the same state. Open and close write the flag first and
 * then add or remove the layer.
 */
package com.baidu.homework.activity.live.eyeprotect;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.livecommon.preference.LiveLessonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;

/**
 * The room's eye protection: a warm, see-through layer over the whole page. The student's choice
 * is kept and applied again on the next room page.
 */
public class EyeProtectPresenter {
    /**
     * Alpha 0x33 is 51 of 255, about 20% opaque, so the page stays readable under the tint.
     */
    private static final int EYE_PROTECT_COLOR = Color.argb(0x33, 0xFF, 0xB3, 0x00);

    private final Activity activity;
    private View layer;

    public EyeProtectPresenter(Activity activity) {
        this.activity = activity;
        if (isEyeProtectOpen()) showLayer();
    }

    /** True when the page has no window to cover. */
    public boolean isDisabled() {
        return activity.getWindow() == null;
    }

    public boolean isEyeProtectOpen() {
        return LivePreferenceUtils.getBoolean(LiveLessonPreference.KEY_LIVE_EYE_PROTECT_OPEN);
    }

    public void openEyeProtect() {
        LivePreferenceUtils.setBoolean(LiveLessonPreference.KEY_LIVE_EYE_PROTECT_OPEN, true);
        showLayer();
    }

    public void closeEyeProtect() {
        LivePreferenceUtils.setBoolean(LiveLessonPreference.KEY_LIVE_EYE_PROTECT_OPEN, false);
        if (layer != null && layer.getParent() instanceof ViewGroup) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
        layer = null;
    }

    private void showLayer() {
        // A second open must not stack another layer, and without a window there is no decor view
        // to hold one.
        if (layer != null || isDisabled()) return;
        layer = new View(activity);
        layer.setBackgroundColor(EYE_PROTECT_COLOR);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(layer,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
