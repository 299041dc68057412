/*
 * Computes the largest 16:9 slide area that fits a view, minus a fixed margin, for laying out the
 * PPT.
 */
package com.dradenor.yike.mvp.util;

import com.baidu.homework.livecommon.util.DeviceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LiveSizeUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static class Size {
        public float width = 0f;
        public float height = 0f;

        public Size(float width,float height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Converted from 12 dp once, when the class loads, using the device density at that time.
     */
    public static final int PPT_PADDING_SIZE = DeviceUtils.dp2px(12); // PPT离屏幕边缘的距离

    public static Size getPPTSize(float vW, float vH) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(vW), new Float(vH)}, null, changeQuickRedirect, true, 49963, new Class[]{Float.TYPE, Float.TYPE}, Size.class);
        if (result.isSupported) {
            return (Size) result.result;
        }
        // The longer side is always taken as the width, so the portrait and landscape sizes of one
        // view give the same result.
        float viewWidth = Math.max(vW,vH);
        float viewHeight = Math.min(vW,vH);

        float w = viewWidth;
        float h = viewHeight;
        // Compares the view's aspect ratio with 16:9 by cross-multiplying; for a 2400 by 1080
        // view, 21600 exceeds 17280, so the height limits, and with a 36 px margin h becomes 1044
        // and w 1856.
        if (viewWidth * 9.0f > viewHeight * 16.0f) {
            // view长宽比比9:16更宽， 应该以高度为准
            h = viewHeight - PPT_PADDING_SIZE;
            w = h * (16f / 9f);

        } else {
            // view长宽比比9:16更窄，应该以宽度为准
            w = viewWidth - PPT_PADDING_SIZE;
            // The margin is subtracted once from the limiting side, not once per edge.
            h = w * 9f / 16f;
        }

        return new Size(w,h);

    }
}
