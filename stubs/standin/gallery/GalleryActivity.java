/*
 * Stand-in for the device's gallery (ACTION_GET_CONTENT or ACTION_PICK of image/*): a plain list
 * of the pictures in the app's Pictures folder, one row each; a tap answers that picture's URI,
 * "取消" answers nothing. A device always holds a picture: an empty folder gets a plain grey one.
 */
package standin.gallery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class GalleryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        File folder = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (folder == null) {
            folder = new File(getFilesDir(), "Pictures");
        }
        folder.mkdirs();
        File[] pictures = folder.listFiles();
        if (pictures == null || pictures.length == 0) {
            File sample = new File(folder, "picture1.png");
            Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.GRAY);
            try (FileOutputStream out = new FileOutputStream(sample)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException ignored) {
            }
            pictures = new File[]{sample};
        }
        for (File picture : pictures) {
            TextView row = new TextView(this);
            row.setText(picture.getName());
            row.setPadding(32, 32, 32, 32);
            row.setOnClickListener(v -> {
                setResult(RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
                finish();
            });
            list.addView(row);
        }
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> finish());
        list.addView(cancel);
        setContentView(list);
    }
}
