package com.syronix.player.core;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dradenor.zms.constants.ZmsEngineStreamDefinition;
import com.syronix.player.base.CaptureCallback;
import com.syronix.player.common.PlayerOperate;
import com.syronix.player.config.VideoConfig;
import com.syronix.player.render.UnionPlayerView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the player SDK's video player (a video engine is not rebuilt). It decodes and
 * draws nothing, but runs a play clock and tells its listeners what an engine would: prepared
 * (first frame), progress at the config's interval (the first tick after a seek flagged
 * seek-complete), seek done, buffering, completion, errors.
 * The length of a source: the sum of its #EXTINF entries for an m3u8 play list (a local file or
 * an http(s) address, fetched), otherwise the system property {@code airclass.player.duration}
 * (ms, default 60000). An empty source, a local file that is missing or an address that cannot
 * be fetched gives an error. A prepared source reports its first frame even when it does not play.
 */
public class VideoPlayer {
    public static final int ERROR_SOURCE = -1001;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<PlayerListener> listeners = new ArrayList<>();
    private final UnionPlayerView mainView;
    private final UnionPlayerView extraView;
    private VideoConfig config;
    private boolean autoPlay = true;
    private boolean enabled = true;
    private boolean prepared;
    private boolean preparing;
    private boolean startWhenPrepared;
    private boolean playing;
    private boolean firstFrame;
    /** Set by a seek: the next progress tick reports seek-complete. */
    private boolean seeked;
    private boolean mute;
    private boolean delay;
    private float speed = 1f;
    private long duration;
    private long position;
    private long clockAt;
    private ZmsEngineStreamDefinition definition;

