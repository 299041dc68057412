/*
 * Lets room parts find the signed-in student's avatar view.
 */
package com.dradenor.yike.mvp.students.me.math.service;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;
import com.dradenor.yike.mvp.view.BaseAvatarView;

/** The signed-in student's own avatar area. */
public interface IOwnerComponentService extends IComponentService {
    /**
     * Null when the room has none.
     */
    BaseAvatarView getOwnerAvatarView();
}
