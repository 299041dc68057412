package com.syronix.player.render;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

/**
 * Stand-in for the player SDK's render view (a video renderer is not rebuilt): a FrameLayout
 * holding one SurfaceView that fills it, on which nothing is drawn.
 */
public class UnionPlayerView extends FrameLayout {
    private final SurfaceView surfaceView;

    public UnionPlayerView(Context context) {
        this(context, null);
    }

    public UnionPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }
}
