/*
 * Widens the touch area of the playback seek bar. A touch anywhere on the bottom bar within 500 px
 * above or below the bar is rewritten into a touch on the bar and passed to the bar's
 * onTouchEvent.
 */
package com.dradenor.yike.mvp.record.service.controlbar;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.playback.plugin.bar.widget.PlaybackSeekView;

public class SeekBarParentClickHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 扩大seek范围,使seek容易点击
     */
    public void setTouchLarger(final PlaybackSeekView mSeekBar, ViewGroup rlBottomBar) {
        if (PatchProxy.proxy(new Object[]{mSeekBar, rlBottomBar}, this, changeQuickRedirect, false, 48994, new Class[]{PlaybackSeekView.class, ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replaces any touch listener already set on the bottom bar.
        rlBottomBar.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent e) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, e}, this, changeQuickRedirect, false, 48995, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return (Boolean) proxy.result;
                }
                // A missing or hidden bar leaves the touch unhandled by returning false.
                if (mSeekBar == null || mSeekBar.getVisibility() != View.VISIBLE) {
                    return false;
                }
                Rect hitRect = new Rect();
                mSeekBar.getHitRect(hitRect);
                //bottomBar上touch-Y不在seek控件范围内,忽略
                if (e.getY() < (hitRect.top - 500) || e.getY() > (hitRect.bottom + 500)) {
                    return false;
                }
                // The vertical position is pinned to the middle of the bar's hit rect, and the
                // horizontal position is shifted by its left edge and clamped to 0..width; with
                // left 40 and width 800, x 20 becomes 0, x 500 becomes 460 and x 900 becomes 800.
                float y = hitRect.top + hitRect.height() / 2.0f;
                float x = e.getX() - hitRect.left;
                // limit x to width of bar
                if (x <= 0) {
                    x = 0;
                } else if (x > hitRect.width()) {
                    x = hitRect.width();
                }
                //我们自己发送事件,故就不用再慢慢计算progress了
                e = MotionEvent.obtain(e.getDownTime(), e.getEventTime(), e.getAction(), x, y, e.getMetaState());
                return mSeekBar.onTouchEvent(e);
            }
        });
    }
}
