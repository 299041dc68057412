package com.dradenor.yike.mvp.container.impl.cocos.callback;

/** Told when a container's runtime fails to load or run its package. */
public interface LoadErrorListener {
    void onLoadError(String errorCode);
}
