/*
 * A scripted play-controller service for room tests: the test moves playback by calling tick,
 * which stores the time as the position and then passes it to each listener registered through
 * addVideoListener. The playback calls only flip the playing flag or set the position, and the
 * other overrides do nothing or return fixed values, so playback advances only when the test
 * ticks.
 */
package com.dradenor.yike.mvp.record;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager;
import com.dradenor.yike.mvp.plugin.player.IPlayControllerComponentService;
import com.syronix.player.base.CaptureCallback;
import com.syronix.player.core.PlayerListener;
import com.syronix.player.render.UnionPlayerView;

import java.util.ArrayList;
import java.util.List;

/** The room's player service for tests: ticks and seeks are driven by the test. */
public class TestPlayer extends AbsComponentService implements IPlayControllerComponentService {
    public final List<PlayerListener> listeners = new ArrayList<>();
    public long position;
    public boolean playing;

    public TestPlayer() {
        super(ComponentServiceManager.getInstance());
    }

    /**
     * Position is set before listeners run, so a listener that calls getCurrentPosition inside
     * onTimeUpdate sees the new time.
     */
    public void tick(long time, boolean seekComplete) {
        position = time;
        for (PlayerListener l : listeners) {
            l.onTimeUpdate(time, seekComplete);
        }
    }

    @Override public void startPlay() { playing = true; }
    @Override public void pause(boolean clearSurface) { playing = false; }
    @Override public void switchVideoDefinition(String videoUrl) { }
    /**
     * Fixed at 60000 ms; tick and seekTo never clamp the position to it.
     */
    @Override public int getDurationOfMillionSecond() { return 60000; }
    @Override public int getCurrentPosition() { return (int) position; }
    @Override public boolean isPlaying() { return playing; }
    @Override public void resume() { playing = true; }
    /**
     * Listeners hear of a seek only through a later tick, for example tick(time, true).
     */
    @Override public void seekTo(long time) { position = time; }
    @Override public UnionPlayerView getAvatarPlayerView() { return null; }
    @Override public void addVideoListener(PlayerListener listener) { listeners.add(listener); }
    @Override public float getCachePlaySpeed() { return 1f; }
    @Override public float getPlaySpeed() { return 1f; }
    @Override public void setPlaySpeed(float speed) { }
    @Override public void capture(String path, CaptureCallback callback) { }
    @Override public UnionPlayerView getMainPlayerView() { return null; }
    @Override public void isNeedDelay(boolean isNeedDelay) { }
    @Override public void muteAudio(boolean mute) { }
}
