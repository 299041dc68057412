/*
 * Scores attention on a bitmap. It reuses the hand model's toRgb to scale and pack the image at
 * the creation size, then passes the bytes to NewAiSdkInvoker.getAttention. The stat and close
 * methods do nothing.
 */
package com.syronix.ai.persondetect;

import android.graphics.Bitmap;

import com.dradenor.ai.Classifier;
import com.dradenor.ai.api.OnRecognizeCallback;
import com.syronix.ai.NewAiSdkInvoker;
import com.syronix.ai.handdetect.NewTFLiteHandDetectionAPIModel;

/** Tells whether the learner attends (1) or not (2), through the AI engine. */
public class NewTFLiteAttentionDetectionAPIModel implements Classifier {
    private int inputWidth;
    private int inputHeight;

    public static NewTFLiteAttentionDetectionAPIModel create(int inputSizeHeight, int inputSizeWidth) {
        NewTFLiteAttentionDetectionAPIModel model = new NewTFLiteAttentionDetectionAPIModel();
        model.inputHeight = inputSizeHeight;
        model.inputWidth = inputSizeWidth;
        return model;
    }

    @Override
    public OnRecognizeCallback.Result<Integer> recognizeImage(Bitmap bitmap, int reqVersion) {
        byte[] rgb = NewTFLiteHandDetectionAPIModel.toRgb(bitmap, inputWidth, inputHeight);
        if (rgb == null) {
            // A null bitmap yields 1 without calling the engine.
            return new OnRecognizeCallback.Result<>(1, reqVersion);
        }
        NewAiSdkInvoker.InvokeResult result = NewAiSdkInvoker.getAttention(rgb, inputWidth, inputHeight, 3, "image_attention", 2);
        // The engine's value is cast to Integer, so any other type from getAttention fails here
        // with a ClassCastException.
        return new OnRecognizeCallback.Result<>((Integer) result.value, reqVersion, result.extraInfo, result.upload);
    }

    @Override
    public void enableStatLogging(boolean debug) {
    }

    @Override
    public String getStatString() {
        return "";
    }

    @Override
    public void close() {
    }
}
