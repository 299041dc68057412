/*
 * Extends VoiceTestCallback with onEResultV2, which VoiceEvaluator calls only for parsed results
 * holding at least one sentence.
 */
package com.baidu.homework.livecommon.voice.evaluate;

import com.baidu.homework.livecommon.callback.VoiceTestCallback;
import com.baidu.homework.livecommon.model.EvaluateInfo;

public interface EvaluateResultListener extends VoiceTestCallback {

    void onEResultV2(EvaluateInfo result);

}
