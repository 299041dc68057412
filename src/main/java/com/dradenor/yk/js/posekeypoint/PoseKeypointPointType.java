/*
 * Maps integer codes from the JS side to three pose keypoints, each tied to an index in the pose
 * landmark list. fromJsValue turns an incoming code back into a constant.
 */
package com.dradenor.yk.js.posekeypoint;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 角点检测点类型。
 */
public enum PoseKeypointPointType {
    /**
     * JS code 1 reads landmark 0; codes 2 and 3 read landmarks 10 and 9.
     */
    NOSE(1, 0),
    LEFT_WRIST(2, 10),
    RIGHT_WRIST(3, 9);

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion(null);

    private final int jsValue;
    private final int landmarkIndex;

    PoseKeypointPointType(int jsValue, int landmarkIndex) {
        this.jsValue = jsValue;
        this.landmarkIndex = landmarkIndex;
    }

    public final int getJsValue() {
        return this.jsValue;
    }

    /**
     * 姿态关键点列表中的索引。
     */
    public final int getLandmarkIndex() {
        return this.landmarkIndex;
    }

    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * @param value 外部业务传入的角点类型值
         */
        public final PoseKeypointPointType fromJsValue(int value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(value)}, this, changeQuickRedirect, false, 59719, new Class[]{Integer.TYPE}, PoseKeypointPointType.class);
            if (result.isSupported) {
                return (PoseKeypointPointType) result.result;
            }
            // Linear scan over the three constants; an unknown code such as 0 or 4 returns null,
            // so callers must handle null.
            for (PoseKeypointPointType item : PoseKeypointPointType.values()) {
                if (item.getJsValue() == value) {
                    return item;
                }
            }
            return null;
        }
    }
}
