/*
 * Streams the front camera to a PreviewView and, on request, turns a single camera frame into a
 * packed RGB buffer with a fixed output size. start binds a preview and an RGBA ImageAnalysis use
 * case to the activity lifecycle on the main thread. capture stores one pending callback under
 * stateLock and attaches the analyzer, which detaches itself on the first frame it sees, takes the
 * callback, converts the frame and posts the result back to the main looper. Conversion
 * center-crops the frame to the output aspect ratio, undoes the reported rotation and mirrors it
 * horizontally. stop clears the pending callback, unbinds the camera and shuts down the executor,
 * and a later start recreates the executor.
 */
package com.dradenor.yk.js.posekeypoint;

import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.Display;

import androidx.camera.core.AspectRatio;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.common.util.concurrent.ListenableFuture;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.ai.AISDKStrategeManager;
import com.dradenor.yk.js.recognition.preview.PhotoFrameTransform;
import com.dradenor.yk.js.util.YiKeJSLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 角点检测相机图像源。
 * 使用 CameraX ImageAnalysis 复用当前前置预览同一个相机实例，只在检测拍摄时取一帧。
 */
public final class PoseKeypointCameraSource {

    public static ChangeQuickRedirect changeQuickRedirect;
    @Deprecated
    public static final String TAG = "PoseKeypointCamera";
    @Deprecated
    public static final int RGB_CHANNELS = 3;
    private static final Companion Companion = new Companion(null);

    private final FragmentActivity context;
    private final PreviewView previewView;
    private final int outputWidth = AISDKStrategeManager.INPUT_WIDTH;
    private final int outputHeight = AISDKStrategeManager.INPUT_HEIGHT;
    /**
     * Packed R,G,B bytes in row-major output order; the same array is overwritten on every capture
     * and passed to every frame built from it.
     */
    private final byte[] rgb = new byte[outputWidth * outputHeight * RGB_CHANNELS];
    /**
     * Per output column, the x coordinate to read in the rotated frame; fillMirroredRgb rebuilds
     * it and copyRgbaToRgb reads it, so the two must run in that order.
     */
    private final int[] sampleX = new int[outputWidth];
    private final int[] sampleY = new int[outputHeight];
    /**
     * Guards pendingCapture, which the caller thread sets and the analysis thread takes.
     */
    private final Object stateLock = new Object();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Not final because stop shuts it down and start must be able to replace it.
     */
    private ExecutorService analysisExecutor = Executors.newSingleThreadExecutor();
    /**
     * Runs on analysisExecutor for each frame delivered while the analyzer is attached.
     */
    private final ImageAnalysis.Analyzer analyzer = proxy -> {
        if (PatchProxy.proxy(new Object[]{this, proxy}, null, changeQuickRedirect, true, 59645, new Class[]{PoseKeypointCameraSource.class, ImageProxy.class}, Void.TYPE).isSupported) return;
        ImageAnalysis imageAnalysis = this.imageAnalysis;
        if (imageAnalysis != null) {
            // Detaching first makes the analyzer one-shot: no further frames are converted until
            // capture attaches it again.
            imageAnalysis.clearAnalyzer();
        }
        final Function1<? super PoseKeypointRgbFrame, Unit> pendingCapture;
        // Taking and clearing the slot under the lock frees it for the next capture and lets
        // stop's clear win if it ran first.
        synchronized (stateLock) {
            pendingCapture = this.pendingCapture;
            this.pendingCapture = null;
        }
        // The slot is empty when stop ran after the analyzer was attached, so the frame is only
        // released.
        if (pendingCapture == null) {
            proxy.close();
            return;
        }

        boolean filled = false;
        try {
            filled = fillMirroredRgb(proxy);
        } catch (Throwable throwable) {
            YiKeJSLog.INSTANCE.getLogR().e(TAG, "相机分析帧转换失败: " + throwable.getMessage());
        } finally {
            // The proxy is closed on every path, including conversion failures, because the camera
            // keeps the image until it is closed.
            proxy.close();
        }

        PhotoFrameTransform transform = this.lastFrameTransform;
        // The frame is null when conversion failed or no transform has been built yet.
        PoseKeypointRgbFrame frame = filled && transform != null
            ? new PoseKeypointRgbFrame(rgb, outputWidth, outputHeight, transform)
            : null;
        // The callback runs on the main thread and is dropped entirely if stop ran before the post
        // executes.
        mainHandler.post(() -> {
            if (PatchProxy.proxy(new Object[]{this, pendingCapture, frame}, null, changeQuickRedirect, true, 59644, new Class[]{PoseKeypointCameraSource.class, Function1.class, PoseKeypointRgbFrame.class}, Void.TYPE).isSupported) return;
            if (!this.stopped) {
                pendingCapture.invoke(frame);
            }
        });
    };

