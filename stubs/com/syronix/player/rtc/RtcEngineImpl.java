package com.syronix.player.rtc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.dradenor.zms.constants.ZmsEngineStreamDefinition;
import com.syronix.player.base.CaptureCallback;
import com.syronix.player.base.SplitContent;
import com.syronix.player.callback.CallbackListener;
import com.syronix.player.net.quality.NetQualityInfo;
import com.syronix.player.rtc.mic.MicStatusCallback;
import com.syronix.player.rtc.model.PlayMode;
import com.syronix.player.rtc.model.ResolutionType;
import com.syronix.player.rtc.model.StreamConfig;
import com.syronix.player.rtc.model.StreamStatus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the RTC engine (not rebuilt): it connects to no room and sends or receives no
 * media. It keeps the room, preview, push, pull, mute and volume state the app sets, hands out
 * plain SurfaceViews for the local and remote streams, and reports to the listeners, on the main
 * thread, what an engine reports: joined (or an init error for a config without uid or room),
 * camera first frame, push success, play success and first frame of a pulled stream, release.
 */
public class RtcEngineImpl implements RtcEngine {
    protected final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, StreamStatus> streams = new LinkedHashMap<>();
    private final Map<String, SurfaceView[]> views = new LinkedHashMap<>();
    private RtcStateListener stateListener;
    private RtcAudioListener audioListener;
    private StreamConfig config;
    private RtcJoinCallback joinCallback;
    private boolean joined;
    private SurfaceView localView;
    private boolean publishing;
    private boolean localAudioMuted;
    private boolean localVideoMuted;
    private int micPushStatus;
    private boolean recording;

    public RtcEngineImpl(Context context) {
        this.context = context;
    }

    private void post(Runnable event) {
        handler.post(() -> {
            if (stateListener != null) event.run();
        });
    }

    @Override public void setVideoListener(RtcStateListener listener) { stateListener = listener; }
    @Override public void setStateListener(RtcStateListener listener) { stateListener = listener; }
    @Override public void setAudioRecordListener(RtcAudioListener listener) { audioListener = listener; }
    @Override public void setAudioListener(RtcAudioListener listener) { audioListener = listener; }
    @Override public void setCallbackListener(CallbackListener listener) { }
    @Override public void setFastMode(boolean fastMode) { }

    @Override
    public void init(StreamConfig config, String scheduleUrl, String signalUrl, RtcJoinCallback callback) {
        this.config = config;
        this.joinCallback = callback;
        if (config == null || TextUtils.isEmpty(config.uid) || TextUtils.isEmpty(config.roomId)) {
            post(() -> stateListener.onInitError(1, "uid or room id is empty"));
            return;
        }
        post(() -> {
            joined = true;
            stateListener.onInitSuccess();
            stateListener.onRoomConnectStateChange(1);
        });
    }

    @Override
    public void joinRoom(StreamConfig config, String scheduleUrl, String signalUrl, RtcJoinCallback callback) {
        init(config, scheduleUrl, signalUrl, callback);
    }

    @Override
    public SurfaceView startPreview() {
        if (localView == null) {
            localView = new SurfaceView(context);
            post(() -> stateListener.onFirstFrameCaptured());
        }
        return localView;
    }

    @Override public View getLocalView() { return startPreview(); }

    @Override
    public void stopPreview() {
        detach(localView);
        localView = null;
    }

    @Override public boolean isPreviewSuccess() { return localView != null; }
    @Override public boolean isVideoEnabled() { return localView != null && !localVideoMuted; }

    @Override
    public void takePreviewScreenShot(int width, int height, PreviewScreenShotCallback callback) {
        callback.onScreenShot(localView == null ? null : frame(width, height));
    }

    @Override
    public void startPublish(PlayMode playMode, boolean openMic, boolean openCamera) {
        String streamId = config == null ? null : TextUtils.isEmpty(config.publishStreamId) ? config.uid : config.publishStreamId;
        if (!joined) {
            post(() -> stateListener.onPublishFailed(streamId, -1));
            return;
        }
        publishing = true;
        localAudioMuted = !openMic;
        localVideoMuted = !openCamera;
        post(() -> stateListener.onPublishSuccess(streamId));
    }

