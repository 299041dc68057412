package com.baidu.homework.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

/** Opens the system gallery to pick one image; false when no gallery is there. */
public class GalleryPicker {

    public boolean pick(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK).setType("image/*");
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
