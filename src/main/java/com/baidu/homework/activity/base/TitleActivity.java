package com.baidu.homework.activity.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.livecommon.base.YKBaseActivity;
import com.syronix.airclass.R;

/**
 * A page with the shared title bar over its content: the title, a back button (which calls
 * onLeftButtonClicked) and a loading mark on the right while the page loads.
 */
public class TitleActivity extends YKBaseActivity {
    private View titleBar;
    private TextView titleView;
    private View loadingView;
    private boolean pageReady;
    private DialogUtil dialogUtil;

    @Override
    public void setContentView(int layoutResID) {
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null, false));
    }

    @Override
    public void setContentView(View view) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = LayoutInflater.from(this).inflate(R.layout.common_title_bar_old, root, false);
        root.addView(titleBar);
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        titleView = titleBar.findViewById(R.id.title_name);
        loadingView = titleBar.findViewById(R.id.title_right_progressBar);
        titleBar.findViewById(R.id.title_left_btn).setOnClickListener(this::onLeftButtonClicked);
        super.setContentView(root);
    }

    /** The back button of the title bar; it goes back. */
    public void onLeftButtonClicked(View leftView) {
        onBackPressed();
    }

    public void setTitleText(CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setTitleRes(int titleId) {
        setTitleText(getString(titleId));
    }

    /** The page's own title, as its web page names it. */
    public void updateTitle(String title) {
        setTitleText(title);
    }

    public void setTitleVisible(boolean visible) {
        if (titleBar != null) {
            titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setPageReady(boolean ready) {
        pageReady = ready;
    }

    public boolean isPageReady() {
        return pageReady;
    }

    public void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        setPageReady(true);
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public DialogUtil getDialogUtil() {
        if (dialogUtil == null) {
            dialogUtil = new DialogUtil();
        }
        return dialogUtil;
    }
}
