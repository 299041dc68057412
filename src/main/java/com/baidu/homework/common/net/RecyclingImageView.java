/*
 * Each bind builds one Glide request from the view's context, with the given placeholder, error
 * picture and optional transformation, and loads it into this view, replacing whatever load Glide
 * had running for it. The four-argument bind passes a null callback to the five-argument one. The
 * listener forwards Glide's outcome to the BindCallback when one is given.
 */
package com.baidu.homework.common.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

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
        bind(url, placeholder, error, transformation, null);
    }

    /** As bind above, then tells callBack (may be null) whether the picture came or failed. */
    public void bind(String url, int placeholder, int error, Transformation<Bitmap> transformation,
                     final BindCallback callBack) {
        RequestBuilder<Drawable> request = Glide.with(getContext()).load(url).placeholder(placeholder).error(error)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (callBack != null) callBack.onError(RecyclingImageView.this);
                        // Returning false lets Glide still put the error picture on the view; the
                        // callback only observes.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        if (callBack != null) callBack.onSuccess(resource, RecyclingImageView.this);
                        // False again, so Glide sets the loaded drawable on the view itself after
                        // the callback has run.
                        return false;
                    }
                });
        // Skipped for null, so the picture is shown as Glide loads it.
        if (transformation != null) {
            request = request.transform(transformation);
        }
        request.into(this);
    }

    public interface BindCallback {
        void onSuccess(Drawable drawable, RecyclingImageView view);

        void onError(RecyclingImageView view);
    }
}
