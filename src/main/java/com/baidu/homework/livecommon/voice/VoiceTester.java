/*
 * Declares the voice evaluation calls: a test and a streamed test that can also ask for the source
 * and labels, each reporting to a callback. It also covers reading the state, stopping,
 * cancelling, and reading back the last recording's path and duration.
 */
package com.baidu.homework.livecommon.voice;

import com.baidu.homework.livecommon.callback.VoiceTestCallback;

/** A voice tester: starts, stops and cancels evaluations and tells about the last recording. */
public interface VoiceTester {

    void onStartTest(String text, int wordNum, String extarData, String appKey, String appSecret, String operationInfo,
                     String type, String course, String frontSentence, VoiceTestCallback callBack);

    void onStartStreamTest(String text, int wordNum, String extarData, String appKey, String appSecret,
                           String operationInfo, String type, boolean needSource, boolean needLabels,
                           String course, VoiceTestCallback callBack);

    int getState();

    void stopEvaluate(VoiceTestCallback callback);

    String getLastVoicePath();

    int getLastVoiceDuration();

    void cancelTest();
}
