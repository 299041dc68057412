/*
 * Fans each RtcStateListener callback out to every registered listener, so one object can be
 * handed to the engine while many subscribers receive its events. register, unregister and release
 * change the list and return the adapter so calls can be chained. Each event method loops over the
 * same list in insertion order and passes its arguments on unchanged. The list is copy-on-write,
 * so a listener may register or unregister during a dispatch; the running loop keeps its snapshot
 * and the change shows from the next event on.
 */
package com.dradenor.yike.mvp.video.monitor;

import com.dradenor.zms.constants.ZmsEngineStreamDefinition;
import com.syronix.player.rtc.RtcStateListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes every engine event on to each registered listener, in registration order (as
 * AudioRecordListenerAdapter does for audio).
 */
public class VideoListenerAdapter implements RtcStateListener, Adapter {

    /**
     * Each loop iterates a snapshot, so changes made during dispatch never throw
     * ConcurrentModificationException and only take effect for the next event. Every write copies
     * the whole array, which stays cheap while listeners are few and events many.
     */
    private final List<RtcStateListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public Adapter register(Object listener) {
        // Entry point through the Adapter interface; an object that is not an RtcStateListener
        // fails the cast with ClassCastException before anything is added.
        return register((RtcStateListener) listener);
    }

    @Override
    public Adapter unregister(Object listener) {
        // Same cast rule as register: an object of another type throws rather than being ignored.
        return unregister((RtcStateListener) listener);
    }

    /** Duplicates are ignored, so each listener gets one call per event. */
    public VideoListenerAdapter register(RtcStateListener listener) {
        // contains uses equals, so a listener equal to one already held is skipped; registering A,
        // B, A leaves [A, B], and A gets each event once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        return this;
    }

    public VideoListenerAdapter unregister(RtcStateListener listener) {
        // Removes the first equal entry, and since register blocks duplicates there is at most
        // one; an unknown or already removed listener leaves the list unchanged.
        listeners.remove(listener);
        return this;
    }

    @Override
    public VideoListenerAdapter release() {
        // Empties the list but keeps the adapter usable: listeners registered afterwards receive
        // events again.
        listeners.clear();
        return this;
    }

    @Override
    public void onInitSuccess() {
        // A listener that throws ends the loop, so later listeners miss this event; the same holds
        // in every dispatch method below.
        for (RtcStateListener listener : listeners) {
            listener.onInitSuccess();
        }
    }

    @Override
    public void onInitError(int errorCode, String extraInfo) {
        // The error code and extra text pass through untouched; the adapter does not read them.
        for (RtcStateListener listener : listeners) {
            listener.onInitError(errorCode, extraInfo);
        }
    }

    @Override
    public void onReleaseSuccess() {
        for (RtcStateListener listener : listeners) {
            listener.onReleaseSuccess();
        }
    }

    @Override
    public void onSdkError(int code, String msg) {
        for (RtcStateListener listener : listeners) {
            listener.onSdkError(code, msg);
        }
    }

    @Override
    public void onRefreshSdk() {
        for (RtcStateListener listener : listeners) {
            listener.onRefreshSdk();
        }
    }

    @Override
    public void onReload() {
        for (RtcStateListener listener : listeners) {
            listener.onReload();
        }
    }

    @Override
    public void netIsBadToast() {
        for (RtcStateListener listener : listeners) {
            listener.netIsBadToast();
        }
    }

    @Override
    public void onRoomConnectStateChange(int state) {
        for (RtcStateListener listener : listeners) {
            listener.onRoomConnectStateChange(state);
        }
    }

    @Override
    public void onSubscribe() {
        for (RtcStateListener listener : listeners) {
            listener.onSubscribe();
        }
    }

    @Override
    public void onFirstFrame(String streamId) {
        for (RtcStateListener listener : listeners) {
            listener.onFirstFrame(streamId);
        }
    }

    @Override
    public void onFirstFrameCaptured() {
        for (RtcStateListener listener : listeners) {
            listener.onFirstFrameCaptured();
        }
    }

    /**
     * Width and height are passed on as received, so every listener sees the same values.
     */
    @Override
    public void onVideoSizeChanged(String streamId, int width, int height) {
        for (RtcStateListener listener : listeners) {
            listener.onVideoSizeChanged(streamId, width, height);
        }
    }

    @Override
    public void onPlaySuccess(String streamId) {
        for (RtcStateListener listener : listeners) {
            listener.onPlaySuccess(streamId);
        }
    }

