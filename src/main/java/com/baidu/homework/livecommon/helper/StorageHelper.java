package com.baidu.homework.livecommon.helper;

import android.app.Activity;
import android.os.StatFs;

import com.baidu.homework.base.Callback;
import com.baidu.homework.livecommon.util.ToastUtils2;

import java.io.File;

/** Free space for downloads. */
public class StorageHelper {
    /** Bytes free on the volume of path; 0 when it cannot be read. */
    public static long getAvailableSpace(String path) {
        try {
            return new StatFs(path).getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /** Answers "true" when size bytes fit in the download folder, else tells the user and answers "false". */
    public static void checkStorageSpace(Activity activity, Callback<Object> callback, long size) {
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        boolean fits = getAvailableSpace(dir.getAbsolutePath()) > size;
        if (!fits) {
            ToastUtils2.showToast("存储空间不足，请清理后再下载");
        }
        callback.callback(String.valueOf(fits));
    }
}
