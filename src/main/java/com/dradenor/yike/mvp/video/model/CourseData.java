package com.dradenor.yike.mvp.video.model;

import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.config.LiveConfig;

/** The stream controller's lesson: its ids, the owner's stream, and the rest from the lesson's cached init answer. */
public class CourseData {
    public final long courseId;
    public final long lessonId;
    private String ownerStreamId;

    public CourseData(long courseId, long lessonId) {
        this.courseId = courseId;
        this.lessonId = lessonId;
    }

    public String getOwnerStreamId() {
        return ownerStreamId;
    }

    public void setOwnerStreamId(String ownerStreamId) {
        this.ownerStreamId = ownerStreamId;
    }

    private TeachingInit.RoomInfo roomInfo() {
        TeachingInit init = InitCache.getInstance().getValue(courseId, lessonId);
        return init == null ? new TeachingInit.RoomInfo() : init.roomInfo;
    }

    public String getTeacherStreamId() {
        return roomInfo().teacherStreamId;
    }

    public int getLiveType() {
        return roomInfo().roomType;
    }

    public long getGroupId() {
        return roomInfo().groupInfos.groupId;
    }

    public long getLiveRoomId() {
        return RoomData.getLiveRoomId(courseId, lessonId);
    }

    /** The teacher's play volume while the student records (setting voiceTeacherVolume); full volume when unset. */
    public int getVoiceTeacherVolume() {
        long volume = LiveConfig.get("voiceTeacherVolume").match;
        return volume > 0 ? (int) volume : 100;
    }
}
