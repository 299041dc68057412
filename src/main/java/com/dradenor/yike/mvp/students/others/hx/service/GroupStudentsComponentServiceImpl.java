/*
 * Finds a classmate's avatar by asking the room's area service, looked up on every call, for that
 * uid's area.
 */
package com.dradenor.yike.mvp.students.others.hx.service;

import android.view.View;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.ServiceName;
import com.baidu.homework.livecommon.baseroom.component.service.provider.ControllerProvider;
import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager;
import com.dradenor.yike.mvp.record.uiconfig.IClassRoomContainerService;
import com.dradenor.yike.mvp.view.BaseAvatarView;

/** The group's other students: a classmate's avatar is the avatar view the room placed for that uid. */
@ServiceName(value = "同组同学头像区域")
public class GroupStudentsComponentServiceImpl extends AbsComponentService implements IGroupStudentsComponentService {
    /**
     * The provider is only passed on to the base class.
     */
    public GroupStudentsComponentServiceImpl(ControllerProvider provider) {
        super(provider);
    }

    @Override
    public BaseAvatarView queryUserAvatarView(long uid) {
        IClassRoomContainerService areas = ComponentServiceManager.getInstance().getService(IClassRoomContainerService.class);
        // A missing area service and an unknown uid both give null here.
        View view = areas == null ? null : areas.getOtherStudentContainerById(uid);
        // An area that is not a BaseAvatarView also gives null, so callers get an avatar view or
        // nothing.
        return view instanceof BaseAvatarView ? (BaseAvatarView) view : null;
    }
}
