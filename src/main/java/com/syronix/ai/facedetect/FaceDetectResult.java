/*
 * Holds one face-detection run's output: the detected face rows as points, and a list of feature
 * vectors that the face model appends to.
 */
package com.syronix.ai.facedetect;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class FaceDetectResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    private float[][] points;
    /**
     * Starts as an empty list that callers fill through getFeatures, which returns this list
     * itself rather than a copy.
     */
    private List<float[]> features = new ArrayList();

    public final float[][] getPoints() {
        return this.points;
    }

    public final void setPoints(float[][] points) {
        this.points = points;
    }

    public final List<float[]> getFeatures() {
        return this.features;
    }

    public final void setFeatures(List<float[]> features) {
        if (PatchProxy.proxy(new Object[]{features}, this, changeQuickRedirect, false, 17050, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Rejects null, keeping the list non-null for getFeatures callers.
        Intrinsics.checkNotNullParameter(features, "<set-?>");
        this.features = features;
    }
}
