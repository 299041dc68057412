/*
 * Runs a four-stage native face pipeline on one bitmap: detect faces, find keypoints for each
 * face, align each face into a crop, and extract a feature vector from that crop. The bitmap is
 * repacked once into a direct RGB byte buffer, and the resulting byte array is shared by the
 * detection, keypoint and align calls. Detected face rows go into FaceDetectResult.points, and
 * each face that yields non-empty keypoints and a non-empty crop adds one vector to its features
 * list. The returned Result carries the detection call's extraInfo and upload values, not those of
 * the later stages.
 */
package com.syronix.ai.facedetect;

import android.graphics.Bitmap;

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
import java.util.Arrays;

public class NewMNNFaceDetectionAPIModel implements Classifier {
    private static final String TAG = "TFLiteHandDetectionAPI";
    /**
     * Handed to each PatchProxy.proxy call; a supported proxy result is returned in place of the
     * method's own work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private int[] intValues;
    private ByteBuffer imgData;
    private int inputWidth;
    private int inputHeight;

    private NewMNNFaceDetectionAPIModel() {}

    public static NewMNNFaceDetectionAPIModel create(
            final int inputSizeHeight,
            final int inputSizeWidth
    ) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(inputSizeHeight), new Integer(inputSizeWidth)}, null, changeQuickRedirect, true, 17051, new Class[]{Integer.TYPE, Integer.TYPE}, NewMNNFaceDetectionAPIModel.class);
        if (proxyResult.isSupported) {
            return (NewMNNFaceDetectionAPIModel) proxyResult.result;
        }
        final NewMNNFaceDetectionAPIModel d = new NewMNNFaceDetectionAPIModel();
        d.inputHeight=inputSizeHeight;
        d.inputWidth=inputSizeWidth;
        // Capacity is height*width*3, e.g. 307200 bytes for a 320x320 input; the rewind before
        // each frame lets the buffer be refilled in place.
        d.imgData = ByteBuffer.allocateDirect(1 * inputSizeHeight * 1 * inputSizeWidth * 3);
        d.imgData.order(ByteOrder.nativeOrder());
        d.intValues = new int[d.inputHeight * d.inputWidth];
        return d;
    }

    @Override
    public OnRecognizeCallback.Result<FaceDetectResult> recognizeImage(Bitmap bitmap, int reqVersion) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap, new Integer(reqVersion)}, this, changeQuickRedirect, false, 17052, new Class[]{Bitmap.class, Integer.TYPE}, OnRecognizeCallback.Result.class);
        if (proxyResult.isSupported) {
            return (OnRecognizeCallback.Result) proxyResult.result;
        }
        if (bitmap == null || bitmap.getWidth() * bitmap.getHeight() > intValues.length) {
            // A null bitmap, or one with more pixels than the input buffer holds, gives a result
            // built from an empty string and 0, and no detection runs.
            return new OnRecognizeCallback.Result("", 0);
        }
        // The stride is the bitmap width, so rows are packed with no padding into the start of
        // intValues.
        bitmap.getPixels(intValues, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        //将数据塞到ByteBuffer中
        imgData.rewind();
        int pixel = 0;
        for (int i = 0; i < inputHeight; ++i) {
            for (int j = 0; j < inputWidth; ++j) {
                final int val = intValues[pixel++];
                // Convert ARGB_8888 to RGB_888
                imgData.put((byte) (((val & 0x00FF0000) >> 16) ));
                imgData.put((byte) (((val & 0x0000FF00) >> 8) ));
                imgData.put((byte) ((val & 0x000000FF) ));
            }
        }
        // The buffer is converted to one byte array per call, and that array feeds detection,
        // keypoints and alignment for every face.
        byte[] rgb = ImageUtils.getByteFromBuffer(imgData);
        NewAiSdkInvoker.InvokeResult searchResp =  NewAiSdkInvoker.getFaceMergeDetectFace(
                rgb,inputWidth, inputHeight,3, "image_face", 2);
        // A null detection value becomes an empty array, so the loop below runs zero times and the
        // result has no points and no features.
        float[][] points = searchResp.value==null?new float[0][]:(float[][]) searchResp.value;
        LogU.L.d("recognizeresult", "new ai sdk 检测人脸位置: " + Arrays.deepToString(points) + ",extraInfo: " + searchResp.extraInfo + " , " + "getIsUpload = " + searchResp.upload);

        FaceDetectResult result = new FaceDetectResult();
        result.setPoints(points);

        // Each detected row is passed unchanged to the keypoint call for that face.
        for (float[] face : points) {
            float[] landmarkResult = (float[]) NewAiSdkInvoker.getFaceMergeKeypoints(rgb, inputWidth, inputHeight,
                    3, face, "image_face", 2).value;
            landmarkResult = landmarkResult == null?new float[0]:landmarkResult;
            // A face with no keypoints, or below with no aligned crop, is skipped without a
            // placeholder, so features can be shorter than points and its indexes need not line up
            // with the rows of points.
            if (landmarkResult.length != 0) {
                byte[] alignResult = (byte[]) NewAiSdkInvoker.getFaceMergeAlign(rgb, inputWidth, inputHeight, 3,
                        landmarkResult, "image_face", 2).value;
                alignResult = alignResult == null?new byte[0]:alignResult;
                if (alignResult.length != 0) {
                    // Aligned face crops are 112x112 RGB
                    NewAiSdkInvoker.InvokeResult featureResp = NewAiSdkInvoker.getFaceMergeExtractFecture(alignResult,
                            112, 112, 3, "image_face", 2);
                    // A null feature still adds an empty array, so a face that reaches this stage
                    // always contributes exactly one entry.
                    float[] faceFeature = featureResp.value == null?new float[0]:(float[]) featureResp.value;
                    LogU.L.d("recognizeresult", "new ai sdk 人脸特征提取完成: " + Arrays.toString(faceFeature) + ",extraInfo: " + featureResp.extraInfo + " , " + "getIsUpload = " + featureResp.upload);
                    result.getFeatures().add(faceFeature);
                }
            }
        }


        // Only the detection response's extraInfo and upload reach the caller; the feature call's
        // are only logged, and the keypoint and align responses contribute only their values.
        OnRecognizeCallback.Result<FaceDetectResult> results = new OnRecognizeCallback.Result<>(result, reqVersion, searchResp.extraInfo, searchResp.upload);
        return results;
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
}
