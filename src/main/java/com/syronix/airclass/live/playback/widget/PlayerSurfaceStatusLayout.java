/*
 * Hosts a player's render view, as the root of a PlayBaseFragment. When that view is a
 * SurfaceView, it reports the creation and destruction of its surface to one listener. Other kinds
 * of view produce no events.
 */
package com.syronix.airclass.live.playback.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

/** Holds a player's render surface and tells when the surface comes and goes. */
public class PlayerSurfaceStatusLayout extends FrameLayout {
    public enum SurfaceStatus {
        CREATED,
        DESTROYED
    }

    public interface SurfaceStatusListener {
        void onSurfaceStatusChanged(SurfaceStatus status);
    }

    private SurfaceStatusListener listener;

    public PlayerSurfaceStatusLayout(Context context) {
        this(context, null);
    }

    public PlayerSurfaceStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSurfaceStatusListener(SurfaceStatusListener listener) {
        this.listener = listener;
    }

    /** Shows the surface, filling the layout, in place of any earlier one. */
    public void setSurface(View surface) {
        // removeAllViews drops the earlier view, but a callback already added to that view's
        // holder stays on that holder.
        removeAllViews();
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Only a SurfaceView has a holder to watch; for any other view, such as a TextureView, no
        // status is reported.
        if (surface instanceof SurfaceView) {
            ((SurfaceView) surface).getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    // listener is read when the event fires, so a listener set after setSurface
                    // still hears it, and a null listener means the event is skipped.
                    if (listener != null) listener.onSurfaceStatusChanged(SurfaceStatus.CREATED);
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    if (listener != null) listener.onSurfaceStatusChanged(SurfaceStatus.DESTROYED);
                }
            });
        }
    }
}
