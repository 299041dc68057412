/*
 * Drives one Camera1 camera against this SurfaceView; the camera field is the shared state, null
 * while closed, and each method that uses it checks it first. onResume reports started, sets
 * continuous focus when the camera offers it, starts the preview and reports ready. The surface
 * callbacks restart or stop the preview as the surface comes and goes. After a capture, save
 * writes to the photo path, restarts the preview and reports through the picture callback.
 */
package com.baidu.homework.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.baidu.homework.camera.CameraCallbacks;
import com.baidu.homework.camera.CaptureSource;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * The book scan's Camera1 preview. onResume opens the back camera and starts the preview,
 * onPause releases it; takePicture writes the JPEG (turned upright when the preview stands and
 * the photo lies) to the photo path. Its layout size is kept in pixels, for the crop.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private final CaptureSource captureSource;
    private Camera camera;
    /**
     * Must be set before a capture completes; a null path makes the FileOutputStream throw, which
     * takes save's failure path.
     */
    private String photoPath;
    private CameraCallbacks.FocusCallback focusCallback;
    private CameraCallbacks.PictureTakenCallback pictureTakenCallback;
    private CameraCallbacks.CameraStatusCallback statusCallback;

    public CameraPreview(Context context, CaptureSource captureSource) {
        super(context);
        this.captureSource = captureSource;
        getHolder().addCallback(this);
    }

    public void setFocusCallback(CameraCallbacks.FocusCallback callback) {
        focusCallback = callback;
    }

    public void setPictreTakenCallback(CameraCallbacks.PictureTakenCallback callback) {
        pictureTakenCallback = callback;
    }

    public void setCameraStatusCallback(CameraCallbacks.CameraStatusCallback callback) {
        statusCallback = callback;
    }

    public void setPhotoPath(String path) {
        photoPath = path;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        getLayoutParams().width = w;
        getLayoutParams().height = h;
    }

    public void onResume() {
        // A second onResume without onPause keeps the open camera instead of opening another.
        if (camera != null) {
            return;
        }
        try {
            // Camera.open() returns null on a device without a back camera; that joins the failure
            // path, so the callback gets the exception's class name.
            camera = Camera.open();
            if (camera == null) {
                throw new RuntimeException("no back camera");
            }
        } catch (RuntimeException e) {
            if (statusCallback != null) statusCallback.onCameraOpenFailed(e.getClass().getSimpleName());
            return;
        }
        // Started comes before focus setup and preview; ready follows startPreview even when it
        // failed, which shows only as onCameraPreviewChanged(false).
        if (statusCallback != null) statusCallback.onCameraStarted();
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFocusModes();
        if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
        }
        startPreview();
        if (statusCallback != null) statusCallback.onCameraReady();
    }

    private void startPreview() {
        try {
            // A view taller than wide turns the preview 90 degrees; a square or wide view, or one
            // not yet laid out (0 by 0), gets 0.
            camera.setDisplayOrientation(getHeight() > getWidth() ? 90 : 0);
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
            if (statusCallback != null) statusCallback.onCameraPreviewChanged(true);
        } catch (IOException | RuntimeException e) {
            if (statusCallback != null) statusCallback.onCameraPreviewChanged(false);
        }
    }

    public void onPause() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
            if (statusCallback != null) statusCallback.onCameraPreviewChanged(false);
        }
    }

    public void onOrientationChanged(int orientation) {
        if (camera != null) {
            // Rounds to the nearest quarter turn: 44 gives 89/90=0, so 0; 46 gives 91/90=1, so 90;
            // 330 gives 375/90=4, 360, then %360 gives 0.
            camera.setDisplayOrientation((orientation + 45) / 90 * 90 % 360);
        }
    }

    public void reAttachWithCamera() {
        if (camera != null) {
            camera.stopPreview();
            startPreview();
        }
    }

    public void takePicture(boolean withShutter) {
        if (camera == null) {
            return;
        }
        if (focusCallback != null) {
            focusCallback.onFocusStateChanged(true, getWidth() / 2f, getHeight() / 2f);
        }
        // Camera1 stops the preview after a capture, which is why save restarts it; with
        // withShutter false no shutter animation is requested.
        camera.takePicture(withShutter ? () -> {
            if (pictureTakenCallback != null) pictureTakenCallback.showShutterAnimation();
        } : null, null, (data, cam) -> save(data));
    }

    private void save(byte[] data) {
        // A null JPEG becomes an empty array; decoding that gives null, so an empty file is
        // written.
        byte[] bytes = data == null ? new byte[0] : data;
        Bitmap photo = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        try (FileOutputStream out = new FileOutputStream(photoPath)) {
            // Only a wide photo from a tall view is turned: a 4000x3000 shot in a 1080x1920 view
            // is written as a 3000x4000 JPEG at quality 90, while any other photo keeps the
            // camera's bytes.
            if (photo != null && photo.getWidth() > photo.getHeight() && getHeight() > getWidth()) {
                Matrix upright = new Matrix();
                upright.postRotate(90);
                Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), upright, true)
                        .compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                out.write(bytes);
            }
        } catch (IOException | RuntimeException e) {
            // Any decode or write failure is reported as a missing SD card and the preview
            // resumes, but onPictureTaken2 is not called.
            if (pictureTakenCallback != null) pictureTakenCallback.onSdCardMissing();
            if (camera != null) {
                camera.startPreview();
            }
            return;
        }
        if (camera != null) {
            camera.startPreview();
        }
        if (pictureTakenCallback != null) pictureTakenCallback.onPictureTaken2();
    }

    public String getCurrentFlashMode() {
        return camera == null ? null : camera.getParameters().getFlashMode();
    }

    public boolean isDeviceSupportAutoFocus() {
        List<String> modes = camera == null ? null : camera.getParameters().getSupportedFocusModes();
        return modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_AUTO);
    }

    /**
     * Manual focus here means the camera takes at least one focus area.
     */
    public boolean isDeviceSupportManulFocus() {
        return camera != null && camera.getParameters().getMaxNumFocusAreas() > 0;
    }

    public Camera.Size getPictureSize() {
        return camera == null ? null : camera.getParameters().getPictureSize();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the preview stops; the camera stays open until onPause releases it.
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
