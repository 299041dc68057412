/*
 * Component service built from the room's controller provider that also keeps the live room
 * activity it belongs to. Beyond what the base service does, the shown class adds no behaviour.
 */
package com.dradenor.yike.mvp.change;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.provider.ControllerProvider;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;

/** The room's change-of-class-room service, installed with each build of the room's controller. */
public class DoChangeClassRoomComponentServiceImpl extends AbsComponentService {
    private final AbsLiveRoomActivity activity;

    public DoChangeClassRoomComponentServiceImpl(ControllerProvider provider, AbsLiveRoomActivity activity) {
        super(provider);
        this.activity = activity;
    }
}
