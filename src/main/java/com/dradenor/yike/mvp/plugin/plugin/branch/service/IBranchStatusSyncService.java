package com.dradenor.yike.mvp.plugin.plugin.branch.service;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;
import com.dradenor.yike.mvp.plugin.plugin.branch.model.BranchData;

/** The branch (side lesson) state of the room, kept in step with its signals. */
public interface IBranchStatusSyncService extends IComponentService {
    void openBranchView(BranchData data, float radius);

    void closeBranchView(BranchData data);

    void onOpenBranch(String colorStr);

    void onCloseBranch();

    boolean provideBranchOpen();

    boolean provideBranchClose();

    float onConfigRadiusDp();
}
