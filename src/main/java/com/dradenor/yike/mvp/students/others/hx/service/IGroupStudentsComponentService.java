package com.dradenor.yike.mvp.students.others.hx.service;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;
import com.dradenor.yike.mvp.view.BaseAvatarView;

/** The avatars of the other students of the group. */
public interface IGroupStudentsComponentService extends IComponentService {
    BaseAvatarView queryUserAvatarView(long uid);
}
