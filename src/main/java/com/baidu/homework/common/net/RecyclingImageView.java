package com.baidu.homework.common.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;

/**
 * An ImageView that loads its picture from a URL through Glide.
 */
public class RecyclingImageView extends ImageView {

    public RecyclingImageView(Context context) {
        super(context);
    }

    public RecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows placeholder (0 for none) while loading and error when the load fails; transformation
     * (null for none) reshapes the loaded bitmap.
     */
    public void bind(String url, int placeholder, int error, Transformation<Bitmap> transformation) {
        RequestBuilder<Drawable> request = Glide.with(getContext()).load(url).placeholder(placeholder).error(error);
        if (transformation != null) {
            request = request.transform(transformation);
        }
        request.into(this);
    }
}
