/*
 * Lists the callbacks an RTC engine user can receive, covering room setup and release, connection
 * state, local and remote streams, the microphone link, definition switching, the camera and
 * remote students. Every method has an empty default body, so an implementer overrides only the
 * events it cares about.
 */
package com.syronix.player.rtc;

import com.dradenor.zms.constants.ZmsEngineStreamDefinition;

/** Events of the RTC engine: room, local camera and push, remote streams. All are optional. */
public interface RtcStateListener {
    default void onInitSuccess() {}
    default void onInitError(int errorCode, String extraInfo) {}
    default void onReleaseSuccess() {}
    default void onSdkError(int code, String msg) {}
    default void onRefreshSdk() {}
    default void onReload() {}
    default void netIsBadToast() {}
    default void onRoomConnectStateChange(int state) {}
    default void onSubscribe() {}
    default void onFirstFrame(String streamId) {}
    default void onFirstFrameCaptured() {}
    default void onVideoSizeChanged(String streamId, int width, int height) {}
    default void onPlaySuccess(String streamId) {}
    default void onPlayFail(int code, String msg, int action) {}
    default void onPublishSuccess(String streamId) {}
    /**
     * A publish failure carries only the stream and a code, while onPlayFail also carries a
     * message and an action.
     */
    default void onPublishFailed(String streamId, int code) {}
    default void onMicConnectSuccess() {}
    default void onMicConnectFail(int code, String msg) {}
    default void onMicPushSuccess() {}
    default void onMicPushFail(int code, String msg) {}
    /**
     * Four callbacks cover a stream definition switch: the need, the start, the end and the
     * failure.
     */
    default void onInputStreamNeedSwitchDefinition() {}
    default void onInputStreamStartSwitchDefinition() {}
    default void onInputStreamEndSwitchDefinition() {}
    /**
     * A failed switch reports the definition still in use, as the engine's own stream definition
     * type.
     */
    default void onInputStreamSwitchDefinitionFail(ZmsEngineStreamDefinition current) {}
    default void onInputStreamPackReceivePerBytes(int size, boolean success) {}
    default void onMediaInfo(String streamId, long whatInfo, String extra) {}
    default void onCameraOpenError() {}
    default void onCameraDisconnect() {}
    default void onRemoteStudentJoined(String streamId) {}
    default void onRemoteStudentOffLine(String streamId) {}
    default void onRemoteStudentPublish(String streamId) {}
    default void onRemoteStudentUnpublish(String streamId) {}
    default void onUserMuted(String streamId, boolean isVideoMute) {}
    default void onAccMobileRxTip(long rxTime) {}
    /**
     * This screenshot arrives as a string with its width and height, unlike the Bitmap given to
     * PreviewScreenShotCallback.
     */
    default void onLocalScreenShot(String bitmapBytes, int width, int height) {}
}