    VideoPlayer(UnionPlayerView mainView, UnionPlayerView extraView) {
        this.mainView = mainView;
        this.extraView = extraView;
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            advance();
            if (position >= duration) {
                position = duration;
                playing = false;
                for (PlayerListener l : copy()) l.onCompleted();
                return;
            }
            long shown = config.useMillSecond ? position : position / 1000;
            boolean seekDone = seeked;
            seeked = false;
            for (PlayerListener l : copy()) l.onTimeUpdate(shown, seekDone);
            handler.postDelayed(this, interval());
        }
    };

    public void addListener(PlayerListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void setVideoConfig(VideoConfig config) {
        this.config = config;
        if (config != null && config.definition != null) definition = config.definition;
    }

    public void prepare(VideoConfig config) {
        setVideoConfig(config);
        prepare();
    }

    /** Opens the source; plays at once unless auto play is off or the config only prepares. */
    public void prepare() {
        stopClock();
        prepared = false;
        firstFrame = false;
        startWhenPrepared = false;
        if (config == null) {
            error("no video config");
            return;
        }
        mute = config.mute;
        final VideoConfig opened = config;
        preparing = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (opened != config) return;
                preparing = false;
                long length = measure(opened.url);
                if (length < 0) {
                    error("cannot open source: " + opened.url);
                    return;
                }
                duration = length;
                position = Math.min(length, opened.useMillSecond ? opened.startPos : opened.startPos * 1000L);
                prepared = true;
                if (startWhenPrepared || (autoPlay && !opened.needPrepare)) {
                    begin();
                } else {
                    firstFrame(); // a prepared source shows its first frame, paused
                }
            }
        });
    }

    public void start() {
        if (prepared) {
            begin();
            return;
        }
        startWhenPrepared = true;
        if (!preparing) prepare();
    }

    public void pause() {
        notifyPre(PlayerOperate.PAUSE);
        stopClock();
    }

    public void resume() {
        if (prepared && enabled && position < duration) begin();
    }

    public void pauseAvatar() {
    }

    public void resumeAvatar() {
    }

    public void stop() {
        notifyPre(PlayerOperate.STOP);
        stopClock();
        prepared = false;
        position = 0;
    }

    public void seekTo(int millSeconds) {
        notifyPre(PlayerOperate.SEEK);
        if (!prepared) return;
        advance();
        position = Math.max(0, Math.min(duration, millSeconds));
        seeked = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (PlayerListener l : copy()) l.onSeekCompleted();
            }
        });
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getCurrentPosition() {
        advance();
        return position;
    }

    public long getDuration() {
        return duration;
    }

    public void setSpeed(float speed) {
        advance();
        if (speed > 0) this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setDelay(boolean delay) {
        this.delay = delay;
    }

    /** A disabled player stops and does not resume until enabled again. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) stopClock();
    }

    public void switchDefinition(ZmsEngineStreamDefinition definition) {
        if (definition == null || definition == ZmsEngineStreamDefinition.NONE_STANDARD) return;
        this.definition = definition;
        if (prepared && playing) {
            for (PlayerListener l : copy()) l.onBufferStart();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (PlayerListener l : copy()) l.onBufferEnd();
                }
            });
        }
    }

    /** Writes a plain frame (the view's size) to filePath and a quarter-size thumbnail beside it. */
    public void capture(String filePath, CaptureCallback callback) {
        if (!firstFrame) {
            callback.onFailed(CaptureCallback.ErrorCode.ERROR_PLAYER, "no frame yet");
            return;
        }
        int width = Math.max(16, mainView == null ? 0 : mainView.getWidth());
        int height = Math.max(9, mainView == null ? 0 : mainView.getHeight());
        String thumbPath = filePath.replaceAll("(\\.\\w+)?$", "_thumb.jpg");
        try {
            write(filePath, width, height);
            write(thumbPath, Math.max(1, width / 4), Math.max(1, height / 4));
            callback.onSuccess(filePath, thumbPath);
        } catch (IOException e) {
            callback.onFailed(CaptureCallback.ErrorCode.ERROR_FILE, e.getMessage());
        }
    }

    public void release() {
        stopClock();
        prepared = false;
        listeners.clear();
        config = null;
        PlayerManager.getInstance().remove(this);
    }

    private void begin() {
        if (playing || !enabled) return;
        notifyPre(PlayerOperate.PLAY);
        playing = true;
        clockAt = SystemClock.uptimeMillis();
        firstFrame();
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, interval());
    }

    private void firstFrame() {
        if (!firstFrame) {
            firstFrame = true;
            for (PlayerListener l : copy()) l.onFirstVideoOrAudio();
        }
    }

    private void advance() {
        if (!playing) return;
        long now = SystemClock.uptimeMillis();
        position = Math.min(duration, position + (long) ((now - clockAt) * speed));
        clockAt = now;
    }

    private void stopClock() {
        advance();
        playing = false;
        handler.removeCallbacks(tick);
    }

    private long interval() {
        return config != null && config.timeUpdateInterval > 0 ? config.timeUpdateInterval : 1000L;
    }

    private void error(String msg) {
        stopClock();
        for (PlayerListener l : copy()) l.onError(ERROR_SOURCE, msg);
    }

    private void notifyPre(PlayerOperate operate) {
        for (PlayerListener l : copy()) l.onPreOperate(operate);
    }

    private List<PlayerListener> copy() {
        return new ArrayList<>(listeners);
    }

    private static boolean isRemote(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * Length in ms, or -1 when the source cannot be opened: an m3u8 play list (a file or an
     * address) lasts the sum of its #EXTINF entries.
     */
    static long measure(String url) {
        if (TextUtils.isEmpty(url)) return -1;
        String path = url.startsWith("file:") ? Uri.parse(url).getPath() : url.startsWith("/") ? url : null;
        long fallback = Long.getLong("airclass.player.duration", 60000L);
        if (path == null && !isRemote(url)) return fallback;
        try (BufferedReader reader = path != null ? new BufferedReader(new FileReader(path)) : fetch(url)) {
            String line = reader.readLine();
            String name = path != null ? path : Uri.parse(url).getPath();
            if (!(line != null && line.startsWith("#EXTM3U") || name != null && name.endsWith(".m3u8"))) {
                return fallback;
            }
            double seconds = 0;
            for (; line != null; line = reader.readLine()) {
                if (line.startsWith("#EXTINF:")) {
                    seconds += Double.parseDouble(line.substring(8).split(",")[0].trim());
                }
            }
            return (long) (seconds * 1000);
        } catch (IOException | NumberFormatException e) {
            return -1;
        }
    }

    private static BufferedReader fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        return new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
    }

    private static void write(String path, int width, int height) throws IOException {
        File file = new File(path);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.DKGRAY);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
    }
}
