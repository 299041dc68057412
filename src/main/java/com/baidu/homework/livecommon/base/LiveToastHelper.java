/*
 * Shows app toasts one at a time and can take the one on screen away. show cancels the toast still
 * showing before it makes a new one, and clearToast cancels it and drops it. Both do their work on
 * the main thread: directly when already there, otherwise by posting to a main-looper handler.
 */
package com.baidu.homework.livecommon.base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Shows one toast at a time on the main thread; clearToast cancels the one showing. */
public class LiveToastHelper {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast current;

    public static void show(Context context, CharSequence text, int duration) {
        Runnable show = () -> {
            if (current != null) current.cancel();
            // The application context is used, so the toast does not keep the given context alive.
            current = Toast.makeText(context.getApplicationContext(), text, duration);
            current.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) show.run();
        else MAIN.post(show);
    }

    public static void clearToast(Activity activity) {
        Runnable clear = () -> {
            if (current != null) {
                current.cancel();
                current = null;
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) clear.run();
        else MAIN.post(clear);
    }
}
