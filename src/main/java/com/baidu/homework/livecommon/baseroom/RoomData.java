package com.baidu.homework.livecommon.baseroom;

/** The data a room page runs on. */
public interface RoomData {
}
