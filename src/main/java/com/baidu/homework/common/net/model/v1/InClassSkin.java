package com.baidu.homework.common.net.model.v1;

/** The pictures of a lesson's downloaded skin that apply in class, read from the skin's JSON. */
public class InClassSkin {
    public CurrencyView currencyView = new CurrencyView();
    public Sign sign = new Sign();

    public static class CurrencyView {
        public CommonCurrencyView commonCurrencyView = new CommonCurrencyView();
    }

    /** The credit (currency) icon: the picture's name in the shared skin folder. */
    public static class CommonCurrencyView {
        public String normalCurrencyImg80 = "";
    }

    /** The label guide: its bubble picture's name in the lesson's skin folder. */
    public static class Sign {
        public String tipsImg = "";
    }
}