    @Override public void startPreview(PlayMode playMode, boolean openMic, boolean openCamera) { startPublish(playMode, openMic, openCamera); }
    @Override public void stopPublish() { publishing = false; }
    @Override public void stopForcePublish() { publishing = false; }
    @Override public boolean isStreamStatusInPush() { return publishing; }
    @Override public void muteLocalAudio(boolean muted, boolean auto) { localAudioMuted = muted; }
    @Override public void setLocalAudioMuted(boolean muted) { localAudioMuted = muted; }
    @Override public boolean isLocalAudioMuted() { return localAudioMuted; }
    @Override public void muteLocalVideo(boolean muted) { localVideoMuted = muted; }

    @Override
    public void startConnectMic() {
        if (joined) post(() -> stateListener.onMicConnectSuccess());
        else post(() -> stateListener.onMicConnectFail(-1, "not joined"));
    }

    @Override
    public void startPublishMic() {
        if (!joined) {
            post(() -> stateListener.onMicPushFail(-1, "not joined"));
            return;
        }
        micPushStatus = 1;
        post(() -> stateListener.onMicPushSuccess());
    }

    @Override public void stopPublishMic() { micPushStatus = 0; }
    @Override public int getCurrentMicPushStatus() { return micPushStatus; }

    @Override
    public void updateUserMicStatus(String streamId, boolean mute, MicStatusCallback callback) {
        StreamStatus status = streams.get(streamId);
        if (status != null) status.audioMuted = mute;
        if (callback != null) callback.onResult(streamId, mute, status != null);
    }

    @Override
    public SurfaceView subscribeStream(String streamId, String key, ResolutionType resolution, boolean playAudio) {
        SurfaceView[] pulled = pull(streamId, 1);
        return pulled == null ? null : pulled[0];
    }

    @Override public SurfaceView startPull(String streamId, String key, ResolutionType resolution, boolean playAudio) { return subscribeStream(streamId, key, resolution, playAudio); }

    @Override
    public void subscribeStreamAsync(String streamId, String key, ResolutionType resolution, boolean playAudio, StreamCreateListener listener) {
        handler.post(() -> listener.createStreamResult(subscribeStream(streamId, key, resolution, playAudio)));
    }

    @Override
    public SurfaceView[] subscribeSplitStream(String streamId, SplitContent splitContent, String key, ResolutionType resolution) {
        boolean split = splitContent != null && splitContent.enabled && splitContent.secondary != null;
        return pull(streamId, split ? 2 : 1);
    }

    @Override
    public void subscribeSplitStreamAsync(String streamId, SplitContent splitContent, String key, ResolutionType resolution, StreamsCreateListener listener) {
        handler.post(() -> listener.createStreamResult(subscribeSplitStream(streamId, splitContent, key, resolution)));
    }

    @Override
    public SurfaceView subscribeRtmpStream(String streamId, String[] streamUrls) {
        return streamUrls == null || streamUrls.length == 0 ? null : subscribeStream(streamId, null, null, true);
    }

    private SurfaceView[] pull(String streamId, int parts) {
        if (!joined || TextUtils.isEmpty(streamId)) return null;
        SurfaceView[] surfaces = new SurfaceView[parts];
        for (int i = 0; i < parts; i++) surfaces[i] = new SurfaceView(context);
        StreamStatus status = new StreamStatus();
        status.streamId = streamId;
        status.pulling = true;
        status.volume = 100;
        streams.put(streamId, status);
        views.put(streamId, surfaces);
        if (joinCallback != null) joinCallback.transferMode(streamId);
        post(() -> {
            stateListener.onPlaySuccess(streamId);
            stateListener.onFirstFrame(streamId);
        });
        return surfaces;
    }

    @Override
    public void unsubscribeStream(String streamId) {
        streams.remove(streamId);
        SurfaceView[] surfaces = views.remove(streamId);
        if (surfaces != null) for (SurfaceView surface : surfaces) detach(surface);
    }

    @Override public void stopPull(String streamId) { unsubscribeStream(streamId); }
    @Override public void releaseSurface(SurfaceView surfaceView) { detach(surfaceView); }

    @Override
    public void stopAllPlay() {
        for (String streamId : new ArrayList<>(streams.keySet())) unsubscribeStream(streamId);
    }

