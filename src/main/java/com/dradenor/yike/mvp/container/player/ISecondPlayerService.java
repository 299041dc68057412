package com.dradenor.yike.mvp.container.player;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;

/** The second player of a Unity lesson, as the Unity plugin (PlayerImpl) drives it; times in ms. */
public interface ISecondPlayerService extends IComponentService {
    void startPlaySecondPlayer(String videoUrl, float al);

    void pauseSecondPlayer();

    void resumeSecondPlayer();

    void seekSecondPlayer(long time);

    long secondPlayerCurrentTime();

    long secondPlayerAllTime();

    boolean isPlaying();
}
