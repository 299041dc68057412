/*
 * Works as a proxy activity: opening it starts the system capture intent, and the result takes
 * only the small bitmap in the "data" extra, saves it at quality 90 to the photo type's file, and
 * finishes with RESULT_OK only if saving worked.
 */
package com.baidu.homework.common.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.baidu.homework.common.photo.PhotoConfig;
import com.baidu.homework.common.photo.core.PhotoFileUtils;
import com.baidu.homework.common.utils.BitmapUtils;

/**
 * Takes the photo with the system camera app when the page's own camera cannot open: the picture
 * the camera app hands back is saved to the photo type's file, and the result is passed on.
 */
public class SystemCameraActivity extends Activity {
    private static final String INPUT_PHOTO_TYPE = "INPUT_PHOTO_TYPE";

    public static Intent createIntent(Context context, PhotoConfig.PhotoType type) {
        return new Intent(context, SystemCameraActivity.class).putExtra(INPUT_PHOTO_TYPE, type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the capture is already running, so launching again would open a second
        // camera.
        if (savedInstanceState == null) {
            try {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
            } catch (ActivityNotFoundException e) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The type comes from the launching intent and is null if the caller left it out.
        PhotoConfig.PhotoType type = (PhotoConfig.PhotoType) getIntent().getSerializableExtra(INPUT_PHOTO_TYPE);
        Bitmap picture = data == null ? null : (Bitmap) data.getParcelableExtra("data");
        // The save is tried only when the result is OK, a bitmap came back and the type is known;
        // otherwise the result is RESULT_CANCELED.
        boolean saved = resultCode == RESULT_OK && picture != null && type != null
                && BitmapUtils.saveBitmap(picture, PhotoFileUtils.getPhotoFile(type), 90);
        setResult(saved ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
