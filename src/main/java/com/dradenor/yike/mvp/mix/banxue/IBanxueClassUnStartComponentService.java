package com.dradenor.yike.mvp.mix.banxue;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;

/** The wait before a companion-study (banxue) class starts. */
public interface IBanxueClassUnStartComponentService extends IComponentService {
    /** Whether the class start time has come. */
    boolean isClassStartTime();

    /** Whether the first play at the class start has been made (by this service). */
    boolean isFirstPlayIsHandled();

    /** Whether the record player has shown its first frame. */
    boolean hasFirstFrame();
}
