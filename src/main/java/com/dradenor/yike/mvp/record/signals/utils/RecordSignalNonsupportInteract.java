package com.dradenor.yike.mvp.record.signals.utils;

import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Signals a recorded room cannot run, since they need a live teacher: going on the mic and on
 * stage (the values of LcsCode's SIGN_NO_VIDEO_MIC_*, SIGN_NO_MATH_VIDEO_MIC_* and SIGN_NO_ON_STAGE_*).
 */
public class RecordSignalNonsupportInteract {
    private static final Set<Integer> NONSUPPORT = new HashSet<>(Arrays.asList(
            36011, 36012, 36013, 36018, 36019, 36020, 36022, 83202, 83203, 83221));

    public static boolean checkNonsupportInteract(MediaMessage message) {
        return message != null && NONSUPPORT.contains(message.sig_no);
    }
}
