package com.baidu.homework.livecommon.baseroom.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The downloads a lesson needs before its room opens, and the steps before it (see MixPageDispatcher). */
public class RoomDownInfoList implements Serializable {
    public int mixRoomStepType;
    public List<RoomDownInfo> downInfoList = new ArrayList<>();

    /** One zip of courseware; sourceList says which resources it holds. */
    public static class RoomDownInfo implements Serializable {
        public String fileId = "";
        public String url = "";
        public List<SourceInfo> sourceList = new ArrayList<>();
    }

    public static class SourceInfo implements Serializable {
        /** e.g. 21 question package, 83 cocos package, 151 runtime core */
        public int sourceType;
    }
}
