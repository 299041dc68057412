/*
 * Holds the menu's top-level directory entries for the whole process: initData swaps in a list and
 * getData returns that same list object.
 */
package com.dradenor.course_ai.service.menu;

import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo;

import java.util.ArrayList;
import java.util.List;

/** The directory as the menu shows it: the lesson's top-level entries. */
public final class AIDataManager {
    public static final AIDataManager INSTANCE = new AIDataManager();
    private List<LiveAiRoomInfo.VideoDirectoryItem> data = new ArrayList<>();

    public void initData(List<LiveAiRoomInfo.VideoDirectoryItem> list) {
        // The caller's own list is kept, not a copy, so later changes to it show through getData,
        // and passing null makes getData return null.
        data = list;
    }

    public List<LiveAiRoomInfo.VideoDirectoryItem> getData() {
        return data;
    }
}
