package com.dradenor.yike.mvp.record.service.controlbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.provider.ControllerProvider;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.plugin.bar.AbsLiveTimerManager;
import com.dradenor.yike.mvp.plugin.bar.LiveControlBar;
import com.dradenor.yike.mvp.plugin.bar.service.IControlBarComponentService;

/**
 * The control bar of a recorded room: the play time and the seek bar, over the room's page. A tap
 * on the page shows or hides the room's live control bar, which hides itself again after 5 s
 * unless the user operates it; this bar shows while the room's controlBarVisible says so, and
 * hands the seek bar's calls to the live bar.
 */
public class RecordControlBarComponentServiceImpl extends AbsComponentService implements IControlBarComponentService {
    private final ViewGroup root;
    private final RecordLiveTimeManager timeManager;
    private final RecordSeekBarController seekBarController;
    private final LiveControlBar liveControlBar;

    public RecordControlBarComponentServiceImpl(ControllerProvider provider, long courseId, long lessonId, ViewGroup parent,
                                                LiveControlBar liveControlBar) {
        super(provider);
        this.liveControlBar = liveControlBar;
        root = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.record_control_bar, parent, false);
        parent.addView(root);
        timeManager = new RecordLiveTimeManager(root.findViewById(R.id.tv_record_control_bar_time));
        FragmentActivity activity = (FragmentActivity) parent.getContext();
        LivingRoomViewModel.of(activity).controlBarVisible.observe(activity,
                visible -> root.setVisibility(Boolean.TRUE.equals(visible) ? View.VISIBLE : View.GONE));
        parent.setOnClickListener(v -> liveControlBar.changeControlBarStatus());
        seekBarController = new RecordSeekBarController(courseId, lessonId);
        seekBarController.init(root);
    }

    @Override
    public void setIsOperating(boolean isOperating) {
        liveControlBar.setIsOperating(isOperating);
    }

    @Override
    public void forceControllerBarVisibility(boolean visible) {
        liveControlBar.changeControlBarStatus(visible);
    }

    @Override
    public AbsLiveTimerManager getLiveTimer() {
        return timeManager;
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        seekBarController.release();
        timeManager.release();
    }
}
