/*
 * Runs hand detection on a bitmap. The bitmap is scaled to the size fixed at creation, packed into
 * RGB bytes by toRgb, and passed to NewAiSdkInvoker.getHand, whose value and extras become the
 * result. A null bitmap skips the engine and yields an empty string. The stat and close methods do
 * nothing.
 */
package com.syronix.ai.handdetect;

import android.graphics.Bitmap;

import com.dradenor.ai.Classifier;
import com.dradenor.ai.api.OnRecognizeCallback;
import com.syronix.ai.NewAiSdkInvoker;

/** Finds a raised hand in a bitmap of the size given at creation, through the AI engine. */
public class NewTFLiteHandDetectionAPIModel implements Classifier {
    int inputWidth;
    int inputHeight;

    /**
     * Package-private, so only create() or a same-package subclass such as
     * NewTFLiteHandDetectionAPIModel2 builds one.
     */
    NewTFLiteHandDetectionAPIModel() {}

    public static NewTFLiteHandDetectionAPIModel create(int inputSizeHeight, int inputSizeWidth) {
        return size(new NewTFLiteHandDetectionAPIModel(), inputSizeHeight, inputSizeWidth);
    }

    /**
     * Lets each subclass's create() set the size on its own instance type. Note that height comes
     * before width.
     */
    static <M extends NewTFLiteHandDetectionAPIModel> M size(M model, int inputSizeHeight, int inputSizeWidth) {
        model.inputHeight = inputSizeHeight;
        model.inputWidth = inputSizeWidth;
        return model;
    }

    @Override
    public OnRecognizeCallback.Result<String> recognizeImage(Bitmap bitmap, int reqVersion) {
        byte[] rgb = toRgb(bitmap, inputWidth, inputHeight);
        // With no bitmap there is no engine call, and the result is an empty string tagged with
        // reqVersion.
        if (rgb == null) {
            return new OnRecognizeCallback.Result<>("", reqVersion);
        }
        NewAiSdkInvoker.InvokeResult result = NewAiSdkInvoker.getHand(rgb, inputWidth, inputHeight, 3, "image_hand", 2);
        return new OnRecognizeCallback.Result<>((String) result.value, reqVersion, result.extraInfo, result.upload);
    }

    /** The bitmap scaled to width x height as packed RGB bytes; null for no bitmap. */
    public static byte[] toRgb(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        // One int per target pixel, so the output holds width*height*3 bytes.
        int[] pixels = new int[width * height];
        Bitmap.createScaledBitmap(bitmap, width, height, false).getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] rgb = new byte[pixels.length * 3];
        for (int i = 0; i < pixels.length; i++) {
            // Each shift and byte cast keeps one 8-bit channel of the ARGB int and drops alpha.
            // For example, 0xFF336699 becomes 0x33, 0x66, 0x99.
            rgb[i * 3] = (byte) (pixels[i] >> 16);
            rgb[i * 3 + 1] = (byte) (pixels[i] >> 8);
            rgb[i * 3 + 2] = (byte) pixels[i];
        }
        return rgb;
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
