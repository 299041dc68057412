package com.syronix.airclass.deviceconfig.task;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The turning of a radar or loading image while something is searched for or awaited.
 */
public class RadarAnimatorHelper {
    public static ObjectAnimator createRadarAnimator(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }

    public static void release(ObjectAnimator animator) {
        if (animator != null) {
            animator.cancel();
        }
    }
}
