package com.baidu.homework.livecommon.baseroom.data.error;

import android.app.AlertDialog;
import android.content.Context;

/** Tells the user the details of a failure (scene, error code, address) to pass on to support. */
public class ErrorHintDialog {
    private final AlertDialog.Builder builder;

    public ErrorHintDialog(Context context) {
        builder = new AlertDialog.Builder(context).setTitle("加载失败").setPositiveButton("我知道了", null);
    }

    public ErrorHintDialog setContent(String content) {
        builder.setMessage(content);
        return this;
    }

    public void show() {
        builder.show();
    }
}
