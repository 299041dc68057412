/*
 * Routes recognition requests to one of several on-device detectors, chosen by an integer type
 * code, and hands each detector's result to an OnRecognizeCallback. Input is either an image file
 * decoded into a Bitmap or raw RGB bytes. Each detector is created on first use with the arguments
 * 180 and 320, then kept in a field and reused by later calls on the same instance. The mWorking
 * flag is true until release() is called, and it gates delivery of detector results. Each method
 * except release() first offers its call to PatchProxy and returns early when that reports the
 * call as handled.
 */
package com.syronix.ai;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.ai.bodydetect.TFLiteBodyDetectionAPIModel;
import com.syronix.ai.distancedetact.NewTFLiteDistanceDetectionAPIModel;
import com.syronix.ai.facedetect.FaceDetectResult;
import com.syronix.ai.facedetect.NewMNNFaceDetectionAPIModel;
import com.syronix.ai.handdetect.NewTFLiteHandDetectionAPIModel;
import com.syronix.ai.handdetect.NewTFLiteHandDetectionAPIModel2;
import com.syronix.ai.persondetect.NewTFLiteAttentionDetectionAPIModel;
import com.dradenor.ai.api.OnRecognizeCallback;

public class NewTfUtil {

    /**
     * Shared by all instances and passed to every PatchProxy.proxy call in this class; nothing
     * here assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private NewTFLiteAttentionDetectionAPIModel attentionDetector;
    private NewTFLiteDistanceDetectionAPIModel faceDetector;
    private NewMNNFaceDetectionAPIModel mnnFaceDetector;
    private TFLiteBodyDetectionAPIModel postureDetector;
    private NewTFLiteHandDetectionAPIModel handDetector;
    private NewTFLiteHandDetectionAPIModel2 handDetector2;
    /**
     * Once release() sets this to false, nothing here sets it back, so later calls still build and
     * run detectors but their results are dropped.
     */
    private boolean mWorking = true;

