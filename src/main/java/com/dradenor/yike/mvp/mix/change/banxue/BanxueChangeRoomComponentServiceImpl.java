/*
 * Component service built from the room's controller provider, which it hands to
 * AbsComponentService, and the room activity, which it keeps in a final field. It adds no behavior
 * beyond that.
 */
package com.dradenor.yike.mvp.mix.change.banxue;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.provider.ControllerProvider;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;

/** The room's move-to-study-along-room service, installed with each build of the room's controller. */
public class BanxueChangeRoomComponentServiceImpl extends AbsComponentService {
    private final AbsLiveRoomActivity activity;

    public BanxueChangeRoomComponentServiceImpl(ControllerProvider provider, AbsLiveRoomActivity activity) {
        super(provider);
        this.activity = activity;
    }
}
