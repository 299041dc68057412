package com.dradenor.course_ai.player;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.provider.ControllerProvider;
import com.dradenor.course_ai.player.interfacePlayer.IAIPlayService;
import com.syronix.common.logger.Logger;
import com.syronix.player.config.VideoConfig;
import com.syronix.player.core.PlayerManager;
import com.syronix.player.core.VideoPlayer;

/**
 * The AI room's video player on the player engine. The room data names no video address, so the
 * lesson is opened by its id (the engine plays such a source at its default length); it is
 * prepared and waits for the room's resume.
 */
public class AiPlayServiceImpl extends AbsComponentService implements IAIPlayService {
    private static final Logger log = new Logger("AiPlayService", true);
    private final VideoPlayer player;
    private boolean question = true;
    private boolean loading;

    public AiPlayServiceImpl(ControllerProvider controllerProvider, long lessonId) {
        super(controllerProvider);
        player = PlayerManager.getInstance().createPlayer(null, null);
        player.prepare(new VideoConfig.VideoConfigBuilder(String.valueOf(lessonId)).setUseMillSecond(true).setNeedPrepare(true).build());
    }

    @Override
    public long getDurationOfMillionSecond() {
        return player.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public void resume() {
        player.resume();
    }

    @Override
    public void seekTo(long positionMs) {
        player.seekTo((int) positionMs);
    }

    @Override
    public void updateQuestionFlag(boolean isQuestion) {
        question = isQuestion;
    }

    @Override
    public void muteAudio(boolean mute) {
        player.setMute(mute);
    }

    @Override
    public void showVideoLoading(boolean show) {
        loading = show;
        log.d("loading", "show=" + show + " question=" + question);
    }

    @Override
    public void removeVideoLoading(boolean remove) {
        loading = loading && !remove;
        log.d("loading", "remove=" + remove);
    }

    @Override
    public void release() {
        player.release();
    }
}
