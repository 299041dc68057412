package com.baidu.homework.ocr;

import com.baidu.homework.bean.OCRGuideInfo;

/** The video guide's texts as configured; null keeps the layout's own. */
public class OcrGuideConfigs {
    public static final OcrGuideConfigs INSTANCE = new OcrGuideConfigs();
    private OCRGuideInfo.ActivateGuideConfig activateGuideConfig;

    public OCRGuideInfo.ActivateGuideConfig getActivateGuideConfig() {
        return activateGuideConfig;
    }

    public void setActivateGuideConfig(OCRGuideInfo.ActivateGuideConfig config) {
        activateGuideConfig = config;
    }
}
