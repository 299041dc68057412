package com.dradenor.yike.mvp.plugin.ad;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.syronix.airclass.live.plugin.ad.AdView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the room's brand-ad plug-in (an ad service; not rebuilt). Nothing in the tree says
 * where a lesson's ad comes from, so the ad is the one {@link #serve} put up for the lesson. It
 * plays that ad in the room's {@link AdView} when shown for a status (0 before class, 2 in class),
 * takes it down on close, and releases it on destroy.
 */
public class ADPlugin {
    private static final Map<String, Object[]> SERVED = new HashMap<>();

    private final AdView adView;
    private final String lesson;

    /** Puts up the ad of a lesson: win 1 an image, else a video. */
    public static void serve(long courseId, long lessonId, int win, String url) {
        SERVED.put(courseId + "/" + lessonId, new Object[]{win, url});
    }

    public ADPlugin(LiveBaseActivity activity, ADRequest request, long courseId, long lessonId, int liveStatus) {
        adView = new AdView(new WeakReference<>(activity), request, 0L, 0L);
        lesson = courseId + "/" + lessonId;
        if (liveStatus == 0 || liveStatus == 2) {
            show(liveStatus);
        }
    }

    public void show(int liveStatus) {
        Object[] ad = SERVED.get(lesson);
        if (ad != null) {
            adView.playAd((Integer) ad[0], (String) ad[1], liveStatus);
        }
    }

    public void close() {
        adView.release();
    }

    public void onDestroy(LifecycleOwner owner) {
        adView.release();
    }
}
