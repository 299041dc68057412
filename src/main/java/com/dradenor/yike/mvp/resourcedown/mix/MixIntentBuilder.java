package com.dradenor.yike.mvp.resourcedown.mix;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.base.AppInfo;
import com.baidu.homework.common.net.model.v1.Init;
import com.baidu.homework.common.utils.DisplayUtils;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.dradenor.yike.mvp.record.RecordActivity;
import com.dradenor.yike.mvp.record.RecordProcessActivity;
import com.dradenor.yike.mvp.record.VivoRecordProcessActivity;
import com.dradenor.yike.mvp.resourcedown.DownLoadActivity;
import com.dradenor.yike.mvp.resourcedown.DownLoadProcessActivity;
import com.dradenor.yike.mvp.resourcedown.live.DownData;
import com.dradenor.yike.mvp.util.PlayerConfigUtil;

/** The intents of the entry's pages: the step pages, the download page and the room. */
public class MixIntentBuilder {
    /** The room page's Init extra (Serializable). */
    public static final String ROOM_INIT_DATA = "roomInitData";

    public static Intent buildIntent(Activity activity, Class<?> page, long lessonId, long courseId,
                                     RoomDownInfoList roomDownInfoList, String from) {
        return DownData.builderDownIntent(activity, page, lessonId, courseId, roomDownInfoList, from);
    }

    /** The download page; in the room's own process (DownLoadProcessActivity) when liveProcess. */
    public static Intent buildDownloadIntent(Activity activity, long lessonId, long courseId,
                                             RoomDownInfoList roomDownInfoList, boolean liveProcess) {
        return buildIntent(activity, liveProcess ? DownLoadProcessActivity.class : DownLoadActivity.class,
                lessonId, courseId, roomDownInfoList, "");
    }

    /** The record room page: the process variant (vivo's, where its rollout says so) in the room's process. */
    public static Class<?> recordRoomPage(boolean liveProcess) {
        if (!liveProcess) {
            return RecordActivity.class;
        }
        return DisplayUtils.isVivo() && PlayerConfigUtil.getIsUseVivoActivity(AppInfo.getAppId())
                ? VivoRecordProcessActivity.class : RecordProcessActivity.class;
    }

    /** The recorded lesson's room page, with the lesson's Init. */
    public static Intent buildEnterRecordRoomIntent(Activity activity, long lessonId, long courseId, Class<?> roomPage,
                                                    Init roomInitData, String from) {
        return new Intent(activity, roomPage)
                .putExtra(DownData.COURSE_ID, courseId)
                .putExtra(DownData.LESSON_ID, lessonId)
                .putExtra(ROOM_INIT_DATA, roomInitData)
                .putExtra(DownData.FROM, from);
    }
}
