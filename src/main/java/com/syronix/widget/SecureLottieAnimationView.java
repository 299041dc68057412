package com.syronix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.baidu.homework.livecommon.log.LiveLog;

/**
 * A Lottie view whose drawing failures are logged instead of crashing the page.
 */
public class SecureLottieAnimationView extends LottieAnimationView {

    public SecureLottieAnimationView(Context context) {
        super(context);
    }

    public SecureLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Draws on the hardware layer, or lets Lottie pick how to draw. */
    public void useHardwareAcceleration(boolean use) {
        setRenderMode(use ? RenderMode.HARDWARE : RenderMode.AUTOMATIC);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (RuntimeException e) {
            LiveLog.log("lottie draw failed: " + e);
        }
    }
}
