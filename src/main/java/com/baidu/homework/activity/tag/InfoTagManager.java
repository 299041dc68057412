package com.baidu.homework.activity.tag;

/** The info tag that camera stats carry: the tag of the page that opened the camera. */
public class InfoTagManager {
    private static final InfoTagManager INSTANCE = new InfoTagManager();
    private String infoTag = "";

    public static InfoTagManager getInstance() {
        return INSTANCE;
    }

    public String getInfoTag() {
        return infoTag;
    }

    public void setInfoTag(String tag) {
        infoTag = tag == null ? "" : tag;
    }
}
