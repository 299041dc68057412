package com.baidu.homework.livecommon.room.page;

/** Marks a page of a room or of its entry, as opposed to the app's other pages. */
public interface RoomPage {
}
