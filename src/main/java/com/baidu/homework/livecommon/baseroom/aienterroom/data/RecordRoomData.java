package com.baidu.homework.livecommon.baseroom.aienterroom.data;

/** A recorded room: which recording of the lesson it plays. */
public class RecordRoomData {
    public long recordOrder;

    public long getRecordOrder() {
        return recordOrder;
    }
}
