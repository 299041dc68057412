package com.dradenor.yike.mvp.container.signal.v2.service;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;

/** A room's signal driver: it feeds the room's signals to its containers until logout. */
public interface ISignalDriverContainerComponentService extends IComponentService {
    void logout();
}
