package com.baidu.homework.livecommon.baseroom.aienterroom.data;

/** How the AI room was entered: jumpType > 0 asks the server, at the end, where to go next. */
public class AiEnterRoomData {
    private final int jumpType;
    private final int jumpSubType;

    public AiEnterRoomData(int jumpType, int jumpSubType) {
        this.jumpType = jumpType;
        this.jumpSubType = jumpSubType;
    }

    public int getJumpType() {
        return jumpType;
    }

    public int getJumpSubType() {
        return jumpSubType;
    }
}
