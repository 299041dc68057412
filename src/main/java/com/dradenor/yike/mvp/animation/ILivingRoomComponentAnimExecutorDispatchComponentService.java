package com.dradenor.yike.mvp.animation;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;

/** The room's service that runs the room's animations one at a time. */
public interface ILivingRoomComponentAnimExecutorDispatchComponentService extends IComponentService {
    /** false while an animation holds the screen. */
    boolean isInNormalScreenStatus();
}
