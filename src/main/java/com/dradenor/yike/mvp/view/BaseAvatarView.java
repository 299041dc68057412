package com.dradenor.yike.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The view that shows one user of the room (picture or video) in an avatar area. */
public class BaseAvatarView extends FrameLayout {
    public BaseAvatarView(Context context) {
        super(context);
    }

    public BaseAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
