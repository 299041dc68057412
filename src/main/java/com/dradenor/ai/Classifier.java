package com.dradenor.ai;

import android.graphics.Bitmap;

import com.dradenor.ai.api.OnRecognizeCallback;

/** A recognition model that turns a bitmap into a result. */
public interface Classifier {

    OnRecognizeCallback.Result recognizeImage(Bitmap bitmap, int reqVersion);

    void enableStatLogging(boolean debug);

    String getStatString();

    void close();
}
