/*
 * Declares the playback controls other components use: start, pause, resume and seek, speed and
 * definition changes, audio muting, frame capture, access to the main and avatar player views, and
 * listener registration. AvatarPlayerComponentService looks it up through ComponentServiceManager
 * to attach the avatar view and its PlayerListener.
 */
package com.dradenor.yike.mvp.plugin.player;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;
import com.syronix.player.base.CaptureCallback;
import com.syronix.player.core.PlayerListener;
import com.syronix.player.render.UnionPlayerView;

public interface IPlayControllerComponentService extends IComponentService {
    void startPlay();

    void pause(boolean clearSurface);

    void switchVideoDefinition(String videoUrl);

    int getDurationOfMillionSecond();

    int getCurrentPosition();

    boolean isPlaying();

    void resume();

    void seekTo(long time);

    UnionPlayerView getAvatarPlayerView();

    void addVideoListener(PlayerListener listener);

    float getCachePlaySpeed();

    float getPlaySpeed();

    void setPlaySpeed(float speed);

    void capture(String path, CaptureCallback callback);

    UnionPlayerView getMainPlayerView();

    void isNeedDelay(boolean isNeedDelay);

    void muteAudio(boolean mute);
}
