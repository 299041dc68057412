package com.syronix.player.rtc;

import android.view.SurfaceView;
import android.view.View;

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

/**
 * Stand-in for the RTC engine's interface (the engine is not rebuilt; RtcEngineImpl plays nothing).
 * It carries both sets of calls the app makes: the stream controller's (init, startPreview(),
 * subscribeStream, muteStream, setPlayVolume, ...) and the test screen's (joinRoom,
 * startPreview(mode, mic, camera), startPull, setMute, setVolume, ...).
 */
public interface RtcEngine {
    // the stream controller's calls
    void setVideoListener(RtcStateListener listener);
    void setAudioRecordListener(RtcAudioListener listener);
    void setCallbackListener(CallbackListener listener);
    void init(StreamConfig config, String scheduleUrl, String signalUrl, RtcJoinCallback callback);
    void setFastMode(boolean fastMode);
    SurfaceView startPreview();
    void stopPreview();
    boolean isPreviewSuccess();
    boolean isVideoEnabled();
    void takePreviewScreenShot(int width, int height, PreviewScreenShotCallback callback);
    void startPublish(PlayMode playMode, boolean openMic, boolean openCamera);
    void stopPublish();
    void stopForcePublish();
    boolean isStreamStatusInPush();
    void muteLocalAudio(boolean muted, boolean auto);
    void setLocalAudioMuted(boolean muted);
    boolean isLocalAudioMuted();
    void muteLocalVideo(boolean muted);
    void startConnectMic();
    void startPublishMic();
    void stopPublishMic();
    int getCurrentMicPushStatus();
    void updateUserMicStatus(String streamId, boolean mute, MicStatusCallback callback);
    SurfaceView subscribeStream(String streamId, String key, ResolutionType resolution, boolean playAudio);
    void subscribeStreamAsync(String streamId, String key, ResolutionType resolution, boolean playAudio, StreamCreateListener listener);
    SurfaceView[] subscribeSplitStream(String streamId, SplitContent splitContent, String key, ResolutionType resolution);
    void subscribeSplitStreamAsync(String streamId, SplitContent splitContent, String key, ResolutionType resolution, StreamsCreateListener listener);
    SurfaceView subscribeRtmpStream(String streamId, String[] streamUrls);
    void unsubscribeStream(String streamId);
    void releaseSurface(SurfaceView surfaceView);
    void stopAllPlay();
    boolean isStreamStatusInPull(String streamId);
    StreamStatus getStreamStatus(String streamId);
    NetQualityInfo getStaticsReport(String streamId);
    void muteStream(boolean mute, String streamId, int streamType);
    void muteAllAudio(boolean mute, boolean ignoreTeacher);
    void muteAllVideo(boolean mute, boolean ignoreTeacher);
    void setPlayVolume(String streamId, int volume);
    void setTeacherPlayVolume(int volume);
    void updateHasPostId(int volume);
    void switchDefinition(ZmsEngineStreamDefinition definition);
    void switchAudioRid(String rid, String streamId);
    void takeRemoteScreenShot(String streamId, CaptureCallback callback, String dir);
    void startAudioRecord(String streamId);
    void stopAudioRecord();
    void removeAudioCallBack();
    long getUtcTimeStamp();
    long getCurrentTimeStamp();
    long getNtpOffset();
    void release();

    // the test screen's calls
    void setStateListener(RtcStateListener listener);
    void setAudioListener(RtcAudioListener listener);
    void joinRoom(StreamConfig config, String scheduleUrl, String signalUrl, RtcJoinCallback callback);
    View getLocalView();
    void startPreview(PlayMode playMode, boolean openMic, boolean openCamera);
    SurfaceView startPull(String streamId, String key, ResolutionType resolution, boolean playAudio);
    void stopPull(String streamId);
    void setMute(boolean mute, String streamId, int streamType);
    void setVolume(String streamId, int volume);
    void startAudio(String streamId);
    void stopAudio();
}
