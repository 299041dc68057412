package com.dradenor.yike.mvp.page.node;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.provider.ControllerProvider;

/** Installed by the room controller after all its business services. */
public class BizServiceInstalledEndComponentServiceImpl extends AbsComponentService implements IBizServiceInstalledEndComponentService {
    public BizServiceInstalledEndComponentServiceImpl(ControllerProvider provider) {
        super(provider);
    }
}
