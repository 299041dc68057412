/*
 * Takes one screenshot: the request writes the video frame to a new file, and its result is posted
 * to the main thread. There finish draws the courseware layers over the frame and either gives the
 * picture to the label side or saves it back. The capturing flag links doCapture, the two
 * callbacks, finish and release.
 */
package com.dradenor.yike.mvp.plugin.ppt.capture.service;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.baidu.homework.livecommon.util.ToastUtils2;
import com.dradenor.yike.mvp.plugin.ppt.capture.input.CaptureInfo;
import com.dradenor.yike.mvp.plugin.ppt.capture.input.CaptureRequest;
import com.dradenor.yike.mvp.plugin.ppt.capture.label.MakeLabelRequest;
import com.syronix.player.base.CaptureCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * One screenshot at a time: the request takes the video frame into a file, the courseware layers
 * are drawn over it, and the picture goes to the label (makeLabel) or stays saved in the file.
 */
public class ContainerCaptureController {
    public final CaptureContext captureContext = new CaptureContext();
    /**
     * Callbacks are posted here so the capturing flag and the toasts are handled on the main
     * thread, whatever thread reports the result.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean capturing;

    public boolean isCapturing() {
        return capturing;
    }

    public void doCapture(ViewGroup container, Activity activity, CaptureInfo info, boolean halfOrMixRoom, CaptureRequest request, MakeLabelRequest labelRequest) {
        capturing = true;
        File dir = new File(activity.getExternalFilesDir(null), "capture");
        dir.mkdirs();
        // A millisecond timestamp names each file, so captures started in different milliseconds
        // never overwrite each other.
        String fileName = new File(dir, "capture_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
        request.capture(fileName, new CaptureCallback() {
            @Override
            public void onSuccess(String filePath, String thumbImgPath) {
                handler.post(() -> finish(filePath, info, labelRequest));
            }

            @Override
            public void onFailed(ErrorCode error, String errorMsg) {
                handler.post(() -> {
                    capturing = false;
                    ToastUtils2.showToast("截图失败");
                });
            }
        }, UUID.randomUUID().toString());
    }

    private void finish(String filePath, CaptureInfo info, MakeLabelRequest labelRequest) {
        // A release() between the request and its result clears the flag, so the late frame is
        // dropped here.
        if (!capturing) {
            return;
        }
        capturing = false;
        Bitmap frame = BitmapFactory.decodeFile(filePath);
        if (frame == null) {
            ToastUtils2.showToast("截图失败");
            return;
        }
        // A bitmap decoded from a file may be immutable, so the Canvas draws on a mutable copy.
        Bitmap picture = frame.copy(Bitmap.Config.ARGB_8888, true);
        if (info.withCourseware) {
            Canvas canvas = new Canvas(picture);
            Rect bounds = new Rect(0, 0, picture.getWidth(), picture.getHeight());
            for (Bitmap layer : captureContext.layers()) {
                // A null source rect takes the whole layer and stretches it to the frame, so the
                // paint layer, drawn after the Cocos layer, lies on top.
                canvas.drawBitmap(layer, null, bounds, null);
            }
        }
        if (labelRequest.isMakeLabel()) {
            labelRequest.captureSuccess(picture);
        } else {
            // The composed picture overwrites the raw frame in the same file at JPEG quality 100;
            // on the label path the file keeps the raw frame.
            try (FileOutputStream out = new FileOutputStream(filePath)) {
                if (!picture.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    ToastUtils2.showToast("截图失败");
                    return;
                }
            } catch (IOException e) {
                ToastUtils2.showToast("截图失败");
                return;
            }
            ToastUtils2.showToast("截图已保存");
        }
    }

    /** Drops a screenshot in flight and the layers handed in. */
    public void release() {
        capturing = false;
        captureContext.clear();
    }
}
