/*
 * Gives out the room page's layer views. Each getter looks up its FrameLayout by id in the
 * activity's current view tree on every call, and nothing is cached. The player service uses
 * getVideoRootContainer and the loading service uses getLoadingContainer to find where to draw.
 */
package com.dradenor.course_ai.service;

import android.widget.FrameLayout;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.provider.ControllerProvider;
import com.dradenor.lib_teaching_course_ai.R;

/** The room page's layers (activity_live_ai), from the bottom: video, questions, results, functions, loading. */
public class RoomContainerServiceImpl extends AbsComponentService implements IRoomContainerService {
    public RoomContainerServiceImpl(ControllerProvider provider) {
        super(provider);
    }

    /**
     * The lookup runs afresh each time, so it follows a recreated content view. It returns null
     * when the layout has no view with that id, and a view of another type fails the cast to
     * FrameLayout at the caller.
     */
    private FrameLayout find(int id) {
        return controllerProvider.getActivity().findViewById(id);
    }

    @Override
    public FrameLayout getIndexContainer() {
        return find(R.id.ai_index_container);
    }

    @Override
    public FrameLayout getFuncsContainer() {
        return find(R.id.ai_funcs_container);
    }

    @Override
    public FrameLayout getInteractContainer() {
        return find(R.id.ai_interact_container);
    }

    @Override
    public FrameLayout getNaInteractContainer() {
        return find(R.id.ai_na_interact_container);
    }

    @Override
    public FrameLayout getInteractResultContainer() {
        return find(R.id.ai_interact_result_container);
    }

    @Override
    public FrameLayout getVideoRootContainer() {
        return find(R.id.ai_video_root_container);
    }

    @Override
    public FrameLayout getLoadingContainer() {
        return find(R.id.ai_loading_container);
    }
}
