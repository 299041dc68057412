/*
 * Stand-in for the Cocos NA runtime, the engine that plays a container's Cocos package (not
 * rebuilt): it has a plain view, records each life call a container makes (load, boot, update,
 * reset, pause, resume, destroy) with its parameters, and answers each as ready on the main
 * thread, as the engine does once its scene has run the call. A load of a program folder that
 * does not exist is answered with the engine's load error.
 */
package standin.cocos;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CocosRuntime {

    /** Answers of the engine. */
    public interface Listener {
        void onReady(String operate);

        void onError(String operate, String errorCode);
    }

    /** Every call made to any runtime, as "operate params", oldest first. */
    public static final List<String> CALLS = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Listener listener;
    private final View view;
    private boolean destroyed;

    public CocosRuntime(Context context, Listener listener) {
        this.listener = listener;
        this.view = new FrameLayout(context);
    }

    public View getView() {
        return view;
    }

    public void load(String programPath) {
        record("load", programPath);
        if (!new File(programPath).isDirectory()) {
            handler.post(() -> listener.onError("load", "load_error_no_program"));
            return;
        }
        answer("load");
    }

    public void boot(JSONObject params) {
        answer(record("bootstrap", params));
    }

    public void update(JSONObject params) {
        answer(record("update", params));
    }

    public void reset(JSONObject params) {
        answer(record("reset", params));
    }

    public void pause(JSONObject params) {
        answer(record("pause", params));
    }

    public void resume(JSONObject params) {
        answer(record("resume", params));
    }

    public void destroy(JSONObject params) {
        answer(record("destroy", params));
        destroyed = true;
    }

    /** Starts the scene's frames (no answer). */
    public void play() {
        record("play", null);
    }

    /** The host page came back: the engine restores its surface (no answer). */
    public void onHostResume() {
        record("restore", null);
    }

    private String record(String operate, Object params) {
        synchronized (CALLS) {
            CALLS.add(params == null ? operate : operate + " " + params);
        }
        return operate;
    }

    private void answer(String operate) {
        handler.post(() -> {
            if (!destroyed || "destroy".equals(operate)) listener.onReady(operate);
        });
    }
}
