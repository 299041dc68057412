package com.dradenor.yike.mvp.video;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.syronix.player.rtc.RtcJoinCallback;
import com.syronix.player.rtc.model.StreamConfig;

/**
 * The room's video presenter, as the room's plugins and services hold it: the stream controller
 * (StreamPlayerController) under the name they use.
 */
public class MvpVideoPlayerPresenter extends StreamPlayerController {
    public MvpVideoPlayerPresenter(LiveBaseActivity activity, long courseId, long lessonId, StreamConfig config,
                                   UserStatusManager userStatusManager, RtcJoinCallback subscribeStreamModeSetting) {
        super(activity, courseId, lessonId, config, userStatusManager, subscribeStreamModeSetting);
    }
}
