package com.baidu.homework.utils;

/** Checks the OCR guide's stored state: a usable sample video address. */
public class LoginChecker {
    public static final LoginChecker INSTANCE = new LoginChecker();

    public boolean isValid(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }
}
