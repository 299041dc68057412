/*
 * Each constant carries a fixed event string in value, so renaming a constant does not change the
 * string it stands for.
 */
package com.baidu.homework.utils;

/** Stat events of the book scan camera. */
public enum ScanEvent {
    GALLERY("OCR_CAMERA_GALLERY"),
    SAMPLE("OCR_CAMERA_SAMPLE"),
    TAKE_PHOTO("OCR_CAMERA_TAKE_PHOTO"),
    RESULT("OCR_CAMERA_RESULT"),
    GUIDE_SHOWN("OCR_GUIDE_SHOWN"),
    GUIDE_CLOSE("OCR_GUIDE_CLOSE"),
    NEW_GUIDE_SHOWN("OCR_NEW_GUIDE_SHOWN"),
    NEW_GUIDE_CLOSE("OCR_NEW_GUIDE_CLOSE"),
    NEW_GUIDE_FIND("OCR_NEW_GUIDE_FIND");

    public final String value;

    ScanEvent(String value) {
        this.value = value;
    }
}
