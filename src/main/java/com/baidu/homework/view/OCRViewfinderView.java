package com.baidu.homework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * The book scan's viewfinder over the camera preview: a frame a tenth of the preview's width in
 * from each side and the middle three fifths of its height; the rest is dimmed. Photos are
 * cropped to this frame.
 */
public class OCRViewfinderView extends View {
    private final Paint dim = new Paint();
    private final Paint border = new Paint();
    private int surfaceWidth;
    private int surfaceHeight;

    public OCRViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dim.setColor(0x99000000);
        border.setColor(Color.WHITE);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(4);
    }

    public void setSurfaceViewSize(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        invalidate();
    }

    /** The frame in the preview's pixels. */
    public Rect getFramingRect() {
        int width = surfaceWidth > 0 ? surfaceWidth : getWidth();
        int height = surfaceHeight > 0 ? surfaceHeight : getHeight();
        return new Rect(width / 10, height / 5, width - width / 10, height - height / 5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect frame = getFramingRect();
        canvas.drawRect(0, 0, getWidth(), frame.top, dim);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), dim);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, dim);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, dim);
        canvas.drawRect(frame, border);
    }
}
