package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

/** A chat emoji: whether it is animated, and its animation (JSON) and picture (PNG) addresses. */
public class EmojiUrls implements Serializable {
    public int animation = 0;
    public Urls urls = new Urls();

    public boolean isAnimation() {
        return animation == 1;
    }

    /** The animation's address for an animated emoji, else the picture's. */
    public String getUrl() {
        return isAnimation() ? urls.json : urls.png;
    }

    public static class Urls implements Serializable {
        public String json = "";
        public String png = "";
    }
}
