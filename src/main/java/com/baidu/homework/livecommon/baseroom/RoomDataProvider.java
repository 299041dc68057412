package com.baidu.homework.livecommon.baseroom;

import com.baidu.homework.livecommon.base.LiveBaseActivity;

/** A room page as its services see it: its data, its ids and its restore state. */
public interface RoomDataProvider extends LiveModulePort {
    RoomData getData();

    RoomPort.PortData getPortData();

    void forceDoRestore();

    boolean currentIsRestore();

    void doRestoreForH5Container(long switchId);

    LiveBaseActivity getContext();
}
