package com.syronix.yike.scan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.syronix.yike.scan.camera.CameraManager;

import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;

/**
 * The camera device for the scan page under Robolectric's camera shadows: makes the preview
 * surface ready, as the window would, and shows the camera a QR code made with zxing's encoder.
 */
public final class ScanCamera {

    /** The page's preview surface is created: its camera opens. */
    public static void surfaceReady(Activity scan) {
        SurfaceView view = scan.findViewById(scan.getResources().getIdentifier("scanner_view", "id", scan.getPackageName()));
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) org.robolectric.shadow.api.Shadow.extract(view)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
            callback.surfaceCreated(holder);
        }
    }

    /** The camera's next preview frame (NV21) shows a QR code of this text on white. */
    public static void show(String text) throws Exception {
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(CameraManager.getInstance());
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(frame(text, size.width, size.height));
    }

    static byte[] frame(String text, int width, int height) throws WriterException {
        int side = Math.min(width, height) * 2 / 3;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] nv21 = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(nv21, (byte) 0xFF);
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (code.get(x, y)) {
                    nv21[(top + y) * width + left + x] = 0;
                }
            }
        }
        java.util.Arrays.fill(nv21, width * height, nv21.length, (byte) 128);
        return nv21;
    }
}
