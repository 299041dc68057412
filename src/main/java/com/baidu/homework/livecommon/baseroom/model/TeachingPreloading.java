package com.baidu.homework.livecommon.baseroom.model;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What is loaded ahead of entering a lesson: the steps before the room (mixRoomStepType, see
 * MixPageDispatcher), the courseware to download, and the recorded video.
 */
public class TeachingPreloading implements Serializable {
    public int mixRoomStepType;
    public List<RoomDownInfoList.RoomDownInfo> downInfoList = new ArrayList<>();
    public MixRoomVideoInfo mixRoomVideoInfo = new MixRoomVideoInfo();
    /** the clarity recommendation strategy, handed to the player as is */
    public String switchClarityRecommendStrategy = "";
    /** 1 when the multi-clarity strategy is on */
    public int multiClarityStrategySwitch;

    public boolean isMultiClarityStrategySwitch() {
        return multiClarityStrategySwitch == 1;
    }

    public static class MixRoomVideoInfo implements Serializable {
        /** 1 once the live lesson has ended, so its recording is complete */
        public int isFinishLesson;
        public String videoAddress = "";
        /** where the student left off, in seconds */
        public int currentVideoProgress;
        /** the split (main/avatar) layout of the video, JSON */
        public String transparentJson = "";
        public String multiClarityPlaybackVideoData = "";
        /** the definitions the video has, JSON (see DefinitionInfo) */
        public String definition = "";
        /** seconds until a companion-study class starts; 0 once started */
        public int banxueCountDown;
    }

    public static class Input extends InputBase {
        private final long courseId;
        private final long lessonId;

        private Input(long courseId, long lessonId) {
            this.courseId = courseId;
            this.lessonId = lessonId;
            __aClass = TeachingPreloading.class;
            __url = "/live/room/preloading";
            __method = 0;
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<>();
            params.put("courseId", courseId);
            params.put("lessonId", lessonId);
            return params;
        }

        @Override
        public String toString() {
            return HostConfig.getHost(__pid) + __url + "?courseId=" + courseId + "&lessonId=" + lessonId;
        }

        public static Input buildInput(long courseId, long lessonId) {
            return new Input(courseId, lessonId);
        }
    }
}
