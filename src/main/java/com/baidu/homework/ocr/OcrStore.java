package com.baidu.homework.ocr;

import android.app.Activity;

import com.syronix.common.datastorage.StringStorage;

/**
 * The book scan's stored state: the address of the guide's sample video once the user is
 * registered for the book bag, else the mark that registering was asked for.
 */
public class OcrStore {
    public static final OcrStore INSTANCE = new OcrStore();
    static final String KEY = "OCR_STORE_STATE";
    static final String REGISTER_ASKED = "register";

    public String getState() {
        return StringStorage.get(KEY);
    }

    public void setState(String state) {
        StringStorage.put(KEY, state);
    }

    /** Marks that the user is to register for the book bag; the image guide shows how. */
    public void jumpToRegister(Activity activity) {
        if (getState() == null || getState().isEmpty()) {
            setState(REGISTER_ASKED);
        }
    }
}
