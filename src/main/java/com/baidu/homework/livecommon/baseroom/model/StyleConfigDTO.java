package com.baidu.homework.livecommon.baseroom.model;

import java.io.Serializable;

/** The room's style switches, from the initroom answer; a switch is on when its type is 1. */
public class StyleConfigDTO implements Serializable {
    public SwitchDTO signoLocalSource;
    public SwitchDTO signoLcsChannel;
    public SwitchDTO progressbarVisible;
    public SwitchDTO playbackUploadProgress;
    public SwitchDTO teacherStreamconf;
    public PlaybackCompletePrompt playbackCompletePrompt;
    public LiveMarkListDTO liveMarkList;

    public static boolean isSwitchOn(int type) {
        return type == 1;
    }

    public static class SwitchDTO implements Serializable {
        public int type;
    }

    /** The prompt at the end of a recorded lesson; while it is on, the seek bar stays hidden. */
    public static class PlaybackCompletePrompt implements Serializable {
        public int type;
    }

    public static class LiveMarkListDTO implements Serializable {
        public int showSwitch;
    }

    /** What a low-performance device publishes of its own camera: 1 for each part it keeps. */
    public static class FastmodeOwnStreamDTO implements Serializable {
        public int preview;
        public int video;
        public int audio;
    }
}
