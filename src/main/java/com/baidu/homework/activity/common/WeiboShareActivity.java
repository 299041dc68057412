/*
 * Runs one Weibo share through ShareHelper on a page of its own, then closes that page.
 * createIntent packs the share's fields into extras and setShareCallback parks the callback in a
 * static field. onCreate takes both, clears the field and starts the share.
 */
package com.baidu.homework.activity.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.homework.common.utils.ShareHelper;
import com.baidu.homework.livecommon.base.YKBaseActivity;

import java.io.File;

/** A see-through page that hosts a Weibo share and closes when it ends. */
public class WeiboShareActivity extends YKBaseActivity {
    private static ShareHelper.ShareCallback shareCallback;

    /** The callback of the next share; it is handed over before the page starts. */
    public static void setShareCallback(ShareHelper.ShareCallback callback) {
        shareCallback = callback;
    }

    public static Intent createIntent(Context context, String shareMode, String text, File image, String url, String imageUrl) {
        // The image travels as its path string and is turned back into a File in onCreate; a null
        // image stays null.
        return new Intent(context, WeiboShareActivity.class)
                .putExtra("shareMode", shareMode)
                .putExtra("text", text)
                .putExtra("image", image == null ? null : image.getPath())
                .putExtra("url", url)
                .putExtra("imageUrl", imageUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String image = intent.getStringExtra("image");
        ShareHelper.ShareCallback callback = shareCallback;
        // Clearing the field means each callback serves one share only, and a later page with no
        // new callback shares with a null one.
        shareCallback = null;
        ShareHelper.shareViaWeibo(this, ShareHelper.ShareMode.valueOf(intent.getStringExtra("shareMode")),
                intent.getStringExtra("text"), image == null ? null : new File(image),
                intent.getStringExtra("url"), intent.getStringExtra("imageUrl"), callback);
        if (!isFinishing()) {
            finish();
        }
    }
}
