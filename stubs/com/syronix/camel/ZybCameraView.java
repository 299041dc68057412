/*
 * Stand-in for the camera library's camera view (the camera device is not rebuilt). It opens no
 * hardware: onResume checks the camera permission, then reports the camera open and the preview
 * started; captureImage writes the scene it "sees" (setScene, or a plain grey frame of the
 * configured size) as a JPEG to the photo path and hands the bytes on.
 */
package com.syronix.camel;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.syronix.camel.cameraview.CameraStateHolder;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ZybCameraView extends FrameLayout {
    private static Bitmap scene;

    private FocusListener focusListener;
    private TakePictureListener takePictureListener;
    private CameraListener cameraListener;
    private PermissionsListener permissionsListener;
    private PreviewListener previewListener;
    private String photoPath;
    private CamelConfig config = new CamelConfig();
    private int flashMode = 0;
    private boolean opened;

    public ZybCameraView(Context context) {
        super(context);
    }

    public ZybCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** What the camera sees from now on; null: a plain grey frame. */
    public static void setScene(Bitmap bitmap) {
        scene = bitmap;
    }

    public void setFacing(int facing) {
    }

    public void forcePortraitCapture(boolean force) {
    }

    public void setRadicalCaptureMode(boolean radical) {
    }

    public void setRotateBeforeWriteToFile(boolean rotate) {
    }

    public void setFocusListener(FocusListener listener) {
        focusListener = listener;
    }

    public void setTakePictureListener(TakePictureListener listener) {
        takePictureListener = listener;
    }

    public void setCameraListener(CameraListener listener) {
        cameraListener = listener;
    }

    public void setPermissionsListener(PermissionsListener listener) {
        permissionsListener = listener;
    }

    public void setPreviewListener(PreviewListener listener) {
        previewListener = listener;
    }

    public void setBlurPreviewCallback(BlurPreviewCallback callback) {
    }

    public void setDeviceMoveCallback(DeviceMoveCallback callback) {
    }

    public void setTouchMoveListener(TouchMoveListener listener) {
    }

    public void setStatisticsCallback(StatisticsCallback callback) {
    }

    public void setPhotoPath(String path) {
        photoPath = path;
    }

    public void setCamelConfig(CamelConfig config) {
        this.config = config;
    }

    public boolean isSupportFlash() {
        return true;
    }

    public boolean isSupportAutoFocus() {
        return true;
    }

    public boolean isSupportFocusArea() {
        return false;
    }

    public int getFlashMode() {
        return flashMode;
    }

    /** Off, torch, off. */
    public void toggleFlashMode() {
        flashMode = flashMode == 0 ? 2 : 0;
    }

    public CameraSize getPictureSize() {
        return new CameraSize(config.minWidth > 0 ? config.minWidth : 1280, config.minHeight > 0 ? config.minHeight : 960);
    }

    public void onResume() {
        if (getContext().checkSelfPermission("android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            if (permissionsListener != null) permissionsListener.onPermissionsFailure();
            if (cameraListener != null) cameraListener.onCameraOpened(1, false, "Permission Denied");
            return;
        }
        opened = true;
        CameraStateHolder.getInstance().setState("previewing");
        if (permissionsListener != null) permissionsListener.onPermissionsSuccess();
        if (cameraListener != null) cameraListener.onCameraOpened(1, true, "");
        if (previewListener != null) previewListener.onPreviewStart();
    }

    public void onPause() {
        if (opened) {
            opened = false;
            CameraStateHolder.getInstance().setState("closed");
            if (cameraListener != null) cameraListener.onCameraClose();
        }
    }

    public void resetCamera() {
        onPause();
        onResume();
    }

    public void captureImage() {
        if (!opened || takePictureListener == null) {
            return;
        }
        takePictureListener.onTakePictureStart();
        if (focusListener != null) {
            focusListener.onFocusStart(true, getWidth() / 2f, getHeight() / 2f);
            focusListener.onFocusEnd(true, getWidth() / 2f, getHeight() / 2f);
        }
        Bitmap picture = scene;
        if (picture == null) {
            CameraSize size = getPictureSize();
            picture = Bitmap.createBitmap(size.getWidth(), size.getHeight(), Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.GRAY);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, config.quality, bytes);
        byte[] data = bytes.toByteArray();
        try (FileOutputStream out = new FileOutputStream(photoPath)) {
            out.write(data);
        } catch (IOException | NullPointerException e) {
            takePictureListener.onTakePictureError(2, e.toString());
            return;
        }
        takePictureListener.onPictureTaken(data);
    }

    public interface FocusListener {
        void onFocusStart(boolean success, float x, float y);

        void onFocusEnd(boolean success, float x, float y);
    }

    public interface TakePictureListener {
        void onTakePictureStart();

        void onPictureTaken(byte[] buffer);

        void onTakePictureError(int reason, String tips);
    }

    public interface CameraListener {
        void onCameraOpened(int reason, boolean success, String info);

        void onCameraClose();

        void onCameraError(int reason, int info, String extra);
    }

    public interface PermissionsListener {
        void onPermissionsSuccess();

        void onPermissionsFailure();
    }

    public interface PreviewListener {
        void onPreviewStart();

        void onPreviewFrame(byte[] data, int dataFormat, int width, int height);

        void onCameraLightChange(int lightSensorValue);
    }

    public interface BlurPreviewCallback {
        void onBlurDetected(int value);
    }

    public interface DeviceMoveCallback {
        void onDeviceMove(float pitch, float roll, float azimuth);
    }

    public interface TouchMoveListener {
    }

    public interface StatisticsCallback {
        void onStatistics(String event, String... params);
    }
}
