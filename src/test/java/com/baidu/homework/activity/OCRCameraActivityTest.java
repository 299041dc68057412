/*
 * Drives the book-scan camera page under Robolectric through AppDriver, which starts pages, finds
 * and clicks views by name and runs the looper. Each test closes the guide, then shoots with the
 * camera shadow or picks a gallery file, and checks what the page returns to its caller. The tests
 * expect the recognised text to be the sent image's size, such as "300x400", which is how a crop
 * shows. CameraRoutes.IDENTIFIED records the recognition requests, letting tests check whether one
 * was sent.
 */
package com.baidu.homework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.homework.bean.TextIdentify;
import com.baidu.homework.view.CameraPreview;
import com.baidu.homework.view.OCRViewfinderView;
import com.syronix.airclass.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import standin.backend.CameraRoutes;

/** Book scan: the guide, a shot cropped to the viewfinder and recognised, the gallery, an empty shot. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OCRCameraActivityTest.SceneCamera.class)
public class OCRCameraActivityTest {
    private final AppDriver d = new AppDriver();

    /** Robolectric's camera, handing over the scene as its JPEG (Robolectric's own hands none). */
    @Implements(Camera.class)
    public static class SceneCamera extends ShadowCamera {
        /**
         * The JPEG bytes that each takePicture hands to the jpeg callback. Tests set it before
         * shooting, and an empty array makes a shot with no picture data.
         */
        static byte[] scene = new byte[0];

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // Fires the shutter first, then hands the scene over at once on the same call; the raw
            // callback gets nothing.
            if (shutter != null) shutter.onShutter();
            jpeg.onPictureTaken(scene, null);
        }
    }

    /**
     * A single-colour bitmap of the given size, compressed as JPEG at quality 90, so a decoded
     * shot reports exactly width×height.
     */
    private static byte[] jpeg(int width, int height) {
        Bitmap page = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        page.eraseColor(0xFFEEDDCC);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        page.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    @Before
    public void camera() {
        // Runs before every test, resetting the scene to 300×400 so that a test which emptied it
        // does not leak into the next one.
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA);
        SceneCamera.scene = jpeg(300, 400);
    }

    @After
    public void finish() {
        d.finishAll();
    }

    /**
     * Starts the page with the crop flag, checks that the image guide shows, then dismisses it
     * with its close button so that later clicks act on the camera page.
     */
    private Activity openWithGuideClosed(boolean crop) {
        Activity scan = d.start(OCRCameraActivity.createIntent(AppDriver.app(), crop), 300);
        assertNotNull("image guide", d.find("guide_ocr_image"));
        d.click("cancel_iv", 100);
        return scan;
    }

    private static TextIdentify.Info result(Activity scan) {
        // Fails unless the page finished with RESULT_OK; the recognised Info comes in the result
        // intent under SCAN_RESULT_KEY.
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        return (TextIdentify.Info) shadowOf(scan).getResultIntent().getSerializableExtra(OCRCameraActivity.SCAN_RESULT_KEY);
    }

    @Test
    public void shotIsCroppedToTheViewfinderAndRecognised() {
        Activity scan = openWithGuideClosed(true);
        d.click("take_photo", 0);
        // Waits until both a recognition request and the result intent exist.
        d.runUntil(() -> !CameraRoutes.IDENTIFIED.isEmpty() && shadowOf(scan).getResultIntent() != null);
        Rect frame = ((OCRViewfinderView) scan.findViewById(com.syronix.airclass.R.id.viewfinder_content)).getFramingRect();
        View preview = ((android.view.ViewGroup) scan.findViewById(com.syronix.airclass.R.id.preview)).getChildAt(0);
        assertTrue(preview instanceof CameraPreview);
        float w = preview.getLayoutParams().width;
        float h = preview.getLayoutParams().height;
        // the frame's share of the preview, on the photo's short side across and long side down
        int cropWidth = (int) (frame.right / w * 300) - (int) (frame.left / w * 300);
        // The same mapping runs down the long side: the frame's edges are scaled from the
        // preview's height to the photo's 400 rows, and each is truncated before subtracting, so
        // the expected text is exact. Example: a preview 600 high with a frame from 150 to 450
        // gives 300 − 100 = 200.
        int cropHeight = (int) (frame.bottom / h * 400) - (int) (frame.top / h * 400);
        // Proves that the crop really cut something off on both axes.
        assertTrue(cropWidth < 300 && cropHeight < 400);
        assertEquals(cropWidth + "x" + cropHeight, result(scan).text);
        assertTrue(result(scan).account.startsWith("book-"));
    }

    @Test
    public void uncroppedShotAndGalleryPhotoGoWhole() throws Exception {
        Activity scan = openWithGuideClosed(false);
        d.click("take_photo", 0);
        d.runUntil(() -> shadowOf(scan).getResultIntent() != null);
        assertEquals("300x400", result(scan).text);
        d.finishAll();
        // Clears the recorded requests so the second half sees only its own.
        CameraRoutes.IDENTIFIED.clear();
        // Crop is on this time, yet the picked photo must come back whole at 640×480.
        Activity again = openWithGuideClosed(true);
        // a photo in the device's gallery (its stand-in lists the app's Pictures folder)
        File picked = new File(AppDriver.app().getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), "picked.jpg");
        // The Pictures folder may not exist yet.
        picked.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(jpeg(640, 480));
        }
        // Opens the gallery picker; the next click picks the file by its listed name.
        d.click("gallery", 300);
        d.click("text:picked.jpg", 0);
        d.runUntil(() -> shadowOf(again).getResultIntent() != null);
        assertEquals("640x480", result(again).text);
    }

    @Test
    public void galleryPhotoThatCannotBeReadIsNotSwappedForTheLastShot() throws Exception {
        Activity scan = openWithGuideClosed(false);
        d.click("take_photo", 0);
        d.runUntil(() -> shadowOf(scan).getResultIntent() != null);
        d.finishAll();
        // Both are reset so the checks below see only this page's request and toast.
        CameraRoutes.IDENTIFIED.clear();
        ShadowToast.reset();
        Activity again = openWithGuideClosed(true);
        File picked = new File(AppDriver.app().getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), "gone.jpg");
        picked.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(jpeg(640, 480));
        }
        d.click("gallery", 300);
        // the picture goes away before the gallery hands it over
        assertTrue(picked.delete());
        // Picking the deleted file must end in a toast with no recognition request and no result,
        // rather than the earlier shot being sent again.
        d.click("text:gone.jpg", 0);
        // Waits for either outcome, then runs a further 500 so that a late request would still
        // show up.
        d.runUntil(() -> ShadowToast.getLatestToast() != null || !CameraRoutes.IDENTIFIED.isEmpty());
        d.run(500);
        assertTrue(CameraRoutes.IDENTIFIED.isEmpty());
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals(null, shadowOf(again).getResultIntent());
    }

    @Test
    public void volumeKeyShootsAndLeavesTheRingVolumeAsItWas() {
        AudioManager audio = (AudioManager) AppDriver.app().getSystemService(Context.AUDIO_SERVICE);
        // Ring volume 5 is the baseline that the volume-down press must leave unchanged.
        audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        // Granted so that a page changing the volume would be allowed to, which makes the
        // unchanged 5 below a real check.
        shadowOf((NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationPolicyAccessGranted(true);
        Activity scan = openWithGuideClosed(false);
        // Volume down acts as the shutter, so the uncropped shot must come back as 300×400.
        scan.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        d.runUntil(() -> shadowOf(scan).getResultIntent() != null);
        assertEquals("300x400", result(scan).text);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_RING));
    }

    @Test
    public void emptyPhotoToastsAndTheCameraGoesOn() {
        // An empty JPEG: the page must toast, keep running, send no request and show no loading
        // view.
        SceneCamera.scene = new byte[0];
        Activity scan = openWithGuideClosed(false);
        d.click("take_photo", 300);
        assertNotNull(ShadowToast.getLatestToast());
        assertFalse(scan.isFinishing());
        assertTrue(CameraRoutes.IDENTIFIED.isEmpty());
        assertEquals(null, d.find("ocr_loading_la"));
    }
}
