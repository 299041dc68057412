/*
 * The constructor replaces the process-wide dispatcher with one built for this course and lesson,
 * and hands it the H5 plugin controller. The page lifecycle then drives it: a connect attempt on
 * every resume, and messages turned off on destroy. Because disabling is permanent for an
 * instance, nothing reconnects after destroy until another init.
 */
package com.dradenor.yike.mvp.message.service;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentServiceV2;
import com.baidu.homework.livecommon.baseroom.component.service.provider.ControllerProvider;
import com.baidu.homework.livecommon.baseroom.data.room.RoomCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.syronix.plugin.H5PluginController;
import com.dradenor.yike.mvp.message.MvpMessageDispather;
import com.dradenor.yike.mvp.message.MvpMessageDispatherParameter;
import com.dradenor.yike.mvp.video.StreamPlayerController;

/**
 * Signal driver of a live room without containers: the room's long-connection messages go
 * straight to the business parsers through MvpMessageDispather.
 */
public class SignalDriverOldComponentServiceImpl extends AbsComponentServiceV2 {
    public SignalDriverOldComponentServiceImpl(ControllerProvider serviceContext, StreamPlayerController controller,
                                               H5PluginController h5Controller, long courseId, long lessonId) {
        super(serviceContext);
        // init must come first; otherwise getInstance would build an instance with the default
        // parameter.
        MvpMessageDispather.init(buildParameter(courseId, lessonId));
        MvpMessageDispather.getInstance().initH5MessageController(h5Controller);
    }

    /** The room's ids as the dispatcher connects with them; parts not cached stay 0. */
    public static MvpMessageDispatherParameter buildParameter(long courseId, long lessonId) {
        MvpMessageDispatherParameter param = new MvpMessageDispatherParameter();
        param.setCourseId(courseId);
        param.setLessonId(lessonId);
        RoomCache cache = RoomCache.get(courseId, lessonId);
        // Without room info, classId and groupId stay 0.
        if (cache.roomInfo != null) {
            param.setClassId(cache.roomInfo.classId);
            param.setGroupId(cache.roomInfo.groupInfos.groupId);
        }
        // Both the room id and the live room id are set to the live room id from RoomData.
        param.setRoomId(RoomData.getLiveRoomId(courseId, lessonId));
        param.setLiveRoomId(RoomData.getLiveRoomId(courseId, lessonId));
        return param;
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        // Every resume retries; checkConnect returns at once while connected or disabled.
        MvpMessageDispather.getInstance().checkConnect();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // After the superclass teardown, messages stop and the connector is released; getInstance
        // still returns this disabled instance until the next init or release.
        MvpMessageDispather.getInstance().disableMsg();
    }
}
