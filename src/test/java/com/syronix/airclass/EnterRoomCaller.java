package com.syronix.airclass;

import android.app.Activity;

import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.dradenor.yike.mvp.enterroom.MixPageDispatcher;

/**
 * What a lesson's enter button does before the room's dispatcher (that caller is not in the
 * tree): loads the lesson's preloading and init answers into the room's caches, keeps the entry's
 * StepInfo, then asks MixPageDispatcher for the next page from the front page.
 */
public final class EnterRoomCaller {
    private EnterRoomCaller() {
    }

    public static void enter(AppDriver driver, long courseId, long lessonId, String from) {
        Object preloading = driver.send(TeachingPreloading.Input.buildInput(courseId, lessonId));
        if (preloading instanceof TeachingPreloading) {
            PreloadingCache.getInstance().put(courseId, lessonId, (TeachingPreloading) preloading);
        }
        Object init = driver.send(TeachingInit.Input.buildInput(courseId, lessonId));
        if (init instanceof TeachingInit) {
            InitCache.getInstance().put(courseId, lessonId, (TeachingInit) init);
            new StepInfo(courseId, lessonId, ((TeachingInit) init).roomInfo.liveRoomId, from).storeInfoOnly();
        }
        Activity front = driver.front();
        MixPageDispatcher.getInstance().enterMixRoomDispatchPage(front, courseId, lessonId, from);
    }
}
