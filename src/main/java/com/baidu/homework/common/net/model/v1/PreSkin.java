package com.baidu.homework.common.net.model.v1;

import android.text.TextUtils;

/**
 * The colours of a lesson's downloaded skin that apply before class, read from the skin's JSON.
 */
public class PreSkin {
    public Dialog dialog = new Dialog();

    /** The colours of a prompt dialog's action button. */
    public static class Dialog {
        public String positiveBtnTextColor = "";
        public String positiveBtnColor = "";
        public String positiveBtnPressedColor = "";

        public boolean isEmpty() {
            return TextUtils.isEmpty(positiveBtnTextColor) && TextUtils.isEmpty(positiveBtnColor)
                    && TextUtils.isEmpty(positiveBtnPressedColor);
        }
    }
}
