package com.dradenor.course_ai.player.interfacePlayer;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;

/** The AI room's video player, as the room's questions and directory use it. */
public interface IAIPlayService extends IComponentService {
    long getDurationOfMillionSecond();

    long getCurrentPosition();

    void resume();

    void seekTo(long positionMs);

    /** false: the video passed a key frame, not a question. */
    void updateQuestionFlag(boolean isQuestion);

    void muteAudio(boolean mute);

    void showVideoLoading(boolean show);

    void removeVideoLoading(boolean remove);
}
