/*
 * Drives WriteOCRCameraActivity under Robolectric, with a fixed 400×300 scene given to
 * ZybCameraView as what the camera sees. shoot opens the camera the way the JS action does, with
 * ids 5, 6, 7 and a word, dismisses the sample guide if it shows, and takes a picture. Tapping the
 * same button again submits the shot. The backend routes' SUBMITTED and STORED collections then
 * show what was handed in and what was uploaded. Other tests cover a refused hand-in, the
 * system-camera fallback, and the permission helper.
 */
package com.syronix.xiaolusuyang.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.View;

import com.baidu.homework.common.camera.SystemCameraActivity;
import com.syronix.airclass.AppDriver;
import com.syronix.camel.ZybCameraView;
import com.syronix.camel.cameraview.CameraStateHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.net.URI;
import java.util.Map;

import standin.backend.CameraRoutes;
import standin.backend.YkJsRoutes;

/** Handwriting camera: shot, preview, square crop, upload, hand-in; and its failures. */
@RunWith(RobolectricTestRunner.class)
public class WriteOCRCameraActivityTest {
    private final AppDriver d = new AppDriver();

    @Before
    public void camera() {
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(250, 0));
        // A 400×300 scene in one solid colour. The upload check below relies on these sizes.
        Bitmap scene = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        scene.eraseColor(0xFF3366CC);
        ZybCameraView.setScene(scene);
    }

    @After
    public void finish() {
        // Clears the static scene, so it does not carry over into other tests.
        ZybCameraView.setScene(null);
        d.finishAll();
    }

    /** Opens the camera as the JS action does, for the word, and takes the shot. */
    private Activity shoot(String word) {
        Activity host = d.start(AppDriver.launcherIntent(), 100);
        WriteOcrHelper.startWriteOcrCamera(host, 5, 6, 7, word, "t1");
        Activity camera = d.run(300);
        // run returns the front activity, which must be the camera started by the helper.
        assertTrue(camera instanceof WriteOCRCameraActivity);
        // The sample guide does not always show, so it is dismissed only if it is found.
        if (d.find("bt_write_ocr_sample_know") != null) {
            d.click("bt_write_ocr_sample_know", 50);
        }
        d.click("iv_write_ocr_take_pic", 300);
        // After the shot, the preview's upload-new-pic control must be visible.
        assertEquals(View.VISIBLE, d.find("iv_ocr_upload_new_pic").getVisibility());
        return camera;
    }

    @Test
    public void shotIsCroppedSquareUploadedAndHandedIn() {
        Activity camera = shoot("永");
        // A second tap on the take-picture button, now in preview, starts the upload and hand-in.
        d.click("iv_write_ocr_take_pic", 0);
        d.runUntil(camera::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        String url = shadowOf(camera).getResultIntent().getStringExtra("RES_IMAGE_URL");
        Map<String, String> handedIn = CameraRoutes.SUBMITTED.get(0);
        assertEquals(url, handedIn.get("imageUrl"));
        assertEquals("永", handedIn.get("word"));
        // Room "7" is the third number passed to startWriteOcrCamera.
        assertEquals("7", handedIn.get("roomId"));
        // The stored key is the URL's path without its leading slash.
        byte[] stored = YkJsRoutes.STORED.get(URI.create(url).getPath().substring(1));
        Bitmap uploaded = BitmapFactory.decodeByteArray(stored, 0, stored.length);
        // The 400×300 shot is cropped to a square of the shorter side, 300×300.
        assertEquals(300, uploaded.getWidth());
        assertEquals(300, uploaded.getHeight());
    }

    @Test
    public void refusedWorkShowsUploadFailedDialogAndBackToCamera() {
        // The shot is taken with an empty word, and that hand-in is refused.
        Activity camera = shoot("");
        d.click("iv_write_ocr_take_pic", 0);
        d.runUntil(() -> d.find("text:作品上传失败") != null);
        assertNotNull(d.find("text:请拍摄正在练习的字"));
        // After the failure dialog the camera stays open for another shot, and nothing is recorded
        // as handed in.
        assertFalse(camera.isFinishing());
        assertTrue(CameraRoutes.SUBMITTED.isEmpty());
    }

    @Test
    public void systemCameraPhotoIsPreviewedAfterTheCameraFailsToOpen() {
        Activity host = d.start(AppDriver.launcherIntent(), 100);
        WriteOcrHelper.startWriteOcrCamera(host, 5, 6, 7, "", "t1");
        WriteOCRCameraActivity camera = (WriteOCRCameraActivity) d.run(300);
        // the camera library reports that the camera could not be opened, for no permission reason
        camera.onCameraOpened(1, false, "Fail to connect to camera service");
        Activity systemCamera = d.run(0);
        // After the camera fails to open, the page falls back to the system camera activity.
        assertTrue(systemCamera instanceof SystemCameraActivity);
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        // Returns a bitmap in the "data" extra, the way an ACTION_IMAGE_CAPTURE result carries its
        // photo.
        shadowOf(systemCamera).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK,
                new Intent().putExtra("data", photo));
        // The same camera activity comes back to the front and shows the preview.
        assertSame(camera, d.run(300));
        assertNotNull(d.find("iv_ocr_upload_new_pic"));
        // the camera that failed is not opened again behind the preview on the return
        assertEquals("closed", CameraStateHolder.getInstance().getState());
    }

    @Test
    public void cameraPermissionHelpers() {
        d.start(AppDriver.launcherIntent(), 100);
        assertTrue(WriteOcrHelper.hasCameraPermission());
        shadowOf(AppDriver.app()).denyPermissions(Manifest.permission.CAMERA);
        // The helper reads the permission each time it is called, so a denial after granting shows
        // at once.
        assertFalse(WriteOcrHelper.hasCameraPermission());
    }
}
