/*
 * Routes branch start and end signals to the branch status sync service. A start parses the
 * message body for picUrl and bgcolor and opens the branch view with the service's configured
 * radius; an end closes it. Each returns true for the signals it handles.
 */
package com.dradenor.yike.mvp.mix.service.branch;

import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.consumer.AbsSimpleContainerSignalConsumer;
import com.dradenor.yike.mvp.plugin.plugin.branch.model.BranchData;
import com.dradenor.yike.mvp.plugin.plugin.branch.service.IBranchStatusSyncService;
import com.dradenor.yike.mvp.plugin.plugin.lcs.LcsCode;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import org.json.JSONObject;

/**
 * Takes the room's branch signals to its branch sync service: a branch start (its picture and
 * colour in the body) opens the card, a branch end closes it.
 */
public class BranchSignalConsumer extends AbsSimpleContainerSignalConsumer {
    private final IBranchStatusSyncService service;

    public BranchSignalConsumer(ContainerManager containerManager, IBranchStatusSyncService service) {
        super(containerManager, "branch");
        this.service = service;
    }

    @Override
    public boolean consume(MediaMessage message) {
        if (message.sig_no == LcsCode.SIGN_NO_BRANCH_START) {
            JSONObject body;
            try {
                // A null body parses as an empty object and a malformed one falls back to one, so
                // optString yields empty strings and the view still opens.
                body = new JSONObject(message.msg == null ? "{}" : message.msg);
            } catch (Exception e) {
                body = new JSONObject();
            }
            service.openBranchView(new BranchData(body.optString("picUrl"), 1, body.optString("bgcolor")), service.onConfigRadiusDp());
            return true;
        }
        if (message.sig_no == LcsCode.SIGN_NO_BRANCH_END) {
            service.closeBranchView(new BranchData("", 5, ""));
            return true;
        }
        // Any other signal number is left unconsumed.
        return false;
    }

    @Override
    public void finishInteract() {
    }
}
