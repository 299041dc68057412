/*
 * Shows or hides the soft keyboard for a view through the activity's InputMethodManager; both
 * methods do nothing when either argument is null.
 */
package com.baidu.homework.livecommon.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Opens and closes the soft keyboard for a view. */
public class KeyboardHelper {

    public static void showKeyboard(Activity activity, View view) {
        if (activity == null || view == null) return;
        // The view takes focus first because the input method shows only for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(Activity activity, View view) {
        if (activity == null || view == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding works through the view's window token, so the view has to be attached to a
        // window; 0 adds no extra hide flags.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
