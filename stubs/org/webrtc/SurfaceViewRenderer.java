/*
 * Stand-in for WebRTC's SurfaceViewRenderer (a video renderer is not rebuilt): a plain
 * SurfaceView on which nothing is drawn.
 */
package org.webrtc;

import android.content.Context;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView {
    public SurfaceViewRenderer(Context context) {
        super(context);
    }
}
