package com.dradenor.coding.unity.plugin;

import android.app.Activity;

import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager;
import com.baidu.homework.livecommon.event.EventStatistics;
import com.dradenor.coding.unity.IUnityService;
import com.dradenor.coding.unity.nlog.UnityEventConst;
import com.dradenor.coding.unity.view.State;

/**
 * The app side of a Unity coding page, which the Unity host loads with the room page: each of its
 * page's callbacks is reported under its event id, the page's stage is kept, and a confirmed back
 * takes Unity down in the room.
 */
public class CodingUnityPlugin extends AbsPlugin<Activity> implements PluginInterface {
    private State state = State.IDLE;

    public CodingUnityPlugin(Activity activity) {
        super(activity);
        EventStatistics.report(UnityEventConst.PAGE_SHOW_3);
    }

    public State getState() {
        return state;
    }

    @Override
    public void onClickStartBuild() {
        EventStatistics.report(UnityEventConst.START_BUILD);
    }

    @Override
    public void play() {
        EventStatistics.report(UnityEventConst.PLAY_CLICK);
    }

    @Override
    public void onReBuild() {
        EventStatistics.report(UnityEventConst.RE_PLAY_CLICK);
    }

    @Override
    public void buildComplete() {
        EventStatistics.report(UnityEventConst.BUILD_COMPLETE);
    }

    @Override
    public void onPre() {
        EventStatistics.report(UnityEventConst.PRE_STEP);
    }

    @Override
    public void onNext() {
        EventStatistics.report(UnityEventConst.NEXT_STEP);
    }

    @Override
    public void onCurrentPartClick(boolean currentIsExpand) {
        EventStatistics.report(UnityEventConst.PART_LIST, "expand", currentIsExpand ? "1" : "0");
    }

    @Override
    public void onStateChanged(State newState) {
        state = newState;
        EventStatistics.report(UnityEventConst.PD3D_Process_Stage, "stage", newState.name());
    }

    @Override
    public void onConfirmBack() {
        EventStatistics.report(UnityEventConst.BACK_PRESS);
        IUnityService unity = ComponentServiceManager.getInstance().getService(IUnityService.class);
        if (unity != null) {
            unity.closeUnity();
        }
    }
}
