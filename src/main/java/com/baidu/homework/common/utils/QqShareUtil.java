/*
 * Builds a Bundle of QQ share parameters, hands it to the QQ SDK, and adapts the SDK's IUiListener
 * to the smaller ShareListener. Each share creates the Tencent instance for QQ_APP_ID and the
 * calling activity. Image-only shares set just imageLocalUrl; page shares start from page's title,
 * summary and targetUrl, then add either a local image path or an image URL. Every method needs a
 * non-null listener, because the wrapper calls it without a check.
 */
package com.baidu.homework.common.utils;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;

/** Shares to QQ friends or QZone through the QQ SDK. */
public class QqShareUtil {
    /**
     * The app id comes from the system property airclass.qq.appid, and the fixed string is used
     * when that property is not set.
     */
    public static final String QQ_APP_ID = System.getProperty("airclass.qq.appid", "1100000000");

    public interface ShareListener {
        void onError(String message);

        void onComplete();

        void onCancel();
    }

    public static void shareImageToQq(Activity activity, File image, ShareListener listener) {
        Bundle params = new Bundle();
        // image must not be null, since its path is read here without a check.
        params.putString("imageLocalUrl", image.getPath());
        tencent(activity).shareToQQ(activity, params, wrap(listener));
    }

    public static void shareToQqWithImageFile(Activity activity, String title, String summary, File image, String url, ShareListener listener) {
        Bundle params = page(title, summary, url);
        params.putString("imageLocalUrl", image.getPath());
        tencent(activity).shareToQQ(activity, params, wrap(listener));
    }

    public static void shareToQqWithImageUrl(Activity activity, String title, String summary, String imageUrl, String url, ShareListener listener) {
        Bundle params = page(title, summary, url);
        params.putString("imageUrl", imageUrl);
        tencent(activity).shareToQQ(activity, params, wrap(listener));
    }

    public static void shareImageToQzone(Activity activity, File image, ShareListener listener) {
        Bundle params = new Bundle();
        params.putString("imageLocalUrl", image.getPath());
        tencent(activity).shareToQzone(activity, params, wrap(listener));
    }

    /** A web page to QZone with the local image if there is one, else the image url. */
    public static void shareToQzone(Activity activity, String title, String summary, File image, String imageUrl, String url, ShareListener listener) {
        Bundle params = page(title, summary, url);
        // A missing file falls back to imageUrl, so the page still shares with an image when the
        // local copy was never written.
        if (image != null && image.exists()) {
            params.putString("imageLocalUrl", image.getPath());
        } else {
            params.putString("imageUrl", imageUrl);
        }
        tencent(activity).shareToQzone(activity, params, wrap(listener));
    }

    private static Tencent tencent(Activity activity) {
        return Tencent.createInstance(QQ_APP_ID, activity);
    }

    private static Bundle page(String title, String summary, String url) {
        Bundle params = new Bundle();
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", url);
        return params;
    }

    private static IUiListener wrap(final ShareListener listener) {
        return new IUiListener() {
            @Override
            public void onComplete(Object response) {
                // The SDK's response object is dropped; only the fact of completion reaches the
                // listener.
                listener.onComplete();
            }

            @Override
            public void onError(UiError error) {
                // Only the UiError's message is passed on, not its code.
                listener.onError(error.errorMessage);
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        };
    }
}
