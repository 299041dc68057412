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
import com.dradenor.yike.mvp.plugin.bar.service.IControlBarComponentService;

/**
 * The control bar of a recorded room: the play time and the seek bar, over the room's page. It
 * shows on a tap on the page and hides again after 5 s unless the user operates it.
 */
public class RecordControlBarComponentServiceImpl extends AbsComponentService implements IControlBarComponentService {
    private final ViewGroup root;
    private final RecordLiveTimeManager timeManager;
    private final RecordSeekBarController seekBarController;
    private boolean isOperating;

    public RecordControlBarComponentServiceImpl(ControllerProvider provider, long courseId, long lessonId, ViewGroup parent) {
        super(provider);
        root = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.record_control_bar, parent, false);
        parent.addView(root);
        timeManager = new RecordLiveTimeManager(root.findViewById(R.id.tv_record_control_bar_time));
        parent.setOnClickListener(v -> forceControllerBarVisibility(root.getVisibility() != View.VISIBLE));
        seekBarController = new RecordSeekBarController(courseId, lessonId);
        seekBarController.init(root);
    }

    @Override
    public void setIsOperating(boolean isOperating) {
        this.isOperating = isOperating;
    }

    @Override
    public void forceControllerBarVisibility(boolean visible) {
        if (!visible && isOperating) {
            return;
        }
        root.setVisibility(visible ? View.VISIBLE : View.GONE);
        LivingRoomViewModel.of((FragmentActivity) root.getContext()).controlBarVisible.setValue(visible);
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
