/*
 * Holds one empty callback per engine and room stream event, so a subscriber subclasses it and
 * overrides only the events it handles. Every body is empty, so an override needs no super call,
 * and an event a subclass skips has no effect. The class implements no interface, so its method
 * set is its own, and an override must match a method's name and parameter list exactly to take
 * effect.
 */
package com.dradenor.yike.mvp.video;

import com.dradenor.zms.constants.ZmsEngineStreamDefinition;
import com.syronix.player.rtc.model.SoundLevelInfo;

/**
 * A subscriber of the stream controller (StreamPlayerController.addListeners): the engine's and
 * the room's stream events, each ignored unless overridden.
 */
public class VideoListenerImpl {
    public void onInitSuccess() {
    }

    public void onInitError(int code, String msg) {
    }

    public void onReleaseSuccess() {
    }

    public void onReload() {
    }

    /** The engine was rebuilt: views go back to their start state. */
    public void resetView() {
    }

    /** The page came back after a stop, with the engine ready. */
    public void onRestoreStudentState() {
    }

    public void onLogout(boolean isFromLcs) {
    }

    public void netIsBadToast() {
    }

    public void onRoomConnectStateChange(int state) {
    }

    /** The long connection's state of a user's stream changed. */
    public void onLcsStateChanged(String streamId, int state) {
    }

    public void onSubscribe() {
    }

    public void onPublishSuccess(String streamId) {
    }

    public void onPublishFailed(String streamId, int code) {
    }

    public void onMicHandSuccess() {
    }

    public void onMicHandFailed(int code, String msg) {
    }

    public void onMicPushSuccess() {
    }

    public void onMicPushFail(int code, String msg) {
    }

    public void onPlaySuccess(String streamId) {
    }

    /**
     * The code comes first and the stream id second, the reverse of onPublishFailed's order, so an
     * override must keep these positions.
     */
    public void onPlayFail(int code, String streamId) {
    }

    public void onFirstFrame(String streamId) {
    }

    public void onFirstFrameCaptured() {
    }

    public void onCameraOpenError() {
    }

    public void onCameraDisconnect() {
    }

    /**
     * The screenshot arrives as a String together with its width and height.
     */
    public void onLocalScreenShot(String bitmapBytes, int width, int height) {
    }

    public void onVideoSizeChanged(String streamId, int width, int height) {
    }

    public void onMediaInfo(String streamId, long whatInfo, String extra) {
    }

    public void onRemoteUserJoined(String streamId) {
    }

    public void onRemoteUserPublish(String streamId) {
    }

    public void onRemoteUserUnpublish(String streamId) {
    }

    public void onRemoteUserOffLine(String streamId) {
    }

    public void onUserMuted(String streamId, boolean isVideoMute) {
    }

    public void onAccMobileRxTip(long rxTime) {
    }

    public void onTeacherCamerStatChange(boolean isOpen) {
    }

    public void onInputStreamNeedSwitchDefinition() {
    }

    public void onInputStreamStartSwitchDefinition() {
    }

    public void onInputStreamEndSwitchDefinition() {
    }

    public void onInputStreamSwitchDefinitionFail(ZmsEngineStreamDefinition current) {
    }

    public void onInputStreamPackReceivePerBytes(int size, boolean success) {
    }

    public void onSelfSoundLevel(String streamId, float level) {
    }

    /**
     * One call carries the levels of several streams in one array, unlike onSelfSoundLevel, which
     * gives a single stream id and level.
     */
    public void onOthersSoundLevel(SoundLevelInfo[] soundLevelInfos) {
    }
}