    /**
     * The play failure carries a code, a message and an action, passed in that order to each
     * listener.
     */
    @Override
    public void onPlayFail(int code, String msg, int action) {
        for (RtcStateListener listener : listeners) {
            listener.onPlayFail(code, msg, action);
        }
    }

    @Override
    public void onPublishSuccess(String streamId) {
        for (RtcStateListener listener : listeners) {
            listener.onPublishSuccess(streamId);
        }
    }

    @Override
    public void onPublishFailed(String streamId, int code) {
        for (RtcStateListener listener : listeners) {
            listener.onPublishFailed(streamId, code);
        }
    }

    @Override
    public void onMicConnectSuccess() {
        for (RtcStateListener listener : listeners) {
            listener.onMicConnectSuccess();
        }
    }

    @Override
    public void onMicConnectFail(int code, String msg) {
        for (RtcStateListener listener : listeners) {
            listener.onMicConnectFail(code, msg);
        }
    }

    @Override
    public void onMicPushSuccess() {
        for (RtcStateListener listener : listeners) {
            listener.onMicPushSuccess();
        }
    }

    @Override
    public void onMicPushFail(int code, String msg) {
        for (RtcStateListener listener : listeners) {
            listener.onMicPushFail(code, msg);
        }
    }

    @Override
    public void onInputStreamNeedSwitchDefinition() {
        for (RtcStateListener listener : listeners) {
            listener.onInputStreamNeedSwitchDefinition();
        }
    }

    @Override
    public void onInputStreamStartSwitchDefinition() {
        for (RtcStateListener listener : listeners) {
            listener.onInputStreamStartSwitchDefinition();
        }
    }

    @Override
    public void onInputStreamEndSwitchDefinition() {
        for (RtcStateListener listener : listeners) {
            listener.onInputStreamEndSwitchDefinition();
        }
    }

    @Override
    public void onInputStreamSwitchDefinitionFail(ZmsEngineStreamDefinition current) {
        for (RtcStateListener listener : listeners) {
            listener.onInputStreamSwitchDefinitionFail(current);
        }
    }

    @Override
    public void onInputStreamPackReceivePerBytes(int size, boolean success) {
        for (RtcStateListener listener : listeners) {
            listener.onInputStreamPackReceivePerBytes(size, success);
        }
    }

    @Override
    public void onMediaInfo(String streamId, long whatInfo, String extra) {
        for (RtcStateListener listener : listeners) {
            listener.onMediaInfo(streamId, whatInfo, extra);
        }
    }

    @Override
    public void onCameraOpenError() {
        for (RtcStateListener listener : listeners) {
            listener.onCameraOpenError();
        }
    }

    @Override
    public void onCameraDisconnect() {
        for (RtcStateListener listener : listeners) {
            listener.onCameraDisconnect();
        }
    }

    /**
     * The remote student join, offline, publish and unpublish events forward only the stream id,
     * so listeners tell users apart by it.
     */
    @Override
    public void onRemoteStudentJoined(String streamId) {
        for (RtcStateListener listener : listeners) {
            listener.onRemoteStudentJoined(streamId);
        }
    }

    @Override
    public void onRemoteStudentOffLine(String streamId) {
        for (RtcStateListener listener : listeners) {
            listener.onRemoteStudentOffLine(streamId);
        }
    }

    @Override
    public void onRemoteStudentPublish(String streamId) {
        for (RtcStateListener listener : listeners) {
            listener.onRemoteStudentPublish(streamId);
        }
    }

    @Override
    public void onRemoteStudentUnpublish(String streamId) {
        for (RtcStateListener listener : listeners) {
            listener.onRemoteStudentUnpublish(streamId);
        }
    }

    @Override
    public void onUserMuted(String streamId, boolean isVideoMute) {
        for (RtcStateListener listener : listeners) {
            listener.onUserMuted(streamId, isVideoMute);
        }
    }

    @Override
    public void onAccMobileRxTip(long rxTime) {
        for (RtcStateListener listener : listeners) {
            listener.onAccMobileRxTip(rxTime);
        }
    }

    /**
     * The String is immutable, so every listener sees the same screenshot data whatever earlier
     * listeners do.
     */
    @Override
    public void onLocalScreenShot(String bitmapBytes, int width, int height) {
        for (RtcStateListener listener : listeners) {
            listener.onLocalScreenShot(bitmapBytes, width, height);
        }
    }
}
