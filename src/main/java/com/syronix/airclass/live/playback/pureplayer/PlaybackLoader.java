/*
 * Turns the activity's launch parameters into a VideoInfo with a playable URL and reports it
 * through a VideoLoadCallback. start resets the output objects and runs prepareData. With a play
 * key, the m3u8 is fetched through M3u8Downloader and the URL it returns is used; without one, the
 * source URL is used directly. Every outcome goes through deliverResult or deliverError, which
 * post to a main-looper Handler so the callback runs on the main thread.
 */
package com.syronix.airclass.live.playback.pureplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.homework.livecommon.callback.VideoLoadCallback;
import com.baidu.homework.videoplay.core.ResultCallback;
import com.baidu.homework.videoplay.core.model.PlayInfo;
import com.baidu.homework.videoplay.core.model.VideoInfo;
import com.baidu.homework.videoplay.download.M3u8Downloader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PlaybackLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private String videoName;
    private String sourceUrl;
    private String videoPlayKey;
    private boolean isEncryption;
    private int playStatus;
    private int currentTime;

    private VideoLoadCallback callback;
    private PlayInfo playInfo;
    private VideoInfo playData;

    public PlaybackLoader(Context context, String videoName, String sourceUrl, String videoPlayKey,
                          boolean isEncryption, int playStatus, int currentTime) {
        this.context = context;
        this.videoName = videoName;
        this.sourceUrl = sourceUrl;
        this.videoPlayKey = videoPlayKey;
        this.isEncryption = isEncryption;
        this.playStatus = playStatus;
        this.currentTime = currentTime;
    }

    /**
     * Can be called again on retry. Each call creates a fresh PlayInfo and VideoInfo and replaces
     * the callback, and posted tasks read the callback field when they run.
     */
    public void start(VideoLoadCallback callback) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 18975, new Class[]{VideoLoadCallback.class}, Void.TYPE);
        if (localPatchProxyResult.isSupported) {
            return;
        }

        this.callback = callback;
        playInfo = new PlayInfo();
        playData = new VideoInfo();
        prepareData();
    }

    private void prepareData() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18976, new Class[0], Void.TYPE);
        if (localPatchProxyResult.isSupported) {
            return;
        }

        // No clip range is ever set here. Only the name, status and position are copied, so the
        // player can resume at currentTime.
        playData.clipStart = 0;
        playData.clipEnd = 0;
        playData.hasClipRange = false;
        playData.videoId = "";
        playData.videoName = videoName;
        playData.playStatus = playStatus;
        playData.currentTime = currentTime;
        // An empty key, such as one normalized to "", skips the download and uses sourceUrl as is.
        if (!TextUtils.isEmpty(videoPlayKey)) {
            M3u8Downloader.download(isEncryption, videoPlayKey, sourceUrl, new ResultCallback<String, String>() {
                @Override
                public void onResult(String url, String error) {
                    PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{url, error}, this, changeQuickRedirect, false, 18981, new Class[]{String.class, String.class}, Void.TYPE);
                    if (localPatchProxyResult.isSupported) {
                        return;
                    }

                    // An error value of "error" reports sid ""; an empty URL without that value
                    // reports sid "download". Both send the same message.
                    if ("error".equals(error)) {
                        deliverError("", 0, "下载解密保存m3u8失败");
                    } else if (!TextUtils.isEmpty(url)) {
                        playData.playUrl = url;
                        deliverResult();
                    } else {
                        deliverError("download", 0, "下载解密保存m3u8失败");
                    }
                }
            });
        } else {
            // sourceUrl may be "", and PlayActivity then shows its error state.
            playData.playUrl = sourceUrl;
            deliverResult();
        }
    }

    private Handler handler = new Handler(Looper.getMainLooper());

    private void deliverResult() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18977, new Class[0], Void.TYPE);
        if (localPatchProxyResult.isSupported) {
            return;
        }

        // Without a clip range, both bounds are forced to 0 before the result is delivered.
        if (!playData.hasClipRange) {
            playData.clipStart = 0;
            playData.clipEnd = 0;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18983, new Class[0], Void.TYPE);
                if (localPatchProxyResult.isSupported) {
                    return;
                }

                callback.onLoaded(playInfo, playData);
            }
        });
    }

    private void deliverError(final String sid, final int error, final String msg) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{sid, new Integer(error), msg}, this, changeQuickRedirect, false, 18978, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE);
        if (localPatchProxyResult.isSupported) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18984, new Class[0], Void.TYPE);
                if (localPatchProxyResult.isSupported) {
                    return;
                }

                // The callback receives sourceUrl as its first argument and this sid as the tag,
                // so PlayActivity's "local" check compares against sid.
                callback.onError(sourceUrl, sid, msg);
                "".equals(sid);
            }
        });
    }

}
