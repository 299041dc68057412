package com.dradenor.yike.mvp.plugin.ppt.capture.input;

import com.dradenor.yike.mvp.plugin.plugin.base.PluginType;

/** What one screenshot is made of and in which state of the room. */
public class CaptureInfo {
    /** whether the courseware layers go on the frame */
    public final boolean withCourseware;
    /** whether the teacher is teaching (live status 1) */
    public final boolean teaching;
    public final boolean cameraFullScreen;
    public final PluginType pluginType;
    public final String streamId;

    public CaptureInfo(boolean withCourseware, boolean teaching, boolean cameraFullScreen, PluginType pluginType, String streamId) {
        this.withCourseware = withCourseware;
        this.teaching = teaching;
        this.cameraFullScreen = cameraFullScreen;
        this.pluginType = pluginType;
        this.streamId = streamId;
    }
}
