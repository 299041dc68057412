/*
 * Base activity that sets up the window in onCreate from two hooks a subclass can override, and
 * adds a swipe-back gesture. onCreate runs the parent first. It then applies the immersive status
 * bar when translucentStatusBar() returns true, and a transparent navigation bar drawn over by the
 * layout when translucentFull() returns true. Last it builds the gesture detector. While
 * swipe-back is on, dispatchTouchEvent hands every touch to that detector before normal dispatch.
 */
package com.baidu.homework.livecommon.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.common.utils.DeviceUtils;

/**
 * Base of the app's activities: system-bar hooks applied in onCreate, and swipe-back (a fling to
 * the right that starts at the left edge goes back) unless a page turns it off.
 */
public class YKBaseActivity extends ZybBaseActivity {
    private static final int EDGE_DP = 24;
    private boolean swapBackEnabled = true;
    private GestureDetector swipeBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (translucentStatusBar()) {
            DeviceUtils.initImmersive(this);
        }
        if (translucentFull()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // The edge width in pixels is 24 dp times the screen density, for example 72 px at density
        // 3.
        float edge = EDGE_DP * getResources().getDisplayMetrics().density;
        swipeBack = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling counts only when it started inside the edge strip, moved right by more
                // than three edge widths (over 216 px at density 3), and was more than twice as
                // fast sideways as up or down. The null check covers a fling that has no start
                // event.
                if (e1 != null && e1.getX() <= edge && e2.getX() - e1.getX() > 3 * edge
                        && Math.abs(velocityX) > 2 * Math.abs(velocityY)) {
                    onBackPressed();
                    return true;
                }
                return false;
            }
        });
    }

    /** Window drawn under both system bars. */
    public boolean translucentFull() {
        return false;
    }

    /** Content drawn under a transparent status bar. */
    public boolean translucentStatusBar() {
        return false;
    }

    public void setSwapBackEnabled(boolean enabled) {
        swapBackEnabled = enabled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A consumed fling ends dispatch, so the page's views never get it. swipeBack is null
        // until onCreate has built it.
        if (swapBackEnabled && swipeBack != null && swipeBack.onTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
