package com.dradenor.yk.js.download;

import com.baidu.homework.livecommon.LiveCommonHelper;
import com.baidu.homework.service.IJSDownloadService;

import java.io.File;

/** Each resource lives in its own folder, named by its md5, under the app's files. */
public class JSDownloadServiceImpl implements IJSDownloadService {
    @Override
    public String getDownloadPath(String md5) {
        return new File(new File(LiveCommonHelper.getApplication().getFilesDir(), "yk_js_download"), md5).getAbsolutePath();
    }
}
