/*
 * Runs the scan loop between the camera, a worker thread and the page. The constructor sets
 * zxing's hints, starts the worker and asks for a frame. Each frame message is decoded on the
 * worker, and the outcome is posted back to the main looper, which either hands the code to the
 * page or asks for the next frame. A new frame is requested only after the previous decode has
 * come back, so at most one frame is in flight. quit ends the loop by clearing running and
 * stopping the worker.
 */
package com.syronix.yike.scan.decode;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.syronix.yike.scan.activity.ScanCodeActivity;
import com.syronix.yike.scan.camera.CameraManager;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Asks the camera for preview frames and decodes them with zxing on a worker thread, one at a
 * time, until one holds a code; the page then gets it on the main thread.
 */
public class DecodeHandler extends Handler {
    private static final int FRAME = 1;
    private final ScanCodeActivity activity;
    private final HandlerThread thread = new HandlerThread("decode");
    private final Handler worker;
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * Once false, frame messages and decode results that arrive later are dropped, so the page
     * gets no code after quit.
     */
    private boolean running = true;

    public DecodeHandler(ScanCodeActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // A null or empty list sets no format hint, so the reader tries every format it knows.
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        thread.start();
        worker = new Handler(thread.getLooper());
        restartPreview();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what != FRAME || !running) {
            return;
        }
        byte[] data = (byte[]) message.obj;
        int width = message.arg1;
        int height = message.arg2;
        worker.post(() -> {
            Result result = null;
            try {
                // The frame is NV21, whose first width×height bytes are the luminance plane; the
                // source reads that plane whole and unmirrored. A ReaderException means this frame
                // held no code and leaves result null.
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                        new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false))));
            } catch (ReaderException ignored) {
            } finally {
                // Resets the reader after every attempt, found or not, so each frame starts from a
                // clean state.
                reader.reset();
            }
            Result found = result;
            post(() -> {
                if (!running) {
                    return;
                }
                if (found != null) {
                    activity.handleDecode(found, null);
                } else {
                    CameraManager.getInstance().requestPreviewFrame(this, FRAME);
                }
            });
        });
    }

    /** Scans again: takes the next frames until one holds a code. */
    public void restartPreview() {
        activity.drawViewfinder();
        CameraManager.getInstance().requestPreviewFrame(this, FRAME);
    }

    public void quit() {
        running = false;
        removeMessages(FRAME);
        thread.quitSafely();
    }
}
