/*
 * Clips its children to a rounded rectangle the size of the view, using an outline that reads
 * radius each time it is asked for.
 */
package com.baidu.homework.livecommon.widget.round;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

/** A RelativeLayout whose content is clipped to round corners of the given radius (px). */
public class RCRelativeLayout extends RelativeLayout {
    private float radius;

    public RCRelativeLayout(Context context) {
        super(context);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Radius 0, the starting value, gives square corners.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        // Needed so the new radius is used right away instead of at the next outline update.
        invalidateOutline();
    }
}
