/*
 * Runs the download step as a chain of asynchronous calls: start() requests the enter answer and
 * caches it, fetches the preloaded downloads only when files() finds none, then calls download()
 * from index 0, and each saved file calls download() with the next index until the callback gets
 * the answer. Every failure goes to the retry view, which reads the url and error code from
 * taskInfo.
 */
package com.dradenor.yike.mvp.resourcedown.core.download.view;

import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetworkClient;
import com.baidu.homework.common.net.model.v1.Init;
import com.baidu.homework.download.base.code.BlockCode;
import com.baidu.homework.download.base.ui.blocked.BlockedDownloadView;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.enterroom.statistics.EnterRoomLog;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.dradenor.yike.mvp.data.RoomDownInfoConverter;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;
import com.dradenor.yike.mvp.resourcedown.live.DownData;
import com.syronix.down.control.task.TaskInfo;

import java.io.File;
import java.util.List;

/**
 * The download page's work and view: loads the lesson's enter answer (Init, kept in InitCache
 * and InitRoomCache) and, when the page was given none and none is cached, its preloaded
 * downloads; then downloads the lesson's files one after another into its folder, showing the
 * progress. A failure shows the retry view, whose retry starts again.
 */
public class LiveDownManger {
    public interface Callback {
        void onDownloadEnd(Init init);
    }

    private final LiveBaseActivity activity;
    private final ViewGroup group;
    private final TextView progress;
    private final DownData downData;
    private final Callback callback;
    /**
     * Shared with each retry view; download() sets its url and error code per file.
     */
    private final TaskInfo taskInfo = new TaskInfo();
    private BlockedDownloadView failView;

    public LiveDownManger(LiveBaseActivity activity, ViewGroup group, TextView progress, DownData downData, Callback callback) {
        this.activity = activity;
        this.group = group;
        this.progress = progress;
        this.downData = downData;
        this.callback = callback;
    }

    /**
     * Each call sends a new enter request, so a retry fetches everything again from the first
     * file.
     */
    public void start() {
        progress.setText("正在进入教室…");
        NetworkClient.request(activity, Init.Input.buildInput(downData.courseId, downData.lessonId), new NetworkClient.SuccessListener<Init>() {
            @Override
            public void onResponse(Init init) {
                // Cached before any download, so code reading these caches for the lesson finds
                // them from here on.
                InitCache.getInstance().put(downData.courseId, downData.lessonId, init.init);
                InitRoomCache.getInstance().put(downData.courseId, downData.lessonId, init.initroom);
                if (files() != null) {
                    download(init, 0);
                    return;
                }
                NetworkClient.request(activity, TeachingPreloading.Input.buildInput(downData.courseId, downData.lessonId), new NetworkClient.SuccessListener<TeachingPreloading>() {
                    @Override
                    public void onResponse(TeachingPreloading preloading) {
                        PreloadingCache.getInstance().put(downData.courseId, downData.lessonId, preloading);
                        download(init, 0);
                    }
                }, failed);
            }
        }, failed);
    }

    /**
     * One listener for both requests of start(); as a field initializer it is set before the
     * constructor body runs.
     */
    private final NetworkClient.ErrorListener failed = new NetworkClient.ErrorListener() {
        @Override
        public void onErrorResponse(NetError error) {
            EnterRoomLog.error("进教室数据加载失败 " + error);
            showNetRequestFailView();
        }
    };

    /** The page's downloads: those of its intent, else the lesson's preloaded ones; null when neither is there. */
    private List<RoomDownInfoList.RoomDownInfo> files() {
        // The intent's list wins, so a list handed in by the entry is never replaced by preload
        // data.
        RoomDownInfoList list = downData.roomDownInfoList != null ? downData.roomDownInfoList
                : RoomDownInfoConverter.createPreloadData(downData.courseId, downData.lessonId);
        return list == null ? null : list.downInfoList;
    }

    private void download(Init init, int index) {
        List<RoomDownInfoList.RoomDownInfo> files = files();
        // With 3 files, index 0 shows 1/3; after the third success index is 3, the chain ends and
        // the callback runs. An empty list ends at once.
        if (index == files.size()) {
            progress.setText("下载完成");
            callback.onDownloadEnd(init);
            return;
        }
        RoomDownInfoList.RoomDownInfo file = files.get(index);
        progress.setText("正在下载课件 " + (index + 1) + "/" + files.size());
        // a file of a container package goes to that package type's folder, where its container reads it
        File dest = new File(file.sourceList.isEmpty() ? DownPathConfig.getLessonDir(downData.courseId, downData.lessonId)
                : DownPathConfig.getContainerResource(file.sourceList.get(0).sourceType));
        // The folder is made before the download writes the file, named by its file id, into it.
        dest.mkdirs();
        // Reset per file, so the retry view shows the current url and no earlier error.
        taskInfo.currentUrl = file.url;
        taskInfo.errorCode = 0;
        NetworkClient.getInstance().download(new File(dest, file.fileId).getAbsolutePath(), file.url, new NetworkClient.DownloadListener() {
            @Override
            public void onResponse(File saved) {
                // Called from the success callback, so each file starts only after the one before
                // is saved.
                download(init, index + 1);
            }

            @Override
            public void onError(VolleyError error) {
                EnterRoomLog.error("下载失败 " + file.url + " " + error);
                // Only a file failure sets the code; request failures leave it as it was.
                taskInfo.errorCode = 1;
                showNetRequestFailView();
            }
        });
    }

    /** The retry view over the page; its retry starts the entry's loads again. */
    public void showNetRequestFailView() {
        // Removes an earlier retry view so repeated failures do not stack views.
        if (failView != null) {
            group.removeView(failView.containerView());
        }
        progress.setText("");
        // The retry clears the field before start(), so a later failure makes a fresh view.
        failView = new BlockedDownloadView(activity, group, action -> {
            group.removeView(failView.containerView());
            failView = null;
            start();
        }, taskInfo, BlockCode.BLOCK_500);
        failView.show();
    }
}
