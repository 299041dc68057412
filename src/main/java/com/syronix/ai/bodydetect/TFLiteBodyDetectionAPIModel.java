/*
 * Turns a camera bitmap of a fixed size into packed RGB bytes and passes them to the native AI
 * SDK's body landmark inference, wrapping the returned float rows in an
 * OnRecognizeCallback.Result. create sizes two per-instance buffers once. recognizeImage fills the
 * int buffer from the bitmap, repacks it into the byte buffer and hands that to recognizeRgb,
 * which callers that already hold RGB data can also call directly. Both entry points reject input
 * whose size differs from the configured height and width, and return an empty result instead.
 * Calls on one instance overwrite the same buffers.
 */
package com.syronix.ai.bodydetect;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.ai.NewAiSdkInvoker;
import com.dradenor.ai.Classifier;
import com.dradenor.ai.api.OnRecognizeCallback;
import com.dradenor.ai.utils.LogU;

import java.util.Arrays;

public class TFLiteBodyDetectionAPIModel implements Classifier {
    private static final String TAG = "TFLiteHandDetectionAPI";
    /**
     * Passed to every PatchProxy.proxy call below; when the proxy reports isSupported, the method
     * returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // Pre-allocated buffers.
    private int[] intValues;
    /**
     * Holds 3 bytes per pixel, row by row, in R, G, B order, so its length is always
     * width*height*3, which is exactly what recognizeRgb demands.
     */
    private byte[] rgbValues;
    private int inputWidth;
    private int inputHeight;

    private TFLiteBodyDetectionAPIModel() {}

    public static TFLiteBodyDetectionAPIModel create(
            final int inputSizeHeight,
            final int inputSizeWidth
    ) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(inputSizeHeight), new Integer(inputSizeWidth)}, null, changeQuickRedirect, true, 17044, new Class[]{Integer.TYPE, Integer.TYPE}, TFLiteBodyDetectionAPIModel.class);
        if (proxyResult.isSupported) {
            return (TFLiteBodyDetectionAPIModel) proxyResult.result;
        }
        final TFLiteBodyDetectionAPIModel d = new TFLiteBodyDetectionAPIModel();

        // Pre-allocate buffers.
        d.inputHeight=inputSizeHeight;
        d.inputWidth=inputSizeWidth;
        // For a 640x480 input this is 307200 ints, and the RGB buffer below is 921600 bytes; these
        // fields are set only here.
        d.intValues = new int[inputSizeHeight*inputSizeWidth];
        d.rgbValues = new byte[inputSizeHeight*inputSizeWidth * 3];

        return d;
    }

    @Override
    public OnRecognizeCallback.Result<float[][]> recognizeImage(Bitmap bitmap, int reqVersion) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap, new Integer(reqVersion)}, this, changeQuickRedirect, false, 17045, new Class[]{Bitmap.class, Integer.TYPE}, OnRecognizeCallback.Result.class);
        if (proxyResult.isSupported) {
            return (OnRecognizeCallback.Result) proxyResult.result;
        }
        // Only a bitmap of exactly the configured size is accepted, so getPixels below fills every
        // slot of intValues before the loop reads them.
        if (bitmap == null || bitmap.getWidth() != inputWidth || bitmap.getHeight() != inputHeight) {
            LogU.L.e(TAG, "invalid body bitmap size");
            return emptyResult(reqVersion);
        }
        try {
            // The stride equals the bitmap width, so pixels land row by row with no padding; any
            // exception is logged and yields an empty result.
            bitmap.getPixels(intValues, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        } catch (Exception e) {
            LogU.L.e("recognizeImage", "new ai sdk body 图片解析问题，bitmap(w: " +
                    bitmap.getWidth() + ", h: " +
                    bitmap.getHeight() + "), input(" +
                    inputWidth + ", " +
                    inputHeight + ")");
            return emptyResult(reqVersion);
        }
        int pixel = 0;
        for (int i = 0; i < inputHeight; ++i) {
            for (int j = 0; j < inputWidth; ++j) {
                final int val = intValues[pixel++];
                // Convert ARGB_8888 to RGB_888
                rgbValues[i * inputWidth * 3 + j * 3 + 0] = (byte) (((val & 0x00FF0000) >> 16)& 0x00FF);
                rgbValues[i * inputWidth * 3 + j * 3 + 1] = (byte) (((val & 0x0000FF00) >> 8)& 0x00FF);
                rgbValues[i * inputWidth * 3 + j * 3 + 2] = (byte) ((val & 0x000000FF)& 0x00FF);
            }
        }

        // Passing the instance buffer with the configured size means recognizeRgb's checks hold on
        // this path.
        return recognizeRgb(rgbValues, inputWidth, inputHeight, reqVersion);
    }

    public OnRecognizeCallback.Result<float[][]> recognizeRgb(byte[] rgb, int width, int height, int reqVersion) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rgb, new Integer(width), new Integer(height), new Integer(reqVersion)}, this, changeQuickRedirect, false, 17046, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, OnRecognizeCallback.Result.class);
        if (proxyResult.isSupported) {
            return (OnRecognizeCallback.Result) proxyResult.result;
        }
        if (rgb == null || width != inputWidth || height != inputHeight
                || (long) width * height * 3L != rgb.length) {
            LogU.L.e(TAG, "invalid body RGB frame");
            return emptyResult(reqVersion);
        }

        NewAiSdkInvoker.InvokeResult result =  NewAiSdkInvoker.bodyDetLandmarkInfer(
                rgb, width, height, 3, "image_body", 2);
        // A null value from the SDK becomes an empty array, so the logged and returned posture is
        // never null.
        float[][] postureResult = result.value == null ? new float[0][]:(float[][]) result.value;
        LogU.L.d("recognizeRgb", "new ai sdk getBodyPosture = " + Arrays.deepToString(postureResult) + ",extraInfo: " + result.extraInfo);

        return new OnRecognizeCallback.Result<>(postureResult, reqVersion, result.extraInfo, result.upload);

    }

    @Override
    public void enableStatLogging(final boolean debug) {
    }

    @Override
    public String getStatString() {
        return "";
    }

    @Override
    public void close() {
    }

    private OnRecognizeCallback.Result<float[][]> emptyResult(int reqVersion) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(reqVersion)}, this, changeQuickRedirect, false, 17047, new Class[]{Integer.TYPE}, OnRecognizeCallback.Result.class);
        if (proxyResult.isSupported) {
            return (OnRecognizeCallback.Result) proxyResult.result;
        }
        // Built without any SDK extraInfo or upload values, since no inference ran.
        return new OnRecognizeCallback.Result<>(new float[0][], reqVersion);
    }
}
