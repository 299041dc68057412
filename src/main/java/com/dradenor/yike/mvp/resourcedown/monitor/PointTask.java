package com.dradenor.yike.mvp.resourcedown.monitor;

import android.os.Handler;
import android.os.Looper;

import com.baidu.homework.common.stat.EventTracker;
import com.dradenor.communication.core.connect.listener.ServerConnectObserver;

/**
 * The download page's monitor points: while it runs, every PERIOD ms it reports how long the page
 * has been downloading. It runs only with the main process reachable over IPC, where the points
 * go; until then it waits for the server to connect.
 */
public class PointTask implements ServerConnectObserver.Listener {
    public static final String POINT = "DOWNLOAD_MONITOR_POINT";
    private static final long PERIOD = 10_000;
    private static final PointTask INSTANCE = new PointTask();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long startTime;
    private final Runnable point = new Runnable() {
        @Override
        public void run() {
            EventTracker.track(POINT, new String[]{"duration", String.valueOf(System.currentTimeMillis() - startTime)});
            handler.postDelayed(this, PERIOD);
        }
    };

    public static PointTask getInstance() {
        return INSTANCE;
    }

    public void startTask() {
        cancelTask();
        startTime = System.currentTimeMillis();
        handler.postDelayed(point, PERIOD);
    }

    public void cancelTask() {
        handler.removeCallbacks(point);
    }

    @Override
    public void onServerConnected() {
        startTask();
    }
}
