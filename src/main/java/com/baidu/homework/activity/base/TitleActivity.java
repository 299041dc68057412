package com.baidu.homework.activity.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.livecommon.base.YKBaseActivity;
import com.syronix.airclass.R;

/**
 * A page with the shared title bar over its content: the title, a back button (which calls
 * onLeftButtonClicked), a right button (which calls onRightButtonClicked), the line under the bar
 * and a loading mark on the right while the page loads.
 */
public class TitleActivity extends YKBaseActivity {
    protected View mTitleBar;
    private TextView titleView;
    private View loadingView;
    private ImageButton leftButton;
    private TextView rightButton;
    private View titleLine;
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
        mTitleBar = LayoutInflater.from(this).inflate(R.layout.common_title_bar_old, root, false);
        root.addView(mTitleBar);
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        titleView = mTitleBar.findViewById(R.id.title_name);
        loadingView = mTitleBar.findViewById(R.id.title_right_progressBar);
        leftButton = mTitleBar.findViewById(R.id.title_left_btn);
        rightButton = mTitleBar.findViewById(R.id.title_right_btn);
        titleLine = mTitleBar.findViewById(R.id.title_line);
        leftButton.setOnClickListener(this::onLeftButtonClicked);
        rightButton.setOnClickListener(this::onRightButtonClicked);
        super.setContentView(root);
    }

    /** The layout alone, with no title bar, for pages that draw their own or none. */
    public void setContentView(int layoutResID, boolean withoutTitleBar) {
        if (withoutTitleBar) {
            super.setContentView(LayoutInflater.from(this).inflate(layoutResID, null, false));
        } else {
            setContentView(layoutResID);
        }
    }

    /** Colours the page behind its content (0: see-through, over the page below). */
    public void setContentBackground(int color) {
        getWindow().getDecorView().setBackgroundColor(color);
        findViewById(android.R.id.content).setBackgroundColor(color);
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

    public void setTitleText(int resId) {
        setTitleText(getString(resId));
    }

    public void setTitleRes(int titleId) {
        setTitleText(getString(titleId));
    }

    /** The page's own title, as its web page names it. */
    public void updateTitle(String title) {
        setTitleText(title);
    }

    public void setTitleVisible(boolean visible) {
        if (mTitleBar != null) {
            mTitleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setTitleLineVisible(boolean visible) {
        if (titleLine != null) titleLine.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setLeftButtonIcon(int resId) {
        if (leftButton != null) leftButton.setImageResource(resId);
    }

    public void setRightButtonText(String text) {
        if (rightButton == null) return;
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(text);
    }

    public void setRightButtonText(String text, int colorResId) {
        setRightButtonText(text);
        if (rightButton != null) rightButton.setTextColor(getResources().getColor(colorResId));
    }

    public void setRightButtonText(int resId) {
        setRightButtonText(getString(resId));
    }

    public void setRightEnabled(boolean enabled) {
        if (rightButton != null) rightButton.setEnabled(enabled);
    }

    /** Shows (true) or hides the right button. */
    public void setRightInVisible(boolean visible) {
        if (rightButton != null) rightButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setRightVisible(boolean visible) {
        setRightInVisible(visible);
    }

    /** An icon in place of the right button's text. */
    public void setRightButtonIcon(int resId) {
        if (rightButton == null) return;
        rightButton.setText("");
        rightButton.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public View getRightButton() {
        return rightButton;
    }

    public TextView getRightTextView() {
        return rightButton;
    }

    /** A tap on the right button. */
    public void onRightButtonClicked(View v) {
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
