/*
 * Holds the response of the AI room request, and Input builds that request. Input names the
 * endpoint, sets this class as the response type, and sends courseId and lessonId as parameters.
 * The fields give the room's ids, the long-connection server of each live room, the unlock state
 * of each question and the nested directory of the video. Lists and strings start empty, so an
 * unset one reads as empty; roomInfo starts null.
 */
package com.baidu.homework.livecommon.baseroom.aienterroom.data.net;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.livecommon.baseroom.RoomData;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The AI room of a lesson: its ids, long-connection settings, answer states and video directory. */
public class LiveAiRoomInfo implements RoomData {
    public RoomInfo roomInfo;
    public List<LcsConfigItem> lcsConfig = new ArrayList<>();
    public InteractInitConf interactInitConf = new InteractInitConf();
    public List<VideoDirectoryItem> videoDirectoryNew = new ArrayList<>();
    /** the lesson's files, saved under their file ids in its folder before the room opens */
    public List<com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList.RoomDownInfo> downInfoList = new ArrayList<>();

    public static class RoomInfo {
        public long courseId;
        public long lessonId;
        public long liveRoomId;
        public String liveRoomExtraInfo = "";
    }

    /** The long-connection server of one live room. */
    public static class LcsConfigItem {
        public long liveRoomId;
        public String host = "";
        public int port;
    }

    public static class InteractInitConf {
        public List<InteractAnswerStatusItem> interactAnswerStatus = new ArrayList<>();

        public static class InteractAnswerStatusItem {
            public long interactId;
            /** VideoDirectoryItem.LOCK_TYPE until the question is answered. */
            public int isUnLocked;

            /**
             * If put throws, an empty object is returned in place of the error.
             */
            public JSONObject toJSONObject() {
                try {
                    return new JSONObject().put("interactId", interactId).put("isUnLocked", isUnLocked);
                } catch (JSONException e) {
                    return new JSONObject();
                }
            }
        }
    }

    /** One entry of the lesson's directory: a key frame or a question, at a time of the video. */
    public static class VideoDirectoryItem {
        public static final int LOCK_TYPE = 0;
        public static final int UNLOCK_TYPE = 1;
        public static final int LIGHT_NO = 0;
        public static final int LIGHT_YES = 1;
        public static final int KEY_FRAME_TYPE = 1;
        public static final int INTERACT_TYPE = 2;

        /** 1: an entry that only groups subDir. */
        public int type;
        /**
         * Entries nest: each one can hold its own sub-entries, to any depth.
         */
        public List<VideoDirectoryItem> subDir = new ArrayList<>();
        public int anchorType;
        public long interactId;
        public long startTime;
        public int id;
        public String name = "";
        public int isLight;
        /**
         * Defaults to UNLOCK_TYPE, so an entry stays open unless it is set to LOCK_TYPE.
         */
        public int isUnlock = UNLOCK_TYPE;
        public boolean isExecute;

        @Override
        public String toString() {
            // type, subDir and isExecute are left out, so nested entries are not printed.
            return "VideoDirectoryItem{id=" + id + ", name=" + name + ", anchorType=" + anchorType + ", interactId="
                    + interactId + ", startTime=" + startTime + ", isLight=" + isLight + ", isUnlock=" + isUnlock + "}";
        }
    }

    public static class Input extends InputBase {
        public long courseId;
        public long lessonId;

        /**
         * The constructor is private, so requests are made through buildInput.
         */
        private Input(long courseId, long lessonId) {
            this.__aClass = LiveAiRoomInfo.class;
            this.__url = "/courseai/room/info";
            this.__method = 0;
            this.courseId = courseId;
            this.lessonId = lessonId;
        }

        public static Input buildInput(long courseId, long lessonId) {
            return new Input(courseId, lessonId);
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
            // The full request address, built from the host for __pid, the path and both ids, for
            // example host + "/courseai/room/info?courseId=12&lessonId=34".
            return HostConfig.getHost(__pid) + __url + "?courseId=" + courseId + "&lessonId=" + lessonId;
        }
    }
}
