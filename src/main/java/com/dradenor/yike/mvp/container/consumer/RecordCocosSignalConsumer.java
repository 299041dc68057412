/*
 * Claims a record-room signal only when its number is in the package's signal list, then picks the
 * container action. An old-version package treats every listed signal as a question start, while a
 * new-version one looks the action up in the package's signal map. The signal's message text
 * becomes the SignalModel's JSON data.
 */
package com.dradenor.yike.mvp.container.consumer;

import com.baidu.homework.livecommon.signal.SignalModel;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.appimpl.BaseNaCocosAppContainer;
import com.dradenor.yike.mvp.container.appimpl.info.BaseAppInfo;
import com.dradenor.yike.mvp.container.base.ContainerStatus;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes a record room's signals for a Cocos container: the signal numbers its package lists in
 * container-signal.json. A plain number starts a question; a numbered entry says what its signal
 * does (update, reset or destroy).
 */
public class RecordCocosSignalConsumer extends AbsSimpleContainerSignalConsumer {
    private final BaseAppInfo appInfo;
    private final BaseNaCocosAppContainer container;

    public RecordCocosSignalConsumer(ContainerManager containerManager, String containerId,
                                     BaseAppInfo appInfo, BaseNaCocosAppContainer container) {
        super(containerManager, containerId);
        this.appInfo = appInfo;
        this.container = container;
    }

    @Override
    public boolean consume(MediaMessage message) {
        // Unlisted numbers return false, so the executor can offer the signal to the next
        // consumer.
        if (message == null || !appInfo.signalNoList.contains(message.sig_no)) return false;
        Integer action = appInfo.isNewSignalVersion ? appInfo.signalMap.get(message.sig_no)
                : Integer.valueOf(BaseAppInfo.SignalToContainerActionType.block_update);
        SignalModel model = new SignalModel(message.packageId, message.sig_no, data(message.msg));
        // A listed number with no map entry is still claimed (true) but changes nothing; for
        // example, number 7 in signalNoList but absent from signalMap.
        if (action == null) return true;
        switch (action) {
            case BaseAppInfo.SignalToContainerActionType.block_update:
                container.update(model);
                break;
            case BaseAppInfo.SignalToContainerActionType.block_reset:
                container.reset(model);
                break;
            case BaseAppInfo.SignalToContainerActionType.destroy:
                // Destroy goes through the life steps: setShouldStatus stores DESTROYED and
                // updateContent drives the view there.
                container.setShouldStatus(ContainerStatus.DESTROYED);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Missing or malformed message text yields an empty object rather than an exception, so a bad
     * payload still reaches the container.
     */
    private static JSONObject data(String msg) {
        try {
            return msg == null ? new JSONObject() : new JSONObject(msg);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    @Override
    public void finishInteract() {
        container.reset((SignalModel) null);
    }
}
