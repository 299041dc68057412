/* Stand-in for the speech SDK's session callback (the SDK is not served by any registry). */
package com.dradenor.voice.v1.evaluate.news.inter;

import com.dradenor.voice.v1.evaluate.news.EvaluateResponse;

public interface EvaluateCallback {
    void onRecordStart(boolean success);

    void onRecordData(int length, byte[] data);

    void onRecordVolume(int volume);

    void onRecordStop();

    void onRecordError(int code, String msg);

    void onReady();

    void onReconnect();

    void onError(int code, String msg);

    void onResult(EvaluateResponse evaluateResponse);

    void onResultV2(String result);

    void onEnd();
}
