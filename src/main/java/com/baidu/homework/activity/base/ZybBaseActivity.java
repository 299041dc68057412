package com.baidu.homework.activity.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

/**
 * Root of the app's activities. Unless a page turns checkStatusBar off (camera pages draw under
 * the bar), the status bar is white with dark icons.
 */
public class ZybBaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (checkStatusBar()) {
            getWindow().setStatusBarColor(Color.WHITE);
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    private com.baidu.homework.common.ui.dialog.LoadingDialog dialogUtil;

    /** The page's dialogs: one at a time. */
    public com.baidu.homework.common.ui.dialog.LoadingDialog getDialogUtil() {
        if (dialogUtil == null) {
            dialogUtil = new com.baidu.homework.common.ui.dialog.LoadingDialog();
        }
        return dialogUtil;
    }

    /** Swipe-back is YKBaseActivity's; a root page has none to turn on or off. */
    public void setSwapBackEnabled(boolean enabled) {
    }

    /** Whether the page takes the app's light status bar. */
    public boolean checkStatusBar() {
        return true;
    }
}
