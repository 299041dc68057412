package com.dradenor.yike.mvp.plugin.ppt.service;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;

/** The room's courseware area, as the screenshot asks it. */
public interface ICourseWareComponentService extends IComponentService {
    /** Whether the courseware now shown may be captured. */
    boolean isCanCapture();

    /** The stream id drawn in the courseware area when it renders a stream. */
    String getStreamIdWhenStreamRenderMode();
}
