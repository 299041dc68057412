package com.baidu.homework.livecommon.base;

/** A room part told of the page's device events: home key, screen on/off, network change. */
public interface LiveEventListener {
    void onHomeKeyEnent();

    void onLongHomeKeyEvent();

    void onScreenEvent(boolean isOn);

    void onNetChange();
}
