package com.dradenor.yike.mvp.plugin.ppt.service;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.ServiceName;
import com.baidu.homework.livecommon.baseroom.component.service.provider.ControllerProvider;

/**
 * The courseware area of a recorded room: its courseware is the recorded lesson, drawn by the
 * player and not by a stream, so it may be captured while the room's page is open.
 */
@ServiceName(value = "课件区域")
public class CourseWareComponentServiceImpl extends AbsComponentService implements ICourseWareComponentService {
    public CourseWareComponentServiceImpl(ControllerProvider provider) {
        super(provider);
    }

    @Override
    public boolean isCanCapture() {
        return getControllerProvider().getActivity() != null && !getControllerProvider().getActivity().isFinishing();
    }

    @Override
    public String getStreamIdWhenStreamRenderMode() {
        return "";
    }
}
