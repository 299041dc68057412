/*
 * Drives the pose keypoint JS actions through a hybrid web page run under Robolectric, and reads
 * each answer's errNo from the last JavaScript the page evaluated. It also calls the keypoint
 * mapper and the RGB file decoder directly. web() starts one page per test instance on first use,
 * and every later call goes to that page. call() gives each request its own callback name, so an
 * earlier answer is never mistaken for the current one. The start test depends on order: camera
 * permission and total memory are changed between calls, so each answer reflects the state set
 * just before it.
 */
package com.dradenor.yk.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.yk.js.download.HttpFetch;
import com.dradenor.yk.js.posekeypoint.PoseKeypointMapResult;
import com.dradenor.yk.js.posekeypoint.PoseKeypointMapper;
import com.dradenor.yk.js.posekeypoint.view.PoseKeypointCardView;
import com.dradenor.yk.js.recognition.engine.RecognitionEngine;
import com.dradenor.yk.js.recognition.preview.PhotoFrameTransform;
import com.syronix.ai.AISDKStrategeManager;
import com.syronix.airclass.AppDriver;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;

/** Pose keypoint recognition, started, moved and stopped by a page through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class PoseKeypointTest {
    private final AppDriver driver = new AppDriver();
    private LiveCacheHybridActivity page;
    /**
     * Counter behind the callback names onPose1, onPose2, and so on; a repeated name would let the
     * previous answer in the last evaluated script match at once.
     */
    private int calls;

    @After
    public void tearDown() {
        driver.finishAll();
    }

    private HybridWebView web() {
        // The page is started only on first use, with 300 passed as the driver's wait; later calls
        // reuse it, so card() and call() see the same view tree.
        if (page == null) {
            page = (LiveCacheHybridActivity) driver.start(new LiveCacheHybridActivity.IntentBuilder(AppDriver.app())
                    .inputHtml("<p>page</p>").build(), 300);
        }
        return page.getHybridWebView();
    }

    /** Calls the action as the page does and returns the errNo of its answer. */
    private int call(String action, String params) throws Exception {
        String name = "onPose" + (++calls);
        web().callAction(action, new JSONObject(params), name);
        // Polls up to 100 rounds, each running 50 ms of driver clock and then sleeping 20 ms,
        // before failing with "no answer".
        for (int i = 0; i < 100; i++) {
            driver.run(50);
            String js = shadowOf(web()).getLastEvaluatedJavascript();
            if (js != null && js.contains(name + "(")) {
                // The JSON is cut from just after "onPose3(" up to the last ")}" in the script, so
                // the answer must end with that pair; only its errNo is read.
                return new JSONObject(js.substring(js.indexOf(name + "(") + name.length() + 1, js.lastIndexOf(")}"))).getInt("errNo");
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no answer to " + action);
    }

    private static void memory(long megabytes) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // Megabytes to bytes, e.g. 2048 becomes 2147483648, set as the total memory the app reads
        // from ActivityManager.
        info.totalMem = megabytes * 1024 * 1024;
        shadowOf((ActivityManager) AppDriver.app().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    private static void downloadModel() throws Exception {
        HttpFetch fetch = HttpFetch.Companion.getInstance();
        fetch.fetch();
        // Ten seconds of wall time; idling the main looper each round lets queued download
        // callbacks run.
        long end = System.currentTimeMillis() + 10000;
        while ((fetch.getMd5ByType("gesture") == null || fetch.isTaskDownloaded("gesture").getCode() != 0)
                && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // Fails here if the deadline passed before "gesture" had an md5 and a code of 0.
        assertEquals(0, fetch.isTaskDownloaded("gesture").getCode());
    }

    private PoseKeypointCardView card() {
        // The card is looked for among the web view's siblings in its parent; the first match is
        // returned, or null when there is none.
        ViewGroup parent = (ViewGroup) web().getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof PoseKeypointCardView) return (PoseKeypointCardView) parent.getChildAt(i);
        }
        return null;
    }

    @Test
    public void startChecksAnswerTheirCodesInOrder() throws Exception {
        // Before the camera permission is granted, the start answers 3101.
        assertEquals(3101, call("pose_keypoint_startRecognition", "{\"pointType\":1}"));
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA);
        memory(2048);
        // With the permission granted and 2048 MB of memory, it answers 1000; at 4096 MB the
        // checks go on to the parameters.
        assertEquals(1000, call("pose_keypoint_startRecognition", "{\"pointType\":1}"));
        memory(4096);
        assertEquals(400, call("pose_keypoint_startRecognition", "{\"pointType\":7}"));
        // pointType given as the string "1" is rejected just like the out-of-range 7.
        assertEquals(400, call("pose_keypoint_startRecognition", "{\"pointType\":\"1\"}"));
        // A valid request still answers 500 here, since this test never runs downloadModel.
        assertEquals(500, call("pose_keypoint_startRecognition", "{\"pointType\":1}"));
        // None of the failed starts leaves a card beside the web view.
        assertNull(card());
    }

    @Test
    public void startShowsTheCardMovesItAndStopReleases() throws Exception {
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA);
        memory(4096);
        downloadModel();
        assertEquals(0, call("pose_keypoint_startRecognition", "{\"pointType\":2,\"x\":0.1,\"y\":0.2,\"h\":0.3}"));
        assertNotNull(card());
        // A second start while one is running answers 2003, without replacing the card.
        assertEquals(2003, call("pose_keypoint_startRecognition", "{\"pointType\":1}"));
        // updatePosition needs both x and y; x alone answers 400.
        assertEquals(400, call("pose_keypoint_updatePosition", "{\"x\":0.5}"));
        assertEquals(0, call("pose_keypoint_updatePosition", "{\"x\":0.5,\"y\":0.5}"));
        assertEquals(0, call("pose_keypoint_stopRecognition", "{}"));
        assertNull(card());
        // After stop, updatePosition answers 2006.
        assertEquals(2006, call("pose_keypoint_updatePosition", "{\"x\":0.5,\"y\":0.5}"));
    }

    /** One body whose keypoints all stand at (x, y) of the AI input. */
    private static List<float[]> body(float x, float y, float score) {
        // 56 floats: the score sits at index 4, and keypoint k has its x, y and 0.9 at indexes
        // 5+3k, 6+3k and 7+3k, for k from 0 to 16.
        float[] body = new float[5 + 17 * 3];
        body[4] = score;
        for (int k = 0; k < 17; k++) {
            body[5 + k * 3] = x;
            body[6 + k * 3] = y;
            body[7 + k * 3] = 0.9f;
        }
        return Collections.singletonList(body);
    }

    @Test
    public void mapperScalesThroughTheCropAndDropsWeakBodies() {
        // a 640x480 frame cropped to 480x480 from x=80, given to the AI at 224x224, shown 480x480
        PhotoFrameTransform transform = new PhotoFrameTransform(640, 480, 640, 480, 80, 0, 480, 480, 224, 224, new android.graphics.Matrix());
        PoseKeypointMapResult mapped = PoseKeypointMapper.INSTANCE.mapSelectedPoint(body(112, 112, 0.9f), 0, 480, 480, transform);
        // (112 * 480/224 + 80) = 320 in the 640 wide frame; filling 480x480 scales by 1 and crops 80 each side
        assertEquals(240f, mapped.getPoint().getX(), 0.01f);
        // y has no crop offset: 112 * 480/224 = 240, and the display shows it at 240 unchanged.
        assertEquals(240f, mapped.getPoint().getY(), 0.01f);
        // The same point with a body score of 0.1 yields hasBody false.
        assertFalse(PoseKeypointMapper.INSTANCE.mapSelectedPoint(body(112, 112, 0.1f), 0, 480, 480, transform).getHasBody());
        // With no transform and a keypoint at (0, 0), the body counts as found but no point is
        // given.
        PoseKeypointMapResult origin = PoseKeypointMapper.INSTANCE.mapSelectedPoint(body(0, 0, 0.9f), 0, 480, 480, null);
        assertTrue(origin.getHasBody());
        assertNull(origin.getPoint());
        // Index 17 is past the 17 keypoints (0..16), so no body is reported.
        assertFalse(PoseKeypointMapper.INSTANCE.mapSelectedPoint(body(1, 1, 0.9f), 17, 480, 480, null).getHasBody());
    }

    @Test
    public void liveFrameDecodesMirroredAndTheSdkFindsTheMark() throws Exception {
        // a dark frame with one bright mark at its left: mirrored, the mark lies at the right
        Bitmap bitmap = Bitmap.createBitmap(AISDKStrategeManager.INPUT_WIDTH, AISDKStrategeManager.INPUT_HEIGHT, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        for (int y = 100; y < 110; y++) {
            for (int x = 10; x < 20; x++) bitmap.setPixel(x, y, Color.WHITE);
        }
        File file = new File(AppDriver.app().getCacheDir(), "preview_pic_1.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Reflection with setAccessible reaches the decoder's no-argument constructor and its
        // method decodeMirrored.
        Class<?> decoderClass = Class.forName("com.dradenor.yk.js.posekeypoint.PoseKeypointRgbFileDecoder");
        java.lang.reflect.Constructor<?> constructor = decoderClass.getDeclaredConstructor();
        constructor.setAccessible(true);
        Object decoder = constructor.newInstance();
        // decodeMirrored is a suspend function, so it is invoked inside runBlocking with the
        // coroutine's Continuation as its last argument.
        Object frame = kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> invokeDecode(decoderClass, decoder, file.getPath(), continuation));
        assertFalse(file.exists());
        byte[] rgb = (byte[]) frame.getClass().getMethod("getRgb").invoke(frame);
        int width = AISDKStrategeManager.INPUT_WIDTH;
        // Row 105, column 15 of the mark mirrors to column width-1-15; three bytes per pixel, so
        // this index is that pixel's red byte, 255 for white.
        assertEquals((byte) 255, rgb[(105 * width + (width - 1 - 15)) * 3]);
        // The unmirrored position of the mark's pixel is dark after the flip.
        assertEquals(0, rgb[(105 * width + 15) * 3]);

        AISDKStrategeManager.initSdk(true, (inited, status) -> { });
        AISDKStrategeManager.initBody((inited, status) -> { });
        float[][] found = new float[1][];
        // The result comes through a callback, so it is stored in a one-slot array the lambda can
        // write to.
        AISDKStrategeManager.processRgb(12, rgb, width, AISDKStrategeManager.INPUT_HEIGHT, (type, result) -> found[0] = result);
        List<float[]> bodies = RecognitionEngine.INSTANCE.extractPostureBodies(found[0]);
        assertEquals(1, bodies.size());
        // The mark's columns 10..19 mirror to width-20..width-11, so keypoint 9's x is expected at
        // the mark's left edge, width-20.
        assertEquals(width - 20, bodies.get(0)[5 + 9 * 3], 0.01f);
        // Index 6 is keypoint 0's y, the mark's top row, 100.
        assertEquals(100, bodies.get(0)[6], 0.01f);
        AISDKStrategeManager.managerRelease();
    }

    private static Object invokeDecode(Class<?> decoderClass, Object decoder, String path, Object continuation) {
        try {
            java.lang.reflect.Method method = decoderClass.getDeclaredMethod("decodeMirrored", String.class, kotlin.coroutines.Continuation.class);
            method.setAccessible(true);
            return method.invoke(decoder, path, continuation);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
