/*
 * A loading overlay inflated once, added to the activity's content view only while shown and
 * removed on every hide. After a hide, further shows are ignored until showInterval has passed,
 * and a show while already visible is ignored. Each hide of a visible overlay reports how long it
 * was shown, in whole seconds, and the rtt it was shown with.
 */
package com.dradenor.yike.mvp.plugin.net.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.homework.livecommon.event.EventStatistics;
import com.example.lib_teach_base_plugin.R;
import com.syronix.common.logger.Logger;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;

public class NetNotifyView {

    private static final Logger Log = new Logger("net_checker", true);
    private static final String TAG = "loading";
    private Activity context;
    private LinearLayout frameLayout;
    private View mRootView;
    private long showInterval = 300 * 1000;
    private long lastTime = -1;
    private ViewGroup parent;
    private long showtime = -1;
    private int showRtt;

    public NetNotifyView(Activity context, long showInterval) {
        parent = context.findViewById(android.R.id.content);
        // The argument is in seconds; for example 300 becomes 300000 ms of quiet time after each
        // hide.
        this.showInterval = showInterval * 1000;
        initView(context);
    }

    private void initView(Activity context) {
        this.context = context;
        mRootView = LayoutInflater.from(context).inflate(R.layout.mvp_live_net_check_loading, null);
        frameLayout = mRootView.findViewById(R.id.teaching_plugin_danmu_loading);
        mRootView.setVisibility(View.GONE);
    }

    public void showLoading(int showRtt) {

        // lastTime starts at -1, so the first call always passes this check.
        if (lastTime != 0 && System.currentTimeMillis() - lastTime < showInterval) {
            Log.e(TAG, "showLoading time is too short, show");
            return;
        }

        if (isVisible()) {
            Log.e(TAG, "showLoading isVisible");
            return;
        }

        if (mRootView.getParent() == null) {
            parent.addView(mRootView);
        }

        Log.e(TAG, "showLoading");
        mRootView.setVisibility(View.VISIBLE);
        frameLayout.setVisibility(View.VISIBLE);

        showtime = System.currentTimeMillis();
        this.showRtt = showRtt;
    }

    public void hideLoading() {
        if (mRootView != null) {
            if (isVisible()) {
                lastTime = System.currentTimeMillis();
                // Integer division truncates, so a 4500 ms display reports 4.
                EventStatistics.onEvent(MvpStat.YK_N328_0_1, new String[]{"duration", "" + ((System.currentTimeMillis() - showtime)/1000), "extra", "" + showRtt});
            }
            mRootView.setVisibility(View.GONE);
        }
        if (parent != null) {
            // Removed on every hide, attached or not, so showLoading must add it again.
            parent.removeView(mRootView);
        }
        Log.e(TAG, "hideLoading");
    }

    private boolean isVisible() {
        if (mRootView != null &&
                mRootView.getParent() != null &&
                mRootView.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }


    public void release() {
        Log.e(TAG, "release");
        this.hideLoading();
        // The parent view reference is kept; only the activity is dropped.
        context = null;
    }
}
