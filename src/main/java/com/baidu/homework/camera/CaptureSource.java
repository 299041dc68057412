package com.baidu.homework.camera;

/** Who asked for the photo; each source has its own capture file. */
public enum CaptureSource {
    WEBVIEW
}
