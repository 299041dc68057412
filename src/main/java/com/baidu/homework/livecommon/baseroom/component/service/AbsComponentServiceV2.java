package com.baidu.homework.livecommon.baseroom.component.service;

import com.baidu.homework.livecommon.baseroom.component.service.provider.ControllerProvider;

/** The services written against the second room framework; they install like any other. */
public abstract class AbsComponentServiceV2 extends AbsComponentService {
    public AbsComponentServiceV2(ControllerProvider controllerProvider) {
        super(controllerProvider);
    }
}
