/*
 * Bottom-sheet dialog that hosts a web-based grade picker. newInstance stores the page URI in the
 * arguments. onCreateView sizes and anchors the dialog window, inflates the layout, and, when a
 * URI is present, adds a SelectGradeHybridFragment built from it into the container_web_view slot.
 */
package com.baidu.homework.activity.live.main.gradeDialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.homework.livecommon.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.sale.R;

public class SelectGradeHybridDialog extends DialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The URI is kept in the fragment arguments, so it is still available when the system
     * recreates the dialog.
     */
    public static SelectGradeHybridDialog newInstance(String gradePopUpUri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{gradePopUpUri}, null, changeQuickRedirect, true, 1967, new Class[]{String.class}, SelectGradeHybridDialog.class);
        if (result.isSupported) {
            return (SelectGradeHybridDialog) result.result;
        }
        Bundle args = new Bundle();
        args.putString("gradePopUpUri", gradePopUpUri);
        SelectGradeHybridDialog fragment = new SelectGradeHybridDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 1968, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // This relies on DialogFragment having created the dialog before onCreateView. The window
        // is reconfigured each time the view is created.
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window is full width, fixed at 466dp tall and pinned to the bottom edge.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 466dp is converted to pixels for the current screen density.
        lp.height = ScreenUtil.dp2px(466.0f);
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.Bottom_Top_WindowAnimation);
        View view = inflater.inflate(R.layout.dialog_select_grade_layout, null);
        // The findFragmentById check stops a restored child fragment from being added a second
        // time after recreation. A missing or empty URI leaves the container empty.
        if (getArguments() != null && getChildFragmentManager().findFragmentById(R.id.container_web_view) == null) {
            String uri = getArguments().getString("gradePopUpUri");
            if (!TextUtils.isEmpty(uri)) {
                SelectGradeHybridFragment selectGradeHybridFragment = SelectGradeHybridFragment.newInstance(uri);
                FragmentManager supportFragmentManager = getChildFragmentManager();
                FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.container_web_view, selectGradeHybridFragment);
                fragmentTransaction.commit();
            }
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1969, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The style is set in onCreate so it is in place before the dialog is built: no title,
        // DialogFullScreen theme.
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen);
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1970, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
    }
}
