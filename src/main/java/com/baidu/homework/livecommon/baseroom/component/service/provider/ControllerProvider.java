package com.baidu.homework.livecommon.baseroom.component.service.provider;

import android.app.Activity;
import android.content.Context;

/** What a room service is handed: the room page and the other installed services. */
public interface ControllerProvider {
    Activity getActivity();

    Context getContext();

    <T> T getService(Class<T> clazz);
}
