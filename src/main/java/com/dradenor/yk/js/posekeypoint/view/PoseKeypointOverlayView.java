/*
 * Draws one filled yellow dot over its area for a mapped pose keypoint. Callers push a point and
 * radius through updatePoint and remove the point with clear; both store state and call
 * invalidate, and onDraw reads that state to draw a circle centred on the point. Nothing is drawn
 * before the first updatePoint or after clear. A small map also caches child view lookups by id.
 */
package com.dradenor.yk.js.posekeypoint.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.homework.livecommon.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yk.js.posekeypoint.PoseKeypointMappedPoint;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PoseKeypointOverlayView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Id-to-view cache, filled by _$_findCachedViewById and emptied by _$_clearFindViewByIdCache.
     */
    public Map<Integer, View> _$_findViewCache;

    
    private final Paint paint;
    
    private final RectF pointRect;
    
    /**
     * Null means no dot; set by updatePoint, reset by clear.
     */
    private PoseKeypointMappedPoint point;
    
    /**
     * Starts at 4 dp converted to pixels; updatePoint replaces it with the caller's value, which
     * is used as pixels when drawing.
     */
    private float radius;

    public PoseKeypointOverlayView(Context context) {
        this(context, null, 2, null);
    }

    /**
     * Bit 2 of mask marks attributeSet as omitted, so it is replaced with null before the
     * two-argument constructor runs.
     */
    public /* synthetic */ PoseKeypointOverlayView(Context context, AttributeSet attributeSet, int mask, DefaultConstructorMarker marker) {
        this(context, ((mask & 2) != 0 ? null : attributeSet));
    }

    public PoseKeypointOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        
        this._$_findViewCache = new LinkedHashMap();
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, for smooth circle edges; -256 is the ARGB int
        // 0xFFFFFF00, opaque yellow.
        Paint paint = new Paint(1);
        paint.setColor(-256);
        paint.setStyle(Paint.Style.FILL);
        this.paint = paint;
        this.pointRect = new RectF();
        this.radius = ScreenUtil.dp2px(4.0f);
    }

/**
     * 更新关键点
     */
    public final void updatePoint(PoseKeypointMappedPoint point, float radius) {
        if (PatchProxy.proxy(new Object[]{point, new Float(radius)}, this, changeQuickRedirect, false, 59761, new Class[]{PoseKeypointMappedPoint.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.point = point;
        this.radius = radius;
        invalidate();
    }

    
    public final void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59762, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.point = null;
        invalidate();
    }

    
    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 59763, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        PoseKeypointMappedPoint poseKeypointMappedPoint = this.point;
        if (poseKeypointMappedPoint == null) {
            return;
        }
        // The square bounding box makes drawOval draw a circle: a point at (100, 50) with radius 4
        // gives the rect (96, 46, 104, 54).
        this.pointRect.set(poseKeypointMappedPoint.getX() - this.radius, poseKeypointMappedPoint.getY() - this.radius, poseKeypointMappedPoint.getX() + this.radius, poseKeypointMappedPoint.getY() + this.radius);
        canvas.drawOval(this.pointRect, this.paint);
    }

    public void _$_clearFindViewByIdCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59764, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this._$_findViewCache.clear();
    }

    public View _$_findCachedViewById(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 59765, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        Map<Integer, View> map = this._$_findViewCache;
        View view = map.get(Integer.valueOf(i));
        // Only found views are cached, so an id that findViewById misses is searched again on each
        // call.
        if (view == null) {
            View findViewById = findViewById(i);
            if (findViewById != null) {
                map.put(Integer.valueOf(i), findViewById);
                view = findViewById;
            } else {
                view = null;
            }
        }
        return view;
    }
}
