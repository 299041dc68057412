package com.dradenor.yike.mvp.plugin.ppt.capture.service;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;

/** The room's screenshot and label: the courseware layers handed in, and the capture. */
public interface ICaptureComponentService extends IComponentService {
    void setCocosStyle(boolean isCocosUfo);

    void setCocosImageBase64(String cocosImage);

    void setPaintNotesBase64(String paintImage, String notesImage);

    void doCapture(boolean makeLabel);

    void setCocosImagePath(String path, int width, int height);

    void resetCapture();

    void setZhibo(boolean isZhibo);
}
