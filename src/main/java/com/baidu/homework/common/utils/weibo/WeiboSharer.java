/*
 * Sends one text and an optional image to Weibo through ShareApps and reports the outcome to a
 * listener that must be set first. share merges title and text into one string, then maps the
 * client's int result to success, cancel or failure.
 */
package com.baidu.homework.common.utils.weibo;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import java.io.File;

import standin.share.ShareApps;

/** Shares a text and an image to Weibo through the Weibo client; the listener hears the result. */
public class WeiboSharer {
    public interface ShareListener {
        void shareSuccess();

        void shareCancel();

        void shareFail(WeiboShareError error);
    }

    private final FragmentActivity activity;
    private ShareListener listener;

    public WeiboSharer(FragmentActivity activity) {
        this.activity = activity;
    }

    public WeiboSharer setShareListener(ShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share(String title, String text, File image) {
        // Without a listener nothing is shared, because no outcome could be reported.
        if (listener == null) {
            return;
        }
        // Fails when there is neither text nor an existing image file, even if a title is set.
        if (TextUtils.isEmpty(text) && (image == null || !image.exists())) {
            listener.shareFail(new WeiboShareError("nothing to share"));
            return;
        }
        // Joins both with one space when both are set, so "Q1" and "done" give "Q1 done";
        // otherwise it uses whichever is set.
        String content = TextUtils.isEmpty(title) ? text
                : TextUtils.isEmpty(text) ? title : title + " " + text;
        int result = ShareApps.WEIBO.share(activity, content, image == null ? null : image.getPath());
        if (result == ShareApps.SENT) {
            listener.shareSuccess();
        } else if (result == ShareApps.CANCELLED) {
            listener.shareCancel();
        } else {
            listener.shareFail(new WeiboShareError("Weibo is not installed"));
        }
    }
}
