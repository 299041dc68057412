/*
 * Shows a one-button permission prompt over an Activity that is held only through a weak
 * reference, with a title, body text, a close icon and an action button. The constructor builds
 * the dialog through initView, which inflates the layout, binds the views through findView and
 * applies skin colours to the button. showPermissionDialog rebuilds the dialog if dismiss or
 * release has set it to null, sends both clicks to the IDialogCallBack after dismissing, and shows
 * the dialog only while the Activity is alive and attached. dismiss drops a showing dialog so the
 * next show recreates it; release also clears the Activity reference, after which every show
 * returns at once.
 */
package com.dradenor.yike.mvp.plugin.permission.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.homework.common.net.model.v1.PreSkin;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.util.ActivityUtils;
import com.baidu.homework.livecommon.util.WindowUtils;
import com.baidu.homework_livecommon.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

import java.lang.ref.WeakReference;

public class PermissionDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView mDialogTitle;
    private TextView mDialogContent;
    private Button mDialogBt;
    private ImageView mDialogClose;
    private Dialog dialog;

    /**
     * initView and showPermissionDialog both return early when this yields no Activity, and
     * release sets the reference to null for good.
     */
    private WeakReference<Activity> weakReference;

    public PermissionDialog(Activity activity) {
        weakReference = new WeakReference<>(activity);
        initView();
    }

    private void initView() {
        // When PatchProxy reports the call as handled, the method returns without running its own
        // body; every method and listener here starts with the same guard.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46150, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // An old dialog still on screen is closed before the field is replaced, so a rebuild never
        // leaves a second window showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        Activity activity = weakReference.get();
        // With no Activity the dialog stays null and the view fields keep their previous values.
        if (activity == null) return;
        View view = activity.getLayoutInflater().inflate(R.layout.permission_check_dialog_layout, null);
        dialog = new Dialog(activity, R.style.live_base_test_subject_dialog_theme_dimenable);
        // Because setCancelable(false) runs after this, neither an outside touch nor the back key
        // cancels the dialog, and only the two buttons close it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        findView(view);
        // Only when the skin download type equals 1 and the preset dialog skin is not empty does
        // the action button take its text, normal and pressed colours from that skin; otherwise
        // the layout's own colours stay.
        if (ChangeSkinUtil.getSkinsDownloadType() == 1) {
            PreSkin.Dialog dialog = ChangeSkinUtil.getPreByJsonObject().dialog;
            if (!dialog.isEmpty()) {
                mDialogBt.setTextColor(ChangeSkinUtil.Color.parseColor(dialog.positiveBtnTextColor));
                ChangeSkinUtil.setBgColor(mDialogBt, dialog.positiveBtnColor, "", dialog.positiveBtnPressedColor, "", "", 80);
            }
        }
    }

    /**
     * Must run on the view that was just passed to setContentView, because showPermissionDialog
     * uses all four fields without null checks.
     */
    private void findView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 46151, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        mDialogClose = view.findViewById(R.id.mvp_permission_dialog_close);
        mDialogTitle = view.findViewById(R.id.mvp_permission_check_dialog_title);
        mDialogContent = view.findViewById(R.id.mvp_permission_check_dialog_content);
        mDialogBt = view.findViewById(R.id.mvp_permission_dialog_bt);
    }

    /**
     * Returns without showing if the Activity is gone or finishing, or if it is a LiveBaseActivity
     * whose window is not attached. A null or empty title or content hides its TextView; for
     * example, title "Camera" and content "" show only the title.
     */
    public void showPermissionDialog(CharSequence title, CharSequence content, int bt_content
            , final IDialogCallBack callBack) {

        if (PatchProxy.proxy(new Object[]{title, content, new Integer(bt_content), callBack}, this, changeQuickRedirect, false, 46152, new Class[]{CharSequence.class, CharSequence.class, Integer.TYPE, IDialogCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        Activity activity = weakReference == null ? null : weakReference.get();

        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (activity instanceof LiveBaseActivity) {
            if (!((LiveBaseActivity)activity).mIsWindowAttach) {
                return;
            }
        }
        // dismiss and release leave the field null, so the dialog and its view fields are rebuilt
        // here.
        if (dialog == null) {
            initView();
        }

        // Closing a visible dialog first means repeated calls reuse one dialog instead of stacking
        // windows.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // Listeners are set again on every call, so each click reaches the callBack from the
        // latest show; a null callBack just closes the dialog.
        mDialogClose.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 46156, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
                if (callBack != null) {
                    callBack.close();
                }
            }
        });

        mDialogBt.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 46157, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
                if (callBack != null) {
                    callBack.onClick();
                }
            }
        });

        if (TextUtils.isEmpty(title)) {
            mDialogTitle.setVisibility(View.GONE);
        } else {
            mDialogTitle.setVisibility(View.VISIBLE);
            mDialogTitle.setText(title);
        }

        if (TextUtils.isEmpty(content)) {
            mDialogContent.setVisibility(View.GONE);
        } else {
            mDialogContent.setVisibility(View.VISIBLE);
            mDialogContent.setText(content);
        }

        // The WindowUtils calls bracket show(); the after and finish calls still run when show()
        // is skipped for an invalid Activity.
        if (dialog.getWindow() != null) {
            WindowUtils.beforeDialogShow(dialog.getWindow());
        }

        if (!ActivityUtils.isActivityInvalid(activity)) {
            dialog.show();
        }
        WindowUtils.afterDialogShow(dialog.getWindow());
        WindowUtils.finishDialogShow(dialog.getWindow());
    }

    public void showPermissionDialog(String bt_content, int bt_pos
            , final IDialogCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{bt_content, new Integer(bt_pos), callBack}, this, changeQuickRedirect, false, 46153, new Class[]{String.class, Integer.TYPE, IDialogCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // The string becomes the title, and the empty content hides the body text.
        showPermissionDialog(bt_content, "", bt_pos, callBack);
    }

    /**
     * Only a showing dialog is dropped; a built but hidden dialog is kept and reused by the next
     * show.
     */
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46154, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * After this, the object cannot show again, because showPermissionDialog finds no Activity.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46155, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        if (weakReference != null) {
            weakReference.clear();
            weakReference = null;
        }
    }

    /**
     * onClick is reported for the action button and close for the close icon, both after the
     * dialog has been dismissed.
     */
    public interface IDialogCallBack {
        void onClick();
        void close();
    }


}
