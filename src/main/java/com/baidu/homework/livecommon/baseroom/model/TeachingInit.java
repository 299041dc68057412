/*
 * Models a lesson's init answer and builds its request. Input sends the course and lesson ids as
 * parameters, and toString prints them as a query after the host and path. InitCache keeps one
 * answer per lesson, and RoomData reads the live room id, room type and extras from its roomInfo.
 */
package com.baidu.homework.livecommon.baseroom.model;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** A lesson's init answer: the live room it runs in and that room's class and group. */
public class TeachingInit implements Serializable {
    public long courseId;
    public long lessonId;
    /**
     * Starts non-null, so on a fresh instance roomInfo reads as room 0 and type 0.
     */
    public RoomInfo roomInfo = new RoomInfo();

    public static class RoomInfo implements Serializable {
        public long courseId;
        public long lessonId;
        /**
         * RoomData matches this id in getCurrentRoominfo, and getLiveRoomId returns it.
         */
        public long liveRoomId;
        public long classId;
        /** RoomData.ROOM_TYPE_*; 0 for a recorded room */
        public int roomType;
        /** JSON of the room's extras, e.g. {"liveScene":2} */
        public String liveRoomExtraInfo = "";
        /** the teacher's stream in the room's RTC engine */
        public String teacherStreamId = "";
        /**
         * Starts non-null like roomInfo, so groupInfos.groupId reads 0 on a fresh instance.
         */
        public GroupInfos groupInfos = new GroupInfos();
    }

    public static class GroupInfos implements Serializable {
        public long groupId;
    }

    public static class Input extends InputBase {
        private final long courseId;
        private final long lessonId;

        /**
         * Only buildInput calls this constructor, and it sets the answer class and path for every
         * init request.
         */
        private Input(long courseId, long lessonId) {
            this.courseId = courseId;
            this.lessonId = lessonId;
            __aClass = TeachingInit.class;
            __url = "/live/room/init";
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
            // Prints the same two ids that getParams returns, after the host for __pid and the
            // request path.
            return HostConfig.getHost(__pid) + __url + "?courseId=" + courseId + "&lessonId=" + lessonId;
        }

        public static Input buildInput(long courseId, long lessonId) {
            return new Input(courseId, lessonId);
        }
    }
}
