package com.dradenor.course_ai.service;

import android.view.View;
import android.widget.TextView;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.provider.ControllerProvider;
import com.dradenor.lib_teaching_course_ai.R;

/**
 * The room's loading view in its loading layer: status LOADING shows it for the video
 * (TYPE_VIDEO) or a question (TYPE_INTERACT), any other status takes it away.
 */
public class RoomLoadingServiceImpl extends AbsComponentService implements IRoomLoadingService {
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_INTERACT = 1;
    public static final int DONE = 0;
    public static final int LOADING = 1;

    public RoomLoadingServiceImpl(ControllerProvider provider) {
        super(provider);
    }

    @Override
    public void showStatus(int type, int status) {
        IRoomContainerService containers = controllerProvider.getService(IRoomContainerService.class);
        TextView view = containers.getLoadingContainer().findViewById(R.id.ai_loading_view);
        view.setText(type == TYPE_VIDEO ? "视频加载中…" : "题目加载中…");
        view.setVisibility(status == LOADING ? View.VISIBLE : View.GONE);
    }
}