    private ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    private ProcessCameraProvider cameraProvider;
    private ImageAnalysis imageAnalysis;
    private Function1<? super PoseKeypointRgbFrame, Unit> pendingCapture;
    private PhotoFrameTransform lastFrameTransform;
    private String lastFrameDescription;
    /**
     * Both flags are read from the main, caller and analysis threads.
     */
    private volatile boolean stopped;
    private volatile boolean ready;

    public PoseKeypointCameraSource(FragmentActivity context, PreviewView previewView) {
        this.context = context;
        this.previewView = previewView;
    }

    /**
     * 启动 CameraX ImageAnalysis 并绑定到生命周期。
     *
     * @param onReady 相机就绪回调
     */
    public void start(Function0<Unit> onReady) {
        if (PatchProxy.proxy(new Object[]{onReady}, this, changeQuickRedirect, false, 59638, new Class[]{Function0.class}, Void.TYPE).isSupported) return;
        // Clearing the flag allows a restart after stop.
        stopped = false;
        if (analysisExecutor.isShutdown()) {
            analysisExecutor = Executors.newSingleThreadExecutor();
        }
        cameraProviderFuture = ProcessCameraProvider.getInstance(context);
        if (cameraProviderFuture == null) {
            return;
        }
        cameraProviderFuture.addListener(() -> {
            if (PatchProxy.proxy(new Object[]{this, onReady}, null, changeQuickRedirect, true, 59646, new Class[]{PoseKeypointCameraSource.class, Function0.class}, Void.TYPE).isSupported) return;
            try {
                // A stop issued before the provider resolved aborts the bind, and onReady is not
                // called.
                if (stopped) {
                    return;
                }
                ListenableFuture<ProcessCameraProvider> future = cameraProviderFuture;
                ProcessCameraProvider provider = future == null ? null : future.get();
                if (provider == null) {
                    return;
                }
                Display display = previewView.getDisplay();
                // Falls back to the window's default display when the preview view is not attached
                // to a display yet.
                int rotation = display != null
                    ? display.getRotation()
                    : context.getWindowManager().getDefaultDisplay().getRotation();
                Preview preview = new Preview.Builder()
                    .setTargetAspectRatio(AspectRatio.RATIO_16_9)
                    .setTargetRotation(rotation)
                    .build();
                preview.setSurfaceProvider(previewView.getSurfaceProvider());

                    // Rotation is left out of the buffer on purpose; fillMirroredRgb reads
                    // rotationDegrees and applies it itself. Keep-only-latest means a capture gets
                    // a recent frame instead of a queued one.
                    ImageAnalysis analysis = new ImageAnalysis.Builder()
                        .setTargetResolution(new Size(outputWidth, outputHeight))
                        .setTargetRotation(rotation)
                        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                        .setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_RGBA_8888)
                        .setOutputImageRotationEnabled(false)
                        .build();

                // Unbinding first drops any use cases from an earlier start before binding the new
                // pair.
                provider.unbindAll();
                provider.bindToLifecycle(
                    context,
                    CameraSelector.DEFAULT_FRONT_CAMERA,
                    preview,
                    analysis
                );

                // These fields are set only after a successful bind, so capture refuses to run
                // until then.
                cameraProvider = provider;
                imageAnalysis = analysis;
                ready = true;
                YiKeJSLog.INSTANCE.getLogR().d(TAG, "CameraX ImageAnalysis 已就绪");
                onReady.invoke();
            } catch (Throwable throwable) {
                // On failure ready stays false and onReady is never called.
                ready = false;
                YiKeJSLog.INSTANCE.getLogR().e(TAG, "CameraX ImageAnalysis 绑定失败: " + throwable.getMessage());
            }
        }, ContextCompat.getMainExecutor(context));
    }

    /**
     * 在下一帧 CameraX 分析回调中拍一帧。连续预览期间不会逐帧转换。
     */
    public void capture(Function1<? super PoseKeypointRgbFrame, Unit> callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 59639, new Class[]{Function1.class}, Void.TYPE).isSupported) return;
        ImageAnalysis imageAnalysis = this.imageAnalysis;
        // An unbound or stopped source answers at once with null.
        if (!ready || stopped || imageAnalysis == null) {
            callback.invoke(null);
            return;
        }

        boolean scheduled;
        synchronized (stateLock) {
            // Only one capture may be outstanding; a second request while one is pending receives
            // null immediately.
            if (pendingCapture != null) {
                scheduled = false;
            } else {
                pendingCapture = callback;
                scheduled = true;
            }
        }
        if (!scheduled) {
            callback.invoke(null);
            return;
        }

        try {
            imageAnalysis.setAnalyzer(analysisExecutor, analyzer);
        } catch (Throwable throwable) {
            // The slot is released on failure so later captures are not blocked.
            synchronized (stateLock) {
                pendingCapture = null;
            }
            YiKeJSLog.INSTANCE.getLogR().e(TAG, "设置 CameraX Analyzer 失败: " + throwable.getMessage());
            callback.invoke(null);
        }
    }

    /**
     * 停止 CameraX ImageAnalysis 并解绑相机。
     */
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59640, new Class[0], Void.TYPE).isSupported) return;
        // The flags are set before teardown so the start listener and any already posted result
        // see the stop.
        stopped = true;
        ready = false;
        synchronized (stateLock) {
            pendingCapture = null;
        }
        if (imageAnalysis != null) {
            imageAnalysis.clearAnalyzer();
        }
        if (cameraProvider != null) {
            cameraProvider.unbindAll();
        }
        imageAnalysis = null;
        cameraProvider = null;
        cameraProviderFuture = null;
        // shutdownNow also interrupts a conversion in progress.
        analysisExecutor.shutdownNow();
        YiKeJSLog.INSTANCE.getLogR().d(TAG, "停止 CameraX ImageAnalysis");
    }

    private boolean fillMirroredRgb(ImageProxy image) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{image}, this, changeQuickRedirect, false, 59641, new Class[]{ImageProxy.class}, Boolean.TYPE);
        if (result.isSupported) return (Boolean) result.result;
        // Requires RGBA output with at least one plane; anything else yields no frame.
        if (image.getFormat() != PixelFormat.RGBA_8888 || image.getPlanes().length == 0) {
            YiKeJSLog.INSTANCE.getLogR().e(TAG, "相机分析帧格式异常 format=" + image.getFormat());
            return false;
        }

        Integer rotationBoxed = normalizeRotation(image.getImageInfo().getRotationDegrees());
        if (rotationBoxed == null) {
            return false;
        }
        int rotation = rotationBoxed;
        ImageProxy.PlaneProxy plane = image.getPlanes()[0];
        // Three color bytes are read per pixel, so a smaller stride would read into the next
        // pixel.
        if (plane.getPixelStride() < RGB_CHANNELS) {
            YiKeJSLog.INSTANCE.getLogR().e(TAG, "相机分析帧 pixelStride 异常: " + plane.getPixelStride());
            return false;
        }

        int rawWidth = image.getWidth();
        int rawHeight = image.getHeight();
        // For 90 or 270 degrees the axes swap, e.g. a raw 640x480 buffer becomes a 480x640 upright
        // frame.
        int finalWidth = rotation == 90 || rotation == 270 ? rawHeight : rawWidth;
        int finalHeight = rotation == 90 || rotation == 270 ? rawWidth : rawHeight;
        if (rawWidth <= 0 || rawHeight <= 0 || finalWidth <= 0 || finalHeight <= 0) {
            return false;
        }

        int largestCropWidth;
        int largestCropHeight;
        // Cross-multiplying compares aspect ratios without division; a frame wider than the output
        // keeps full height and trims width, otherwise it keeps full width and trims height. For a
        // square output, a 480x640 frame gives a 480x480 crop with cropTop 80.
        if (finalWidth * outputHeight > finalHeight * outputWidth) {
            largestCropWidth = Math.max(1, finalHeight * outputWidth / outputHeight);
            largestCropHeight = finalHeight;
        } else {
            largestCropHeight = Math.max(1, finalWidth * outputHeight / outputWidth);
            largestCropWidth = finalWidth;
        }
        int cropLeft = Math.max(0, (finalWidth - largestCropWidth) / 2);
        int cropTop = Math.max(0, (finalHeight - largestCropHeight) / 2);

        for (int outputX = 0; outputX < outputWidth; outputX++) {
            // (2x+1)*crop/(2*out) samples the center of each output cell: a crop width of 480 into
            // 240 columns gives 1, 3, 5 and so on.
            int centeredX = (outputX * 2 + 1) * largestCropWidth / (outputWidth * 2);
            // Clamping keeps the last sample inside the crop when integer rounding reaches its
            // edge.
            int clampedX = Math.min(centeredX, largestCropWidth - 1);
            // Reading from the right edge mirrors horizontally: with cropLeft 0 and crop width
            // 480, output column 0 reads x 478 instead of 1.
            sampleX[outputX] = cropLeft + (largestCropWidth - 1 - clampedX);
        }
        for (int outputY = 0; outputY < outputHeight; outputY++) {
            int centeredY = (outputY * 2 + 1) * largestCropHeight / (outputHeight * 2);
            // Rows are not mirrored, only offset by the crop top.
            sampleY[outputY] = cropTop + Math.min(centeredY, largestCropHeight - 1);
        }

        ByteBuffer buffer = plane.getBuffer();
        // The plane's current position is the base offset, and absolute reads leave that position
        // unchanged.
        copyRgbaToRgb(
            buffer,
            plane.getBuffer().position(),
            plane.getRowStride(),
            plane.getPixelStride(),
            rawWidth,
            rawHeight,
            rotation
        );

        // The description captures every value the transform depends on, so a new transform is
        // built only when frame geometry changes and is reused otherwise.
        String description = rawWidth
            + "x"
            + rawHeight
            + " rotation="
            + rotation
            + " stride="
            + plane.getRowStride()
            + "/"
            + plane.getPixelStride()
            + " crop="
            + largestCropWidth
            + "x"
            + largestCropHeight;
        if (!description.equals(lastFrameDescription)) {
            lastFrameDescription = description;
            lastFrameTransform = new PhotoFrameTransform(
                rawWidth,
                rawHeight,
                finalWidth,
                finalHeight,
                cropLeft,
                cropTop,
                largestCropWidth,
                largestCropHeight,
                outputWidth,
                outputHeight,
                new Matrix()
            );
            YiKeJSLog.INSTANCE.getLogR().d(TAG, "相机分析帧 " + description);
        }
        return true;
    }

    private void copyRgbaToRgb(
            ByteBuffer buffer,
            int baseOffset,
            int rowStride,
            int pixelStride,
            int rawWidth,
            int rawHeight,
            int rotation
    ) {
        if (PatchProxy.proxy(new Object[]{buffer, baseOffset, rowStride, pixelStride, rawWidth, rawHeight, rotation}, this, changeQuickRedirect, false, 59642, new Class[]{ByteBuffer.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) return;
        int outIndex = 0;
        // Each output pixel's upright-frame coordinate is mapped back to the raw buffer; for 90
        // degrees, upright (x, y) reads raw (y, rawHeight-1-x).
        for (int outputY = 0; outputY < outputHeight; outputY++) {
            int finalY = sampleY[outputY];
            for (int outputX = 0; outputX < outputWidth; outputX++) {
                int finalX = sampleX[outputX];
                int rawX;
                int rawY;
                switch (rotation) {
                    case 90:
                        rawX = finalY;
                        rawY = rawHeight - 1 - finalX;
                        break;
                    case 180:
                        rawX = rawWidth - 1 - finalX;
                        rawY = rawHeight - 1 - finalY;
                        break;
                    case 270:
                        rawX = rawWidth - 1 - finalY;
                        rawY = finalX;
                        break;
                    default:
                        rawX = finalX;
                        rawY = finalY;
                        break;
                }
                // Only the first three bytes of each pixel are copied; the fourth, alpha, is
                // skipped.
                int sourceOffset = baseOffset + rawY * rowStride + rawX * pixelStride;
                rgb[outIndex++] = buffer.get(sourceOffset);
                rgb[outIndex++] = buffer.get(sourceOffset + 1);
                rgb[outIndex++] = buffer.get(sourceOffset + 2);
            }
        }
    }

    private Integer normalizeRotation(int rotation) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rotation}, this, changeQuickRedirect, false, 59643, new Class[]{Integer.TYPE}, Integer.class);
        if (result.isSupported) return (Integer) result.result;
        // Folding negatives into 0..359 turns -90 into 270 and 450 into 90.
        int normalized = ((rotation % 360) + 360) % 360;
        if (normalized == 0 || normalized == 90 || normalized == 180 || normalized == 270) {
            return normalized;
        }
        YiKeJSLog.INSTANCE.getLogR().e(TAG, "相机分析帧旋转角度异常: " + rotation);
        // Any non-right angle, such as 45, is logged and rejected, and no frame is produced.
        return null;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
