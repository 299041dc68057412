/*
 * Keeps older method names over LoadingDialog: the waiting-dialog calls pass straight through,
 * dismissDialog also closes the waiting and custom dialogs, and showToast sends a short toast with
 * the app's context.
 */
package com.baidu.homework.common.ui.dialog;

import android.app.Activity;
import android.widget.Toast;

import com.baidu.homework.base.ContextHolder;
import com.baidu.homework.livecommon.base.LiveToastHelper;

/** Waiting dialog and toasts under the older names. */
public class DialogUtil extends LoadingDialog {

    public void showWaitingDialog(Activity activity, String message) {
        show(activity, message);
    }

    public void dismissWaitingDialog() {
        dismiss();
    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();
        dismiss();
    }

    public static void showToast(String text) {
        LiveToastHelper.show(ContextHolder.getContext(), text, Toast.LENGTH_SHORT);
    }
}
