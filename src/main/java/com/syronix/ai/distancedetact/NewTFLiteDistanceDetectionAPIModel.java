/*
 * Copies a bitmap's pixels into a direct byte buffer as packed RGB and asks the native AI SDK
 * whether the subject is near, returning that flag as a Result<Boolean> together with the SDK's
 * extraInfo and upload values. create fixes the input size and allocates the int and byte buffers
 * once, and recognizeImage reuses them on each call. Each pixel read is reported to EventLogger
 * with the required and actual sizes: result 0 on success, or 1 plus the exception message on
 * failure. A null bitmap or a failed read returns a false result without calling the SDK.
 */
package com.syronix.ai.distancedetact;

import android.graphics.Bitmap;

import com.baidu.homework.livecommon.event.EventIds;
import com.baidu.homework.livecommon.event.EventLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.ai.NewAiSdkInvoker;
import com.dradenor.ai.Classifier;
import com.dradenor.ai.api.OnRecognizeCallback;
import com.dradenor.ai.utils.ImageUtils;
import com.dradenor.ai.utils.LogU;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NewTFLiteDistanceDetectionAPIModel implements Classifier {
    private static final String TAG = "TFLiteFaceDetectionAPI";
    /**
     * Checked at the top of each patched method; a supported proxy result replaces that method's
     * own work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // Pre-allocated buffers.
    private int[] intValues;
    private ByteBuffer imgData;
    private int inputWidth;
    private int inputHeight;

    private NewTFLiteDistanceDetectionAPIModel() {}

    public static NewTFLiteDistanceDetectionAPIModel create(
            final int inputSizeHeight,
            final int inputSizeWidth
    ) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(inputSizeHeight), new Integer(inputSizeWidth)}, null, changeQuickRedirect, true, 17048, new Class[]{Integer.TYPE, Integer.TYPE}, NewTFLiteDistanceDetectionAPIModel.class);
        if (proxyResult.isSupported) {
            return (NewTFLiteDistanceDetectionAPIModel) proxyResult.result;
        }
        final NewTFLiteDistanceDetectionAPIModel d = new NewTFLiteDistanceDetectionAPIModel();

        // Pre-allocate buffers.
        d.inputHeight=inputSizeHeight;
        d.inputWidth=inputSizeWidth;
        // Capacity is exactly height*width*3 bytes, one RGB triple per pixel, which matches what
        // the loop writes for each frame.
        d.imgData = ByteBuffer.allocateDirect(1 * inputSizeHeight * 1 * inputSizeWidth * 3);
        // Only single bytes are written, so the byte order set here does not change the buffer's
        // contents.
        d.imgData.order(ByteOrder.nativeOrder());
        d.intValues = new int[d.inputHeight * d.inputWidth];

        return d;
    }

    @Override
    public OnRecognizeCallback.Result recognizeImage(Bitmap bitmap, int reqVersion) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap, new Integer(reqVersion)}, this, changeQuickRedirect, false, 17049, new Class[]{Bitmap.class, Integer.TYPE}, OnRecognizeCallback.Result.class);
        if (proxyResult.isSupported) {
            return (OnRecognizeCallback.Result) proxyResult.result;
        }
        if (bitmap == null) {
            return new OnRecognizeCallback.Result<>(false, 2);
        }
        try {
            // No size check runs first, so a bitmap with more pixels than intValues makes
            // getPixels throw, and the catch below handles that.
            bitmap.getPixels(intValues, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            EventLogger.log(EventIds.DISTANCE_DETECT, new String[]{
                    "result", "0",
                    "requredW", inputWidth+"",
                    "requredH", inputHeight+"",
                    "actualW", bitmap.getWidth()+"",
                    "actualH", bitmap.getHeight()+""});
        } catch (Exception e) {
            LogU.L.e("new ai sdk recognizeImage", "distance 图片解析问题，bitmap(w: " +
                    bitmap.getWidth() + ", h: " +
                    bitmap.getHeight() + "), input(" +
                    inputWidth + ", " +
                    inputHeight + ")");
            EventLogger.log(EventIds.DISTANCE_DETECT, new String[]{
                    "result", "1",
                    "requredW", inputWidth+"",
                    "requredH", inputHeight+"",
                    "actualW", bitmap.getWidth()+"",
                    "actualH", bitmap.getHeight()+"",
                    "erroMsg", e.getMessage()});
            return new OnRecognizeCallback.Result<>(false, 2);
        }

        //将数据塞到ByteBuffer中
        imgData.rewind();
        int pixel = 0;
        // Resetting the position to zero is required: the previous frame left the position at
        // capacity, so without it the first put would overflow.
        for (int i = 0; i < inputHeight; ++i) {
            for (int j = 0; j < inputWidth; ++j) {
                final int val = intValues[pixel++];
                // Convert ARGB_8888 to RGB_888
                imgData.put((byte) (((val & 0x00FF0000) >> 16) ));
                imgData.put((byte) (((val & 0x0000FF00) >> 8) ));
                imgData.put((byte) ((val & 0x000000FF) ));
            }
        }
        NewAiSdkInvoker.InvokeResult invokeResult = NewAiSdkInvoker.getDistance(ImageUtils.getByteFromBuffer(imgData), inputWidth, inputHeight, 3,  "image_distance", 2);
        // Boolean.TRUE.equals maps a null or non-Boolean value to false, so a missing SDK answer
        // reads as not near.
        boolean isNear = Boolean.TRUE.equals(invokeResult.value);
        LogU.L.d("recognizeresult", "new ai sdk getDistance isNear: " + isNear + ", extraInfo: " + invokeResult.extraInfo + " " + "getIsUpload:" + invokeResult.upload);
        // Unlike the early returns, this result carries reqVersion and the SDK's extraInfo and
        // upload values.
        OnRecognizeCallback.Result<Boolean> result = new OnRecognizeCallback.Result<>(isNear, reqVersion, invokeResult.extraInfo, invokeResult.upload);
        return result;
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

    /**
     * Both setters are no-ops, so thread count and NNAPI choices have no effect on this model.
     */
    public void setNumThreads(int numThreads) {
    }

    public void setUseNNAPI(boolean isChecked) {
    }
}
