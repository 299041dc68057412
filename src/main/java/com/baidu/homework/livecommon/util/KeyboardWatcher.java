package com.baidu.homework.livecommon.util;

/** Watches the soft keyboard for a Listener; release stops it. */
public class KeyboardWatcher {
    private Listener listener;

    public interface Listener {
        void resize(boolean isShow, int keyboardHeight, int contentHeight);
    }

    public KeyboardWatcher(Listener listener) {
        this.listener = listener;
    }

    public void release() {
        listener = null;
    }
}
