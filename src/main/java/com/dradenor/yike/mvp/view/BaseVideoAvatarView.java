package com.dradenor.yike.mvp.view;

import android.content.Context;
import android.util.AttributeSet;

/** An avatar view that shows the user's video stream. */
public class BaseVideoAvatarView extends BaseAvatarView {
    public BaseVideoAvatarView(Context context) {
        super(context);
    }

    public BaseVideoAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
