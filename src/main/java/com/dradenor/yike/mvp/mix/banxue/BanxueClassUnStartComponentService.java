/*
 * Holds the record room's class-start wait. The constructor reads the preloaded banxueCountDown
 * and, when it is above zero, schedules the start runnable on the main looper that many seconds
 * later. That runnable marks the class started and resumes a player that is not playing. A player
 * listener records the first frame, and the three getters report these flags. onDestroy removes a
 * pending start so it cannot fire after the service is gone.
 */
package com.dradenor.yike.mvp.mix.banxue;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.ServiceName;
import com.baidu.homework.livecommon.baseroom.component.service.provider.ControllerProvider;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.dradenor.yike.mvp.plugin.player.IPlayControllerComponentService;
import com.syronix.player.core.PlayerListener;

/**
 * Counts down the preloaded banxueCountDown (seconds) of the record room. Until it ends the class
 * has not started (the player holds at its first frame); at the end the first play is made here.
 */
@ServiceName("伴学-未开课")
public class BanxueClassUnStartComponentService extends AbsComponentService implements IBanxueClassUnStartComponentService {
    /**
     * Main-looper handler, so the start runnable runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean classStarted;
    private boolean firstPlayHandled;
    private boolean firstFrame;

    private final Runnable start = new Runnable() {
        @Override
        public void run() {
            // Set before the player lookup, so the class counts as started even when no player
            // service is found.
            classStarted = true;
            IPlayControllerComponentService player = controllerProvider.getService(IPlayControllerComponentService.class);
            // A player that is already playing needs no first play, and firstPlayHandled then
            // stays false.
            if (player != null && !player.isPlaying()) {
                firstPlayHandled = true;
                player.resume();
            }
        }
    };

    public BanxueClassUnStartComponentService(ControllerProvider controllerProvider, long courseId, long lessonId) {
        super(controllerProvider);
        TeachingPreloading preloading = PreloadingCache.getInstance().getValue(courseId, lessonId);
        // A missing preload gives 0, which starts the class at once with nothing scheduled.
        int countDown = preloading == null ? 0 : preloading.mixRoomVideoInfo.banxueCountDown;
        classStarted = countDown <= 0;
        if (!classStarted) {
            // Seconds become milliseconds as a long: a count of 30 posts the start 30000 ms later.
            handler.postDelayed(start, countDown * 1000L);
        }
        IPlayControllerComponentService player = controllerProvider.getService(IPlayControllerComponentService.class);
        if (player != null) {
            player.addVideoListener(new PlayerListener() {
                @Override
                public void onFirstVideoOrAudio() {
                    firstFrame = true;
                }
            });
        }
    }

    @Override
    public boolean isClassStartTime() {
        return classStarted;
    }

    @Override
    public boolean isFirstPlayIsHandled() {
        return firstPlayHandled;
    }

    @Override
    public boolean hasFirstFrame() {
        return firstFrame;
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        handler.removeCallbacks(start);
    }
}
