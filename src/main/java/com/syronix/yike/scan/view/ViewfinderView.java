/*
 * On each invalidate, paints the colour over the whole view except a centred square two thirds of
 * the shorter side. drawViewfinder only triggers that redraw.
 */
package com.syronix.yike.scan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/** Darkens the preview around the centred square where a code is to be held. */
public class ViewfinderView extends View {

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a 1080×1920 view gives side 720, left 180 and top 600.
        int side = Math.min(getWidth(), getHeight()) * 2 / 3;
        int left = (getWidth() - side) / 2;
        int top = (getHeight() - side) / 2;
        canvas.save();
        canvas.clipOutRect(left, top, left + side, top + side);
        canvas.drawColor(Color.parseColor("#60000000"));
        canvas.restore();
    }
}
