package com.dradenor.yike.mvp.container.lifecycle;

import android.view.View;

/** Told of a container view's life. */
public interface ILifeCallback {
    /** The container's view exists and may be placed on the page. */
    void onViewCreated(View layout);
}
