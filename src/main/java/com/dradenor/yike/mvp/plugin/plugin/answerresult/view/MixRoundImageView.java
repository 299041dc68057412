/*
 * Clips an AppCompat image view to a rounded rectangle whose eight corner radii come from a
 * swappable array. Size changes and each draw keep a rectangle that matches the view's bounds.
 * onDraw rebuilds a path from that rectangle and the current radii, clips the canvas, then lets
 * the image draw inside the clip. Callers take one of four preset arrays from the getters and pass
 * it to setRids, which triggers a redraw.
 */
package com.dradenor.yike.mvp.plugin.plugin.answerresult.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.baidu.homework.livecommon.util.DeviceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 按 rids 给出的圆角裁剪的图片控件
 */

public class MixRoundImageView extends AppCompatImageView {
    /**
     * When a patch is installed for a method and reports isSupported, that method returns early,
     * or returns the patch's result, instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Path path;
    private RectF rectF;
    /**
     * 左边两个圆角为15，其余为0
     */
    private final float[] leftRids = new float[]{dpToPx(15), dpToPx(15), 0, 0, 0, 0, dpToPx(15), dpToPx(15)};

    /**
     * 周边一圈都一样
     */
    private final float[] allRids = new float[]{dpToPx(15), dpToPx(15), dpToPx(15), dpToPx(15), dpToPx(15), dpToPx(15), dpToPx(15), dpToPx(15)};

    /**
     * 四个圆角都为0
     */
    private final float[] middleRids = new float[]{0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * 右边两个圆角为15，其余为0
     */
    private final float[] lastRids = new float[]{0, 0, dpToPx(15), dpToPx(15), dpToPx(15), dpToPx(15), 0, 0};

    /**
     * Holds eight values in the order Path.addRoundRect expects: x and y radius pairs for
     * top-left, top-right, bottom-right and bottom-left. It starts at 15dp on every corner.
     */
    private float[] rids = new float[]{dpToPx(15), dpToPx(15), dpToPx(15), dpToPx(15), dpToPx(15), dpToPx(15), dpToPx(15), dpToPx(15)};

    public MixRoundImageView(Context context) {
        super(context);
        init();
    }

    public MixRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MixRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Returns the field itself, not a copy, so writing into the returned array changes that preset
     * for this view.
     */
    public float[] getLeftRids() {
        return leftRids;
    }

    public float[] getMiddleRids() {
        return middleRids;
    }

    public float[] getLastRids() {
        return lastRids;
    }

    public float[] getAllRids() {
        return allRids;
    }

    /**
     * Stores the array by reference and invalidates. addRoundRect needs at least eight values, so
     * a shorter array fails on the next draw.
     */
    public void setRids(float[] rids) {
        if (PatchProxy.proxy(new Object[]{rids}, this, changeQuickRedirect, false, 46457, new Class[]{float[].class}, Void.TYPE).isSupported) {
            return;
        }
        this.rids = rids;
        invalidate();
    }

    private float dpToPx(float dp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(dp)}, this, changeQuickRedirect, false, 46458, new Class[]{Float.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        return DeviceUtils.dp2px(dp);
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46459, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.path = new Path();
        this.rectF = new RectF();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 46460, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        if (rectF == null) {
            rectF = new RectF(0, 0, w, h);
        }
        if (w != oldw || h != oldh) {
            rectF.set(0, 0, w, h);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 46461, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (path == null) {
            path = new Path();
        }
        // Re-reads the size here so a draw that comes before, or without, onSizeChanged still
        // clips to the current bounds. For example, a 300x120 view given getLeftRids gets rounded
        // left corners and square right ones.
        int width = getWidth();
        int height = getHeight();
        if (rectF == null) {
            rectF = new RectF(0, 0, width, height);
        } else if (rectF.height() != height || rectF.width() != width) {
            rectF.set(0, 0, width, height);
        }
        path.reset();
        path.addRoundRect(rectF, rids, Path.Direction.CW);
        // Clipping must come before super.onDraw, otherwise the bitmap is drawn unclipped.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
