/*
 * Shows a non-focusable popup anchored to a control bar button. It sits below the anchor, except
 * at LABEL_LIST_LOCATION, where it is lifted above it. The helper keeps the last popup, so
 * isShowing and dismiss act on that one.
 */
package com.dradenor.yike.mvp.plugin.bar.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** A one-off guide bubble next to a control bar button. */
public class PopupWindowHelper {
    /** below the quiz button */
    public static final int LIVE_TEST_LOCATION = 1;
    /** below the class intro button */
    public static final int SIGN_LOCATION = 2;
    /** above the label list button */
    public static final int LABEL_LIST_LOCATION = 3;

    private PopupWindow popupWindow;

    public void showPopupWindow(Activity activity, View anchor, int location, View content) {
        // Without a window token the anchor is not attached, so showing would fail; nothing is
        // shown then.
        if (activity == null || activity.isFinishing() || anchor == null || anchor.getWindowToken() == null) return;
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setOutsideTouchable(true);
        // The content is measured first because the upward offset needs its height.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // With an anchor 40 px high and content 60 px high, yOff is -100, which puts the popup
        // right above the anchor.
        int yOff = location == LABEL_LIST_LOCATION ? -(anchor.getHeight() + content.getMeasuredHeight()) : 0;
        popupWindow.showAsDropDown(anchor, 0, yOff, Gravity.START);
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null) popupWindow.dismiss();
    }
}
