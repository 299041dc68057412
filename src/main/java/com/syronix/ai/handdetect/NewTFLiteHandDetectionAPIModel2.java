package com.syronix.ai.handdetect;

/** The second hand model (type 10): the same engine call as the first. */
public class NewTFLiteHandDetectionAPIModel2 extends NewTFLiteHandDetectionAPIModel {

    public static NewTFLiteHandDetectionAPIModel2 create(int inputSizeHeight, int inputSizeWidth) {
        return size(new NewTFLiteHandDetectionAPIModel2(), inputSizeHeight, inputSizeWidth);
    }
}
