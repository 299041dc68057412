package com.baidu.homework.common.photo.core;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.photo.PhotoConfig;

import java.io.File;

/** The file each photo type is written to, in the app's cache folder. */
public class PhotoFileUtils {

    public static File getPhotoFile(PhotoConfig.PhotoType type) {
        File dir = new File(BaseApplication.getApplication().getCacheDir(), "photo");
        dir.mkdirs();
        return new File(dir, type.name().toLowerCase() + ".jpg");
    }
}
