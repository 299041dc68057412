package com.baidu.homework.livecommon.baseroom.model;

import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;

/** What the room knows of a lesson from its cached init answer. */
public class RoomData {
    /** roomInfo.roomType of a mix room (a recorded lesson with live signals) */
    public static final int ROOM_TYPE_MIX = 1;
    /** roomInfo.roomType of a three-split screen lesson, which opens in the live service */
    public static final int ROOM_TYPE_MIX_SCREEN = 2;

    private static TeachingInit.RoomInfo roomInfo(long courseId, long lessonId) {
        TeachingInit init = InitCache.getInstance().getValue(courseId, lessonId);
        return init == null ? null : init.roomInfo;
    }

    /** The live room the lesson runs in; 0 when the lesson's init answer is not cached. */
    public static long getLiveRoomId(long courseId, long lessonId) {
        TeachingInit.RoomInfo info = roomInfo(courseId, lessonId);
        return info == null ? 0 : info.liveRoomId;
    }

    /** The room info of the lesson's live room liveRoomId; null when another room or not cached. */
    public static TeachingInit.RoomInfo getCurrentRoominfo(long courseId, long lessonId, long liveRoomId) {
        TeachingInit.RoomInfo info = roomInfo(courseId, lessonId);
        return info != null && info.liveRoomId == liveRoomId ? info : null;
    }

    public static boolean isMixScreen(long courseId, long lessonId) {
        TeachingInit.RoomInfo info = roomInfo(courseId, lessonId);
        return info != null && info.roomType == ROOM_TYPE_MIX_SCREEN;
    }

    /** The liveType of a SaaS room, whose status poll sends the room's ids and policy (StatusloopNew). */
    public static final int LIVE_TYPE_SAAS = 3;

    public static boolean isSaasType(int liveType) {
        return liveType == LIVE_TYPE_SAAS;
    }

    /** Whether the lesson's room is marked "isNm":1 in its extras; such a room sends no policy. */
    public static boolean isNm(long courseId, long lessonId) {
        TeachingInit.RoomInfo info = roomInfo(courseId, lessonId);
        try {
            return info != null && new org.json.JSONObject(info.liveRoomExtraInfo).optInt("isNm") == 1;
        } catch (org.json.JSONException e) {
            return false;
        }
    }

    /** How the lesson's room was entered: its roomInfo.roomType (ROOM_TYPE_*); 0 when not cached. */
    public static int getEnterType(long courseId, long lessonId) {
        TeachingInit.RoomInfo info = roomInfo(courseId, lessonId);
        return info == null ? 0 : info.roomType;
    }

    /** Whether a room entered this way shows the half-screen layout (a mix room). */
    public static boolean isHalfType(int enterType) {
        return enterType == ROOM_TYPE_MIX;
    }

    public static boolean isMixRoom(long courseId, long lessonId) {
        TeachingInit.RoomInfo info = roomInfo(courseId, lessonId);
        return info != null && info.roomType == ROOM_TYPE_MIX;
    }
}
