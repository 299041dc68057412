package com.baidu.homework.bean;

/** What an image upload ended with: its code and, when finished, the image's address. */
public class UploadResult {
    public Code code;
    public String url;

    public UploadResult(Code code, String url) {
        this.code = code;
        this.url = url;
    }

    public enum Code {
        FINISH,
        FAIL
    }

    @Override
    public String toString() {
        return "UploadResult{code=" + code + ", url=" + url + "}";
    }
}