    /**
     * Type codes map as follows: 0 uses the first hand model, 2 and 4 the distance model, 3
     * attention, 10 the second hand model, 11 the MNN face model and 12 posture. Type 1 and any
     * unlisted value return without ever invoking the callback.
     */
    public void processImage(int type, String imagePath, OnRecognizeCallback callback) {
        // The arguments are boxed together with the method id 16982. If the proxy result
        // isSupported, the patched code has handled the call and the body below is skipped.
        if (PatchProxy.proxy(new Object[]{new Integer(type), imagePath, callback}, this, changeQuickRedirect, false, 16982, new Class[]{Integer.TYPE, String.class, OnRecognizeCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (type) {
            case 0:
                processHandImage(imagePath, callback);
                return;
            case 1:
            default:
                return;
            case 2:
            case 4:
                processFaceImage(imagePath, callback, type);
                return;
            case 3:
                processAttentionImage(imagePath, callback, type);
                return;
            case 10:
                processHandImage2(imagePath, callback);
                return;
            case 11:
                processMnnFaceImage(imagePath, callback, type);
                return;
            case 12:
                processPostureImage(imagePath, callback, type);
                return;
        }
    }

    public void processRgb(int type, byte[] data, int width, int height, OnRecognizeCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), data, new Integer(width), new Integer(height), callback}, this, changeQuickRedirect, false, 16983, new Class[]{Integer.TYPE, byte[].class, Integer.TYPE, Integer.TYPE, OnRecognizeCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Raw RGB input is only handled for type 12 (posture). Any other type gets an immediate
        // result holding an empty float array, sent whether or not mWorking is still true.
        if (type != 12) {
            callback.onRecognised("", new OnRecognizeCallback.Result(new float[0][], type));
            return;
        }
        // Shares the lazily built postureDetector with processPostureImage, so whichever path runs
        // first creates it for both.
        if (this.postureDetector == null) {
            this.postureDetector = TFLiteBodyDetectionAPIModel.create(180, 320);
        }
        // The RGB bytes and their width and height go straight to the model with no file decoding.
        // The path passed to the callback is empty because there is no source file.
        OnRecognizeCallback.Result result = this.postureDetector.recognizeRgb(data, width, height, type);
        if (this.mWorking) {
            callback.onRecognised("", result);
        }
    }

    private void processAttentionImage(String imagePath, OnRecognizeCallback callback, int type) {
        if (PatchProxy.proxy(new Object[]{imagePath, callback, new Integer(type)}, this, changeQuickRedirect, false, 16984, new Class[]{String.class, OnRecognizeCallback.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.attentionDetector == null) {
            this.attentionDetector = NewTFLiteAttentionDetectionAPIModel.create(180, 320);
        }
        // If create returned null, the branch below sends a fixed Result built from 2, 3 and an
        // empty string instead, and only while mWorking is true.
        if (this.attentionDetector != null) {
            // decodeFile yields null when the file is missing or cannot be decoded, and that value
            // is handed to recognizeImage as it is.
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            OnRecognizeCallback.Result result = this.attentionDetector.recognizeImage(bitmap, type);
            if (this.mWorking) {
                callback.onRecognised(imagePath, result);
                return;
            }
            return;
        }
        if (this.mWorking) {
            callback.onRecognised("", new OnRecognizeCallback.Result(2, 3, ""));
        }
    }

    /**
     * Uses a different model from processFaceImage and serves type 11. The result is typed with
     * FaceDetectResult rather than left raw.
     */
    private void processMnnFaceImage(String imagePath, OnRecognizeCallback callback, int type) {
        if (PatchProxy.proxy(new Object[]{imagePath, callback, new Integer(type)}, this, changeQuickRedirect, false, 16985, new Class[]{String.class, OnRecognizeCallback.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.mnnFaceDetector == null) {
            this.mnnFaceDetector = NewMNNFaceDetectionAPIModel.create(180, 320);
        }
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        OnRecognizeCallback.Result<FaceDetectResult> result = this.mnnFaceDetector.recognizeImage(bitmap, type);
        if (this.mWorking) {
            callback.onRecognised(imagePath, result);
        }
    }

    private void processPostureImage(String imagePath, OnRecognizeCallback callback, int type) {
        if (PatchProxy.proxy(new Object[]{imagePath, callback, new Integer(type)}, this, changeQuickRedirect, false, 16986, new Class[]{String.class, OnRecognizeCallback.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.postureDetector == null) {
            this.postureDetector = TFLiteBodyDetectionAPIModel.create(180, 320);
        }
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        OnRecognizeCallback.Result result = this.postureDetector.recognizeImage(bitmap, type);
        if (this.mWorking) {
            callback.onRecognised(imagePath, result);
        }
    }

    /**
     * Serves type 0.
     */
    private void processHandImage(String imagePath, OnRecognizeCallback callback) {
        if (PatchProxy.proxy(new Object[]{imagePath, callback}, this, changeQuickRedirect, false, 16987, new Class[]{String.class, OnRecognizeCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.handDetector == null) {
            this.handDetector = NewTFLiteHandDetectionAPIModel.create(180, 320);
        }
        if (this.handDetector != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            // The literal 0 matches the type code that routes here, so the model receives the same
            // code the caller used.
            OnRecognizeCallback.Result<String> result = this.handDetector.recognizeImage(bitmap, 0);
            if (this.mWorking) {
                callback.onRecognised(imagePath, result);
            }
        }
    }

    /**
     * Serves type 10.
     */
    private void processHandImage2(String imagePath, OnRecognizeCallback callback) {
        if (PatchProxy.proxy(new Object[]{imagePath, callback}, this, changeQuickRedirect, false, 16988, new Class[]{String.class, OnRecognizeCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.handDetector2 == null) {
            this.handDetector2 = NewTFLiteHandDetectionAPIModel2.create(180, 320);
        }
        if (this.handDetector2 != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            // The literal 10 matches the type code that routes here.
            OnRecognizeCallback.Result result = this.handDetector2.recognizeImage(bitmap, 10);
            if (this.mWorking) {
                callback.onRecognised(imagePath, result);
            }
        }
    }

    /**
     * Serves both type 2 and type 4. The type is forwarded so the single distance model instance
     * can tell the two requests apart.
     */
    private void processFaceImage(String imagePath, OnRecognizeCallback callback, int type) {
        if (PatchProxy.proxy(new Object[]{imagePath, callback, new Integer(type)}, this, changeQuickRedirect, false, 16989, new Class[]{String.class, OnRecognizeCallback.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.faceDetector == null) {
            this.faceDetector = NewTFLiteDistanceDetectionAPIModel.create(180, 320);
        }
        if (this.faceDetector != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            OnRecognizeCallback.Result result = this.faceDetector.recognizeImage(bitmap, type);
            if (this.mWorking) {
                callback.onRecognised(imagePath, result);
            }
        }
    }

    /**
     * Converts the display's rotation constant into degrees: 1 gives 90, 2 gives 180, 3 gives 270,
     * and 0 or any other value gives 0. On the patched path it returns the Integer carried in
     * proxy.result instead.
     */
    private int getScreenOrientation(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 16990, new Class[]{Activity.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        if (rotation == 1) {
            return 90;
        }
        if (rotation == 2) {
            return 180;
        }
        if (rotation != 3) {
            return 0;
        }
        return 270;
    }

    /**
     * Only clears mWorking. The detector fields keep their models, and a call already running
     * drops its result when it reaches the mWorking check.
     */
    public void release() {
        this.mWorking = false;
    }
}