    @Override public boolean isStreamStatusInPull(String streamId) { return streams.containsKey(streamId); }
    @Override public StreamStatus getStreamStatus(String streamId) { return streams.get(streamId); }

    @Override
    public NetQualityInfo getStaticsReport(String streamId) {
        if (!streams.containsKey(streamId)) return null;
        NetQualityInfo info = new NetQualityInfo();
        info.streamId = streamId;
        return info;
    }

    @Override
    public void muteStream(boolean mute, String streamId, int streamType) {
        StreamStatus status = streams.get(streamId);
        if (status == null) return;
        if (streamType == 1) status.audioMuted = mute;
        if (streamType == 2) status.videoMuted = mute;
    }

    @Override public void setMute(boolean mute, String streamId, int streamType) { muteStream(mute, streamId, streamType); }

    @Override
    public void muteAllAudio(boolean mute, boolean ignoreTeacher) {
        for (StreamStatus status : streams.values()) {
            if (!ignoreTeacher || config == null || !status.streamId.equals(config.teacherStreamId)) status.audioMuted = mute;
        }
    }

    @Override
    public void muteAllVideo(boolean mute, boolean ignoreTeacher) {
        for (StreamStatus status : streams.values()) {
            if (!ignoreTeacher || config == null || !status.streamId.equals(config.teacherStreamId)) status.videoMuted = mute;
        }
    }

    @Override
    public void setPlayVolume(String streamId, int volume) {
        StreamStatus status = streams.get(streamId);
        if (status != null) status.volume = volume;
    }

    @Override public void setVolume(String streamId, int volume) { setPlayVolume(streamId, volume); }
    @Override public void setTeacherPlayVolume(int volume) { if (config != null) setPlayVolume(config.teacherStreamId, volume); }

    /** Sets the volume of every pulled stream but the teacher's. */
    @Override
    public void updateHasPostId(int volume) {
        for (StreamStatus status : streams.values()) {
            if (config == null || !status.streamId.equals(config.teacherStreamId)) status.volume = volume;
        }
    }

    @Override
    public void switchDefinition(ZmsEngineStreamDefinition definition) {
        post(() -> {
            stateListener.onInputStreamStartSwitchDefinition();
            stateListener.onInputStreamEndSwitchDefinition();
        });
    }

    @Override public void switchAudioRid(String rid, String streamId) { }

    @Override
    public void takeRemoteScreenShot(String streamId, CaptureCallback callback, String dir) {
        if (!streams.containsKey(streamId)) {
            callback.onFailed(CaptureCallback.ErrorCode.ERROR_PLAYER, "stream not pulled: " + streamId);
            return;
        }
        File file = new File(dir, streamId + "_" + System.currentTimeMillis() + ".jpg");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            frame(320, 180).compress(Bitmap.CompressFormat.JPEG, 80, out);
            callback.onSuccess(file.getAbsolutePath(), file.getAbsolutePath());
        } catch (IOException e) {
            callback.onFailed(CaptureCallback.ErrorCode.ERROR_FILE, e.getMessage());
        }
    }

    @Override
    public void startAudioRecord(String streamId) {
        RtcAudioListener listener = audioListener;
        if (listener == null) return;
        recording = joined;
        handler.post(() -> {
            if (recording) listener.onStartSucess();
            else listener.onStartError("not joined");
        });
    }

    @Override public void startAudio(String streamId) { startAudioRecord(streamId); }
    @Override public void stopAudioRecord() { recording = false; }
    @Override public void stopAudio() { stopAudioRecord(); }
    @Override public void removeAudioCallBack() { audioListener = null; }
    @Override public long getUtcTimeStamp() { return System.currentTimeMillis() + getNtpOffset(); }
    @Override public long getCurrentTimeStamp() { return System.currentTimeMillis(); }
    @Override public long getNtpOffset() { return 0; }

    @Override
    public void release() {
        stopAllPlay();
        stopPreview();
        publishing = false;
        recording = false;
        micPushStatus = 0;
        if (joined) post(() -> stateListener.onReleaseSuccess());
        joined = false;
    }

    private static void detach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }

    private static Bitmap frame(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.DKGRAY);
        return bitmap;
    }
}
