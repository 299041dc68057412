package com.baidu.homework.upload;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.baidu.homework.bean.UploadResult;
import com.dradenor.yk.js.net.YkNetUtil;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Uploads an image to the object storage through the app's bucket upload; the callback gets, on
 * the main thread, FINISH with the image's address or FAIL.
 */
public class ImageUploader {
    static final String BUCKET = "write_ocr";

    public void upload(Activity activity, File file, Function1 callback) {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            YkNetUtil.INSTANCE.uploadBucket(activity, BUCKET, file,
                    (message, code) -> {
                        main.post(() -> callback.invoke(new UploadResult(UploadResult.Code.FAIL, null)));
                        return Unit.INSTANCE;
                    },
                    url -> {
                        main.post(() -> callback.invoke(new UploadResult(UploadResult.Code.FINISH, url)));
                        return Unit.INSTANCE;
                    });
        } catch (Exception e) {
            main.post(() -> callback.invoke(new UploadResult(UploadResult.Code.FAIL, null)));
        }
    }
}
