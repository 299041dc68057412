package com.baidu.homework.bean;

import java.io.Serializable;

/** The texts of the book scan's video guide. */
public class OCRGuideInfo implements Serializable {

    public static class ActivateGuideConfig implements Serializable {
        public String title = "";
        public String subTitle = "";
        public String finishBtnText = "";
    }
}
