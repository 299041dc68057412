package com.dradenor.yike.mvp.record.uiconfig;

import android.view.View;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;

/** The room's areas that parts place their views in: the course, the own avatar, each classmate's avatar. */
public interface IClassRoomContainerService extends IComponentService {
    View getCourseContainer();

    View getMyAvatarContainer();

    /** The classmate's avatar area; null when the room shows no such classmate. */
    View getOtherStudentContainerById(long uid);
}
