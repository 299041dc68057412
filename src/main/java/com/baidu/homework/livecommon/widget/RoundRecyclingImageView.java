package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.baidu.homework.common.net.RecyclingImageView;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * A picture from a URL with rounded corners (the device pages' guide steps and video cover).
 */
public class RoundRecyclingImageView extends RecyclingImageView {
    public RoundRecyclingImageView(Context context) {
        super(context);
    }

    public RoundRecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(String url) {
        int radius = (int) (8 * getResources().getDisplayMetrics().density);
        bind(url, 0, 0, new RoundedCorners(radius));
    }
}
