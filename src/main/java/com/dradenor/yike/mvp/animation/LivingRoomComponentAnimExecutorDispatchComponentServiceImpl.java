package com.dradenor.yike.mvp.animation;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.provider.ControllerProvider;

/**
 * The room's animation dispatch service. No animation executor of the build runs yet, so the
 * screen stays in its normal status.
 */
public class LivingRoomComponentAnimExecutorDispatchComponentServiceImpl extends AbsComponentService
        implements ILivingRoomComponentAnimExecutorDispatchComponentService {
    private boolean normalScreenStatus = true;

    public LivingRoomComponentAnimExecutorDispatchComponentServiceImpl(ControllerProvider controllerProvider) {
        super(controllerProvider);
    }

    @Override
    public boolean isInNormalScreenStatus() {
        return normalScreenStatus;
    }
}
