/*
 * The factory makes one per page, enabled only when the style is exactly "deer". Once attached,
 * the cover sits over the root and is driven by reportStep and reportStatus. The step is kept even
 * before attachment, so the first draw shows the highest step already reported. release detaches
 * the cover, and a later attachView would add a new one.
 */
package com.baidu.homework.activity.live.web.deer;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.homework.activity.live.web.deer.status.DeerLoadStatus;
import com.syronix.page.model.HybridParamsInfo;

/**
 * The "deer" loading view a page asks for with loadStyle=deer: a cover over the page that counts the
 * load steps up to 100 and then goes away, or says the load failed. Other styles disable it.
 */
public class DeerController {
    public static final String STYLE = "deer";
    public static final Factory factory = new Factory();

    public static class Factory {
        public DeerController create(Activity activity, String style, HybridParamsInfo params) {
            return new DeerController(activity, STYLE.equals(style));
        }
    }

    private final Activity activity;
    private final boolean enabled;
    private TextView cover;
    private int step;

    DeerController(Activity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void attachView(View root) {
        // A disabled controller, an existing cover or a root that cannot hold children adds
        // nothing, so a second call never stacks covers.
        if (!enabled || cover != null || !(root instanceof ViewGroup)) {
            return;
        }
        cover = new TextView(activity);
        cover.setGravity(Gravity.CENTER);
        cover.setBackgroundColor(Color.rgb(255, 243, 224));
        cover.setTextColor(Color.rgb(121, 85, 72));
        ((ViewGroup) root).addView(cover, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        reportStep(0);
    }

    public int getStep() {
        return step;
    }

    /** A load step, 0 to 100; 100 removes the cover. */
    public void reportStep(int step) {
        // The step only rises: reporting 60 then 40 keeps 60, so late or out-of-order reports
        // never move the count back.
        this.step = Math.max(this.step, step);
        if (cover == null) {
            return;
        }
        cover.setText("小鹿加载中 " + this.step + "%");
        cover.setVisibility(this.step >= 100 ? View.GONE : View.VISIBLE);
    }

    public void reportStatus(DeerLoadStatus status) {
        if (cover == null) {
            return;
        }
        // A failure shows the cover again with the failure text, even after it was hidden at 100.
        // LOADING matches neither branch, so it changes nothing.
        if (status == DeerLoadStatus.LOAD_FAIL) {
            cover.setText("加载失败，请稍后重试");
            cover.setVisibility(View.VISIBLE);
        } else if (status == DeerLoadStatus.LOAD_SUCCESS) {
            reportStep(100);
        }
    }

    public void release() {
        if (cover != null && cover.getParent() instanceof ViewGroup) {
            ((ViewGroup) cover.getParent()).removeView(cover);
        }
        cover = null;
    }
}
