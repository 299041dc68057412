package com.baidu.homework.base;

/** The app's source mark, sent with uploads so the server knows which client sent them. */
public class SourceUtil {
    public static String getSource() {
        return "airclass_android";
    }
}
