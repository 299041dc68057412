package com.baidu.homework.camera;

/** What the camera preview tells its page. */
public class CameraCallbacks {

    public interface FocusCallback {
        void onFocusStateChanged(boolean success, float x, float y);

        void onFocusFailed();
    }

    public interface PictureTakenCallback {
        void showShutterAnimation();

        /** The photo is written to the preview's photo path. */
        void onPictureTaken2();

        void onSdCardMissing();
    }

    public interface CameraStatusCallback {
        void onCameraOpenFailed(String exceptionName);

        void onCameraStarted();

        void onCameraReady();

        void onCameraSizeChanged(float width, float height, boolean isLandscape);

        void onCameraPreviewChanged(boolean started);
    }
}
