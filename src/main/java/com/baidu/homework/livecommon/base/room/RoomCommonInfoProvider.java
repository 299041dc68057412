package com.baidu.homework.livecommon.base.room;

import java.util.HashMap;

/** A room page (live room or replay): the common facts of its room, for logs and reports. */
public interface RoomCommonInfoProvider {
    HashMap<String, Object> getRoomCommonInfo();
}
