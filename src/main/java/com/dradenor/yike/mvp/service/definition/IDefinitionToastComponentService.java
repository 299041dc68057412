package com.dradenor.yike.mvp.service.definition;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;

/** The notice the room shows while the video's definition changes. */
public interface IDefinitionToastComponentService extends IComponentService {
    void showLoading(String text);
}
