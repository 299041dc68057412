/*
 * Holds the string event ids sent by Unity page logging, split into HHF and HHH groups that each
 * have their own page-show id. PD3D_Process_Stage uses its own name as its value.
 */
package com.dradenor.coding.unity.nlog;

public final class UnityEventConst {
    /**
     * Private constructor plus one INSTANCE. Every member is a static constant, so callers read
     * them through the class name.
     */
    private UnityEventConst() {
    }

    public static final UnityEventConst INSTANCE = new UnityEventConst();


    /**
     * 页面展示
     */
    public static final String PAGE_SHOW = "HHF_001";
    /**
     * 点击开始编程
     */
    public static final String START_BUILD = "HHF_002";

    /**
     * 页面展示
     */
    public static final String PAGE_SHOW_3 = "HHH_001";
    /**
     * 点击返回按钮
     */
    public static final String BACK_PRESS = "HHH_002";
    /**
     * 点击上一步
     */
    public static final String PRE_STEP = "HHH_003";
    /**
     * 点击下一步
     */
    public static final String NEXT_STEP = "HHH_004";
    /**
     * 点击播放视频
     */
    public static final String PLAY_CLICK = "HHH_005";
    /**
     * 点击重新编程
     */
    public static final String RE_PLAY_CLICK = "HHH_006";
    /**
     * 点击当前部件列表展开
     */
    public static final String PART_LIST = "HHH_008";
    /**
     * Unity编译结束回调
     */
    public static final String BUILD_COMPLETE = "HHH_009";
    /**
     * Unity启动阶段
     */
    public static final String PD3D_Process_Stage = "PD3D_Process_Stage";

}
