/*
 * Call attach and the setters, then build to open the gallery. The host activity must forward its
 * result to handleResult. That method collects the picked URIs, compresses each into a JPEG in the
 * cache folder and passes the file URLs to the callback. The callback is read only then, so
 * setCallback may come after build.
 */
package com.baidu.homework.activity.user.photo.picker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks up to maxCount images from the gallery. Each is scaled down to the width and compressed
 * until it is at most maxSize KB; the callback gets the file URLs of the results.
 */
public class PhotoPicker {
    public static final int REQUEST_CODE = 4101;

    public interface Callback {
        void onPicked(List<String> urls);
    }

    private Activity activity;
    private int maxSize = 500;
    /**
     * 0, the default, keeps the image's width; a positive value scales wider images down to it.
     */
    private int width;
    private int maxCount = 1;
    private Callback callback;

    public PhotoPicker attach(Activity activity) {
        this.activity = activity;
        return this;
    }

    public PhotoPicker setMaxSize(int maxSizeKb) {
        this.maxSize = maxSizeKb;
        return this;
    }

    public PhotoPicker setWidth(int width) {
        this.width = width;
        return this;
    }

    public PhotoPicker setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    /** Opens the gallery. */
    public PhotoPicker build() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        activity.startActivityForResult(intent, REQUEST_CODE);
        return this;
    }

    public PhotoPicker setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    /** Takes the gallery's answer; a cancelled pick answers an empty list. */
    public void handleResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        List<String> urls = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK && data != null) {
            List<Uri> picked = new ArrayList<>();
            ClipData clip = data.getClipData();
            // Several picks arrive as ClipData, while a single pick may arrive only as the data
            // URI, so both are read.
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    picked.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                picked.add(data.getData());
            }
            // Stops once maxCount files are made. An image that fails to decode or write is
            // skipped and does not count.
            for (int i = 0; i < picked.size() && urls.size() < maxCount; i++) {
                File file = compress(picked.get(i), i);
                if (file != null) {
                    urls.add(Uri.fromFile(file).toString());
                }
            }
        }
        if (callback != null) {
            callback.onPicked(urls);
        }
    }

    private File compress(Uri uri, int index) {
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return null;
            }
            if (width > 0 && bitmap.getWidth() > width) {
                // The height keeps the ratio: 4000x3000 with width 1080 gives 3000*1080/4000 =
                // 810.
                bitmap = Bitmap.createScaledBitmap(bitmap, width, bitmap.getHeight() * width / bitmap.getWidth(), true);
            }
            // The time plus the index keeps file names apart for images from the same result.
            File file = new File(activity.getCacheDir(), "picked_" + System.currentTimeMillis() + "_" + index + ".jpg");
            for (int quality = 90; ; quality -= 10) {
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                }
                // Quality steps 90, 80, down to 10, and each try overwrites the same file. The
                // first result within maxSize KB is kept (500 means 512000 bytes), and quality 10
                // is returned even if the file is still larger.
                if (file.length() <= maxSize * 1024L || quality <= 10) {
                    return file;
                }
            }
        } catch (Exception e) {
            // Any failure, such as a missing stream or a write error, gives no file for this
            // image.
            return null;
        }
    }
}
