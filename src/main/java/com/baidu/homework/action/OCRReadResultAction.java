package com.baidu.homework.action;

import com.baidu.homework.bean.TextIdentify;

/** Keeps the last book scan's result for the book bag's page, which reads it when it opens. */
public class OCRReadResultAction {
    private static TextIdentify.Info scanResult;

    public static void setScanResult(TextIdentify.Info info) {
        scanResult = info;
    }
}
