/*
 * Shrinks the measured size to the largest box of the set ratio that fits the parent's bounds.
 * Until a ratio is set, or if either part of it is zero, the view takes the bounds whole.
 */
package com.syronix.yike.scan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/** A preview surface that keeps the camera's aspect ratio within its bounds. */
public class AutoFitSurfaceView extends SurfaceView {
    private int ratioWidth;
    private int ratioHeight;

    public AutoFitSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(int width, int height) {
        ratioWidth = width;
        ratioHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (ratioWidth == 0 || ratioHeight == 0) {
            setMeasuredDimension(width, height);
        } else if (width < height * ratioWidth / ratioHeight) {
            setMeasuredDimension(width, width * ratioHeight / ratioWidth);
        } else {
            setMeasuredDimension(height * ratioWidth / ratioHeight, height);
        }
    }
}
