package com.dradenor.yike.mvp.page.node;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;

/** The marker a room installs last: every business service of the room is installed by then. */
public interface IBizServiceInstalledEndComponentService extends IComponentService {
}
