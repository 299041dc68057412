package com.baidu.homework.livecommon.baseroom;

/** A room page as the actions of its web pages see it: the course and lesson it shows. */
public interface LiveModulePort {
    RoomPort.PortData getPortData();
}
