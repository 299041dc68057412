/*
 * Lets other parts of the room ask whether the camera is currently shown full screen.
 */
package com.dradenor.yike.mvp.plugin.camerafull.service;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;

/** The room's full-screen camera view. */
public interface ICameraFullScreenComponentService extends IComponentService {
    boolean isOpenCameraFullScreen();
}
