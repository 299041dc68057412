package com.dradenor.yike.mvp.view.load;

import android.view.View;

/** A view that a CommonViewCover lays over its area. */
public interface IMvpView {
    View getView();
}
