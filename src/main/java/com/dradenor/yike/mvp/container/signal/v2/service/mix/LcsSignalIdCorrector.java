/*
 * Persists the last signal id for each course, lesson, group and class combination in ZybMMkv and
 * reads it back. updateSignalId and getLastSignalId share the key built by key, so a read sees the
 * latest write for the same four ids. Storage exceptions are printed and swallowed in both
 * methods.
 */
package com.dradenor.yike.mvp.container.signal.v2.service.mix;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.datastorage.ZybMMkv;

/**
 * LCS信令id刷新器
 */
public class LcsSignalIdCorrector {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void updateSignalId(long courseId, long lessonId, long groupId, long classId, long signalId) {
        if (PatchProxy.proxy(new Object[]{new Long(courseId),new Long(lessonId),new Long(groupId),new Long(classId),new Long(signalId)},null,changeQuickRedirect,true,41952,new Class[]{long.class,long.class,long.class,long.class,long.class},Void.TYPE).isSupported){
            return;
        }

        try {
            // Overwrites any earlier id under this key; signalId itself is not part of the key.
            ZybMMkv.putLong(key(courseId, lessonId, groupId, classId), signalId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取到上一次的信令id。
     */
    public static long getLastSignalId(long courseId, long lessonId, long groupId, long classId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId),new Long(lessonId),new Long(groupId),new Long(classId)},null,changeQuickRedirect,true,41953,new Class[]{long.class,long.class,long.class,long.class},Long.TYPE);
        if (result.isSupported){
            return (Long) result.result;
        }

        try {
            return ZybMMkv.getLong(key(courseId, lessonId, groupId, classId));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only when the read throws, so 0 stands in for a failed read.
        return 0;
    }

    private static String key(long courseId, long lessonId, long groupId, long classId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId),new Long(lessonId),new Long(groupId),new Long(classId)},null,changeQuickRedirect,true,41954,new Class[]{long.class,long.class,long.class,long.class},String.class);
        if (result.isSupported){
            return (String) result.result;
        }

        // For example, ids 10, 20, 3 and 4 give "10_20_3_4"; a negative id keeps its minus sign,
        // as in "10_-1_3_4".
        return courseId + "_" + lessonId + "_" + groupId + "_" + classId;
    }
}
