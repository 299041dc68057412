/*
 * Stand-in for the voice engine module behind IVoiceEngineService (the speech SDK's websocket
 * evaluation service and its offline model, neither served here). A session takes the PCM the
 * app feeds it (16 kHz, 16-bit mono), reports its volume, keeps it in the session's record file,
 * and on stop scores each reference sentence from the audio length it got against the length
 * the sentence needs when read. There is no offline model and no microphone: offline configs
 * fail the check, and a recorder session hears silence.
 */
package standin.voice;

import android.os.Handler;
import android.os.Looper;

import com.baidu.homework.voice.api.ConfigCheckResult;
import com.baidu.homework.voice.api.IEvaluateEngine;
import com.baidu.homework.voice.api.IVoiceEngineService;
import com.dradenor.voice.v1.evaluate.news.config.EvaluateRequestConfig;
import com.dradenor.voice.v1.evaluate.news.inter.EvaluateCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class VoiceEngineStandIn implements IVoiceEngineService {
    /** Seconds a reader needs for one character of a sentence. */
    private static final double SECONDS_PER_CHAR = 0.3;
    private static final int BYTES_PER_SECOND = 32000;

    @Override
    public ConfigCheckResult checkRequestConfig(String type, EvaluateRequestConfig config) {
        if (config.runZybNativeEvaluator) {
            return new ConfigCheckResult(false, "no offline " + type + " model");
        }
        return new ConfigCheckResult(true, "");
    }

    @Override
    public IEvaluateEngine createEvaluateEngine(EvaluateRequestConfig config) {
        return new Session(config);
    }

    static class Session implements IEvaluateEngine {
        private final EvaluateRequestConfig config;
        private final Handler main = new Handler(Looper.getMainLooper());
        private FileOutputStream record;
        private long bytes;
        private boolean running;

        Session(EvaluateRequestConfig config) {
            this.config = config;
        }

        private void post(java.util.function.Consumer<EvaluateCallback> event) {
            main.post(() -> {
                EvaluateCallback callback = config.evaluateCallback;
                if (running && callback != null) {
                    event.accept(callback);
                }
            });
        }

        @Override
        public void start() throws IOException {
            record = new FileOutputStream(config.recordConfig.getRecordFile());
            running = true;
            post(c -> c.onRecordStart(true));
            post(EvaluateCallback::onReady);
        }

        @Override
        public void feed(int index, byte[] data, int length) {
            if (!running) {
                return;
            }
            try {
                record.write(data, 0, length);
            } catch (IOException e) {
                post(c -> c.onRecordError(1, e.getMessage()));
                return;
            }
            bytes += length;
            double sum = 0;
            for (int i = 0; i + 1 < length; i += 2) {
                short sample = (short) ((data[i] & 0xFF) | (data[i + 1] << 8));
                sum += sample * (double) sample;
            }
            int volume = (int) Math.min(100, Math.sqrt(sum / Math.max(1, length / 2)) * 100 / 32768 * 4);
            post(c -> c.onRecordVolume(volume));
        }

        @Override
        public void stop() {
            if (!running) {
                return;
            }
            close();
            String result = score();
            post(EvaluateCallback::onRecordStop);
            post(c -> c.onResultV2(result));
            post(EvaluateCallback::onEnd);
            main.post(() -> running = false);
        }

        /** Splits the audio evenly over the sentences; a sentence read in full time scores 100. */
        private String score() {
            List<String> sentences = config.refTextV2 != null ? config.refTextV2
                    : config.getRefText() == null ? Collections.emptyList() : Collections.singletonList(config.getRefText());
            try {
                JSONArray senList = new JSONArray();
                double seconds = bytes / (double) BYTES_PER_SECOND / Math.max(1, sentences.size());
                for (String text : sentences) {
                    double needed = Math.max(1, text.length()) * SECONDS_PER_CHAR;
                    senList.put(new JSONObject().put("text", text).put("score", (int) Math.round(100 * Math.min(1, seconds / needed))));
                }
                return new JSONObject().put("result", new JSONObject().put("senList", senList)).toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        private void close() {
            try {
                if (record != null) {
                    record.close();
                }
            } catch (IOException ignored) {
            }
        }

        @Override
        public void cancel() {
            close();
            running = false;
        }

        @Override
        public void destroy() {
            cancel();
        }
    }
}
