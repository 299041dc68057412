/*
 * Paints text in a left-to-right linear gradient across the view's width, or in a plain colour.
 * setGradientColor stores the colours and stops and builds the shader, onSizeChanged rebuilds it
 * for the new width, and setDefaultColor clears the colours, the stops and the shader.
 */
package com.syronix.widget;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text view whose text is one colour or a left-to-right gradient. */
public class GradientAppCompatTextView extends AppCompatTextView {
    private int[] colors;
    private float[] positions;

    public GradientAppCompatTextView(Context context) {
        super(context);
    }

    public GradientAppCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultColor(int color) {
        colors = null;
        positions = null;
        getPaint().setShader(null);
        setTextColor(color);
    }

    public void setGradientColor(int[] colors, float[] positions) {
        this.colors = colors;
        this.positions = positions;
        applyGradient(getWidth());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyGradient(w);
    }

    private void applyGradient(int width) {
        // Before layout the width is 0, so no shader is made then; onSizeChanged builds it once
        // the size is known.
        if (colors != null && width > 0) {
            getPaint().setShader(new LinearGradient(0, 0, width, 0, colors, positions, Shader.TileMode.CLAMP));
        }
    }
}
