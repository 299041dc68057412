package com.baidu.homework.livecommon.baseroom.util;

/** The steps of entering a room that the enter-step timer (EnterStepTimer) marks. */
public enum EnterStep {
    JUMP_PER_START,
    JUMP_SIGN_START,
    JUMP_SIGN_END,
    JUMP_GROUP_START,
    JUMP_GROUP_END,
    JUMP_DOWNLOAD_START,
    PROCESS_START,
    ENTER_END
}
