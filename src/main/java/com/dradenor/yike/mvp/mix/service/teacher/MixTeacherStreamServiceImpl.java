package com.dradenor.yike.mvp.mix.service.teacher;

import android.view.SurfaceView;
import android.view.ViewGroup;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.provider.ControllerProvider;
import com.dradenor.yike.mvp.video.StreamPlayerController;
import com.dradenor.yike.mvp.video.VideoListenerImpl;

/**
 * The live room's teacher stream: once the teacher publishes (the lesson status poll finds the
 * class on), it pulls the stream through the room's stream controller and shows it in its area;
 * when the teacher stops, it drops it. One stream serves the avatar and the course masks.
 */
public class MixTeacherStreamServiceImpl extends AbsComponentService implements IMixTeacherStreamService {
    private static final int KEY = -MixTeacherStreamServiceImpl.class.getName().hashCode();
    private final StreamPlayerController controller;
    private final ViewGroup area;
    private final String teacherStreamId;
    private SurfaceView surface;
    private int clarity = StreamPlayerController.Clarity.HD;

    public MixTeacherStreamServiceImpl(ControllerProvider provider, StreamPlayerController controller, ViewGroup area, String teacherStreamId) {
        super(provider);
        this.controller = controller;
        this.area = area;
        this.teacherStreamId = teacherStreamId;
        controller.addListeners(KEY, new VideoListenerImpl() {
            @Override
            public void onRemoteUserPublish(String streamId) {
                if (teacherStreamId.equals(streamId)) {
                    pullTeacherStream();
                }
            }

            @Override
            public void onRemoteUserUnpublish(String streamId) {
                if (teacherStreamId.equals(streamId)) {
                    dropTeacherStream();
                }
            }
        });
    }

    /** "SD" pulls the standard definition, any other the high one; a playing stream is pulled again. */
    @Override
    public void switchDefinition(String definition) {
        clarity = "SD".equals(definition) ? StreamPlayerController.Clarity.SD : StreamPlayerController.Clarity.HD;
        if (surface != null) {
            dropTeacherStream();
            pullTeacherStream();
        }
    }

    /** StreamEventListener names no event yet: there is nothing to tell it. */
    @Override
    public void addListener(int mask, StreamEventListener listener) {
    }

    @Override
    public SurfaceView getSurface(int mask) {
        return surface;
    }

    @Override
    public void pullTeacherStream() {
        if (surface != null) {
            return;
        }
        surface = controller.subscribeStreamId(teacherStreamId, "", clarity, true);
        if (surface != null) {
            area.addView(surface);
        }
    }

    @Override
    public void defaultDefinition() {
        switchDefinition("HD");
    }

    private void dropTeacherStream() {
        if (surface != null) {
            area.removeView(surface);
            surface = null;
            controller.unsubscribeStreamId(teacherStreamId);
        }
    }

    @Override
    public void release() {
        controller.removeListernr(KEY);
        dropTeacherStream();
    }
}
