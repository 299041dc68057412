/*
 * Exercises the NewAiManager singleton and its face model. After init with a config JSON,
 * processRgb and processImg answer through a callback that puts each result on a bounded queue,
 * which next() reads with a 5 s limit. The face model is also created and called directly, without
 * the manager. release() runs after each test, so each test initialises the singleton itself.
 */
package com.syronix.ai.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dradenor.ai.api.OnRecognizeCallback;
import com.syronix.ai.facedetect.FaceDetectResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** On-device AI: the manager's worker, the type dispatch and the fallbacks. */
@RunWith(RobolectricTestRunner.class)
public class NewAiManagerTest {
    /**
     * Capacity 4; add throws IllegalStateException if five results pile up without being read.
     */
    private final BlockingQueue<OnRecognizeCallback.Result> results = new ArrayBlockingQueue<>(4);
    private final OnRecognizeCallback callback = (imags, result) -> results.add(result);

    @After
    public void release() {
        NewAiManager.getInstance().release();
    }

    /** A 320x180 frame, dark, with a bright block in rows 40..140 and columns 100..220. */
    private static byte[] frameWithSubject() {
        // Row-major with three bytes per pixel, so pixel (x, y), channel c is at (y * 320 + x) * 3
        // + c; 172800 bytes in all.
        byte[] rgb = new byte[320 * 180 * 3];
        for (int y = 40; y < 140; y++) {
            for (int x = 100; x < 220; x++) {
                for (int c = 0; c < 3; c++) rgb[(y * 320 + x) * 3 + c] = (byte) 220;
            }
        }
        return rgb;
    }

    @Test
    public void bodyKeypointsFollowTheSubjectInTheFrame() throws Exception {
        NewAiManager.getInstance().init(1, 2, 3, "test", "[{\"type\":2,\"usingIndex\":0,\"value\":10}]")
                .processRgb(NewAiManager.BODY, frameWithSubject(), 320, 180, callback);
        float[][] rows = (float[][]) next().result;
        // Four rows are expected for the bright block.
        assertEquals(4, rows.length);
        // Row 0 is at (160, 40): column 160 is the block's middle, (100 + 220) / 2, and 40 is its
        // top row.
        assertEquals(160f, rows[0][0], 0.01f);
        assertEquals(40f, rows[0][1], 0.01f);
        // Row 3's y of 140 is the block's lower bound.
        assertEquals(140f, rows[3][1], 0.01f);
    }

    @Test
    public void typeDispatchAndFallbacks() throws Exception {
        NewAiManager manager = NewAiManager.getInstance().init(1, 2, 3, "test", "[]");
        // a missing image gives each type's fallback payload
        manager.processImg(NewAiManager.DISTANCE, "/no/such.jpg", callback);
        OnRecognizeCallback.Result distance = next();
        // For DISTANCE, a missing image yields false with an empty extraInfo.
        assertEquals(false, distance.result);
        assertEquals("", distance.extraInfo);
        manager.processImg(NewAiManager.CONCERN, "/no/such.jpg", callback);
        OnRecognizeCallback.Result concern = next();
        // For CONCERN it yields 1, and the result keeps its type.
        assertEquals(1, concern.result);
        assertEquals(NewAiManager.CONCERN, concern.type);
        // only body frames take the RGB path; a wrong size gives the empty body result
        manager.processRgb(NewAiManager.HAND, frameWithSubject(), 320, 180, callback);
        assertEquals(0, ((float[][]) next().result).length);
        // 10 bytes is far short of the 172800 a 320x180 RGB frame needs.
        manager.processRgb(NewAiManager.BODY, new byte[10], 320, 180, callback);
        assertEquals(0, ((float[][]) next().result).length);
        // a plain frame holds no body
        manager.processRgb(NewAiManager.BODY, new byte[320 * 180 * 3], 320, 180, callback);
        assertEquals(0, ((float[][]) next().result).length);
    }

    @Test
    public void faceModelFindsOneFaceWithAFeature() {
        // The same bright rectangle as frameWithSubject, drawn into a bitmap.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(320, 180, android.graphics.Bitmap.Config.ARGB_8888);
        for (int y = 40; y < 140; y++) {
            for (int x = 100; x < 220; x++) bitmap.setPixel(x, y, 0xFFDDDDDD);
        }
        OnRecognizeCallback.Result<FaceDetectResult> result = com.syronix.ai.facedetect.NewMNNFaceDetectionAPIModel
                .create(180, 320).recognizeImage(bitmap, NewAiManager.NEW_FACE);
        assertEquals(1, result.result.getPoints().length);
        assertEquals(1, result.result.getFeatures().size());
        // One feature vector of 48 values is expected, with index 15 above 0.5.
        assertEquals(48, result.result.getFeatures().get(0).length);
        assertTrue(result.result.getFeatures().get(0)[15] > 0.5f);
    }

    @Test
    public void faceModelAnswersEmptyForABitmapLargerThanItsInput() {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(640, 480, android.graphics.Bitmap.Config.ARGB_8888);
        OnRecognizeCallback.Result result = com.syronix.ai.facedetect.NewMNNFaceDetectionAPIModel
                .create(180, 320).recognizeImage(bitmap, NewAiManager.NEW_FACE);
        // For a 640x480 bitmap, the model is expected to return an empty string as the result.
        assertEquals("", result.result);
    }

    private OnRecognizeCallback.Result next() throws InterruptedException {
        // Waits up to 5 s; a null means no callback arrived in time, and the test fails with "no
        // answer".
        OnRecognizeCallback.Result result = results.poll(5, TimeUnit.SECONDS);
        assertTrue("no answer", result != null);
        return result;
    }
}
