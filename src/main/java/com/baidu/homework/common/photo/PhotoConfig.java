package com.baidu.homework.common.photo;

/** Which photo a camera page takes; each type has its own file. */
public class PhotoConfig {

    public enum PhotoType {
        WRITE_OCR,
        WRITE_OCR_HANDLE
    }
}
