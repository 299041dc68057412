/*
 * Gives VoiceTester's onStartTest and onStartStreamTest empty default bodies, so an implementer
 * such as VoiceEvaluator supplies only the remaining methods. Calling either of these two through
 * the interface does nothing; VoiceEvaluator starts sessions through its own startTest instead.
 */
package com.baidu.homework.livecommon.voice.evaluate;

import com.baidu.homework.livecommon.callback.VoiceTestCallback;
import com.baidu.homework.livecommon.voice.VoiceTester;

public interface EvaluateResultAdapter extends VoiceTester {

    @Override
    default void onStartTest(String text, int wordNum, String extarData, String appKey, String appSecret, String operationInfo,
                     String type, String course, String frontSentence, VoiceTestCallback callBack) {

    }


    @Override
    default void onStartStreamTest(String text, int wordNum, String extarData, String appKey, String appSecret,
                                   String operationInfo, String type, boolean needSource, boolean needLabels,
                                   String course, VoiceTestCallback callBack) {
    }
}
