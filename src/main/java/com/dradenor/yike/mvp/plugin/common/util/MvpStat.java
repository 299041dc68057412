package com.dradenor.yike.mvp.plugin.common.util;

/** Names of the live room's statistics events. */
public class MvpStat {
    /** seek bar dragged: drag_start_time, drag_end_time */
    public static final String YK_N294_84_2 = "YK_N294_84_2";
    /** seek bar released: click_time */
    public static final String YK_N294_85_2 = "YK_N294_85_2";
    /** question marker tapped */
    public static final String YK_N294_86_2 = "YK_N294_86_2";
    /** poor-network overlay hidden: duration (s), extra (rtt) */
    public static final String YK_N328_0_1 = "YK_N328_0_1";
    /** record player prepared: isAsync */
    public static final String E8A_040 = "E8A_040";
    /** record player first frame: isAsync */
    public static final String E8A_041 = "E8A_041";
    /** record player error: errorCode */
    public static final String E8A_042 = "E8A_042";
    /** branch card shown: uid, courseID, lessonID, branchMaterialType (1 picture, 2 default), roomID */
    public static final String HVR_007 = "HVR_007";
}
