/*
 * Looks up the room's area service on each call and returns its own avatar area when that area is
 * a BaseAvatarView.
 */
package com.dradenor.yike.mvp.students.me.math.service;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.ServiceName;
import com.baidu.homework.livecommon.baseroom.component.service.provider.ControllerProvider;
import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager;
import com.dradenor.yike.mvp.record.uiconfig.IClassRoomContainerService;
import com.dradenor.yike.mvp.view.BaseAvatarView;

/** The signed-in student's avatar area: the avatar view that the room lays out as its own area. */
@ServiceName(value = "自己头像区域")
public class OwnerComponentServiceImpl extends AbsComponentService implements IOwnerComponentService {
    /**
     * The provider is only passed on to the base class.
     */
    public OwnerComponentServiceImpl(ControllerProvider provider) {
        super(provider);
    }

    @Override
    public BaseAvatarView getOwnerAvatarView() {
        // Null when no area service is registered or the own avatar area is not a BaseAvatarView,
        // so callers must check the result.
        IClassRoomContainerService areas = ComponentServiceManager.getInstance().getService(IClassRoomContainerService.class);
        return areas != null && areas.getMyAvatarContainer() instanceof BaseAvatarView
                ? (BaseAvatarView) areas.getMyAvatarContainer() : null;
    }
}
