/*
 * A FrameLayout that creates one SurfaceView filling its whole area when constructed, hands that
 * same view out through getNewInnerView, and detaches it in release().
 */
package com.syronix.player.render;

import android.content.Context;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UnionRenderPreviewView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SurfaceView surfaceView;

    public UnionRenderPreviewView(Context context) {
        super(context);
        init(context);
    }

    /**
     * When PatchProxy reports support, the body is skipped and surfaceView stays null.
     */
    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false,27162,new Class[]{Context.class},Void.TYPE).isSupported) {
            return;
        }
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public SurfaceView getNewInnerView() {
        return surfaceView;
    }

    /**
     * Removes the child but keeps the field, so getNewInnerView still returns the detached
     * SurfaceView afterwards.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,27163,new Class[0],Void.TYPE).isSupported) {
            return;
        }
        removeAllViews();
    }
}
