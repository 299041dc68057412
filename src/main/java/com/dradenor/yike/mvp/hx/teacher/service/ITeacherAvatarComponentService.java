/*
 * Declares what other room services may ask of the teacher avatar area: its size and visibility,
 * querying or borrowing and returning its video view, a debug ratio reset, and the
 * stream-definition switch, which callers can gate on isSupportTeacherStreamDefinition.
 */
package com.dradenor.yike.mvp.hx.teacher.service;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;
import com.dradenor.yike.mvp.common.component.TeacherAvatarComponent;
import com.dradenor.yike.mvp.util.Size;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;

/** The room's teacher avatar area: its size, its video view and its stream definition. */
public interface ITeacherAvatarComponentService extends IComponentService {
    Size getTeacherAvatarSize();

    <AvatarView extends BaseVideoAvatarView> AvatarView queryTeacherVideoAvatarView();

    boolean isSupportTeacherStreamDefinition();

    void visibilityTeacherAvatarComponent(boolean visible);

    void switchTeacherStreamDefinition();

    TeacherAvatarComponent queryTeacherAvatarComponent();

    <AvatarView extends BaseVideoAvatarView> AvatarView borrowTeacherVideoAvatarView();

    <AvatarView extends BaseVideoAvatarView> void returnUserAvatarView(AvatarView avatarView);

    void debugReSetTeacherAvatarComponentRatio(float ratio);
}
