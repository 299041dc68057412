/*
 * Keeps one downloaded folder per config item, keyed by the item's type and stored under the md5
 * path from IJSDownloadService. Public methods share the states and tasks maps under the instance
 * lock, while a single-thread executor runs downloads one after another. Each queued job holds its
 * own Waiting and Downloading objects and moves its type's state forward only while the map still
 * holds that exact object. So stopAll or a newer queueing makes an older job drop its result.
 * Files land in a temporary folder that is renamed into place, so an existing md5 folder is taken
 * as complete.
 */
package com.dradenor.yk.js.download;

import com.dradenor.yk.js.download.model.CallbackInfo;
import com.dradenor.yk.js.download.model.DownloadModel;
import com.dradenor.yk.js.util.YiKeJSLog;
import com.baidu.homework.service.IJSDownloadService;
import com.syronix.service.provider.ServiceProvider;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads each resource of the config into its md5 folder (a zip is unpacked there).
 * isTaskDownloaded answers 0 with the folder when it is there, 1003 while its download runs, and
 * 1004 when it is missing, which starts its download again.
 */
public class DefaultBizTaskProcess implements BizTaskProcessor {
    public static final int CODE_DOWNLOADED = 0;
    public static final int CODE_DOWNLOADING = 1003;
    public static final int CODE_NOT_DOWNLOADED = 1004;

    /**
     * With one thread, downloads run strictly in queue order, and a slow item delays every later
     * one.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Holds the last known state per type; a type with no entry has never been queued.
     */
    private final Map<String, State> states = new HashMap<>();
    private final Map<String, Future<?>> tasks = new HashMap<>();
    /**
     * Kept so later calls can look items up by type and restart can queue them again.
     */
    private DownloadModel response;

    @Override
    public synchronized void startDownload(DownloadModel response) {
        this.response = response;
        for (DownloadModel.Item item : response.getList()) {
            download(item);
        }
    }

    @Override
    public synchronized CallbackInfo isTaskDownloaded(String type, String md5) {
        // The folder check comes first, so a finished folder answers 0 even if the state map says
        // Stopped or Failed.
        File dir = new File(path(md5));
        if (dir.isDirectory()) {
            return new CallbackInfo(CODE_DOWNLOADED, dir.getAbsolutePath());
        }
        State state = states.get(type);
        if (state instanceof State.Waiting || state instanceof State.Downloading) {
            return new CallbackInfo(CODE_DOWNLOADING, null);
        }
        // Any other state queues the item again: no entry, Failed, Stopped, or Success with a
        // deleted folder. After a failed download, the first call answers 1004, and a call while
        // the retry is queued answers 1003.
        DownloadModel.Item item = find(type);
        if (item != null) {
            download(item);
        }
        return new CallbackInfo(CODE_NOT_DOWNLOADED, null);
    }

    @Override
    public synchronized String getMd5ByType(String type) {
        DownloadModel.Item item = find(type);
        return item == null ? null : item.getMd5();
    }

    @Override
    public synchronized void stopAll() {
        for (Map.Entry<String, Future<?>> task : tasks.entrySet()) {
            // cancel returns false for a job that has already finished, so its Success or Failed
            // state stays. If an interrupted job still reaches its end, its final check finds
            // Stopped and leaves it in place.
            if (task.getValue().cancel(true)) {
                states.put(task.getKey(), new State.Stopped());
            }
        }
        // All futures are forgotten, including those whose cancel failed because they had already
        // finished.
        tasks.clear();
    }

    @Override
    public synchronized DownloadModel getResponse() {
        return response;
    }

    @Override
    public void cancelAi() {
        // This method is not synchronized itself; the lock is taken inside stopAll.
        stopAll();
    }

    @Override
    public synchronized void restart() {
        // download skips items whose folders exist or that are already queued, so repeated calls
        // do not duplicate work.
        if (response != null) {
            startDownload(response);
        }
    }

    private DownloadModel.Item find(String type) {
        // The response is null before the first startDownload, so every type is unknown until a
        // config arrives.
        if (response == null) return null;
        for (DownloadModel.Item item : response.getList()) {
            // If the config repeats a type, the first matching item wins.
            if (item.getType().equals(type)) return item;
        }
        return null;
    }

    private static String path(String md5) {
        return ServiceProvider.get(IJSDownloadService.class).getDownloadPath(md5);
    }

    /** Queues the item unless its folder is there or its download is already queued. */
    private void download(DownloadModel.Item item) {
        String type = item.getType();
        State state = states.get(type);
        // Reached only while holding the lock, from synchronized methods, which keeps this check
        // and the put below atomic.
        if (new File(path(item.getMd5())).isDirectory() || state instanceof State.Waiting || state instanceof State.Downloading) {
            return;
        }
        // Fresh objects per job let the identity checks below tell this job's states apart from
        // any later job for the same type.
        State.Waiting waiting = new State.Waiting();
        State.Downloading downloading = new State.Downloading();
        states.put(type, waiting);
        tasks.put(type, executor.submit(() -> {
            synchronized (this) {
                // Returns without doing anything if stopAll replaced Waiting with Stopped, or a
                // newer job took the type, before this job started.
                if (states.get(type) != waiting) return;
                states.put(type, downloading);
            }
            State end;
            try {
                // Network and disk work run outside the lock, so isTaskDownloaded and the other
                // calls are not blocked by a download.
                save(fetch(item.getUrl()), item);
                end = new State.Success();
            } catch (Exception e) {
                YiKeJSLog.INSTANCE.getLogDown().e(HttpFetch.TAG, "下载失败 type=" + type + " " + e);
                end = new State.Failed();
            }
            synchronized (this) {
                // Only the job that still owns the type records its outcome. A stopped job leaves
                // Stopped in place, and stopAll has already cleared its tasks entry.
                if (states.get(type) == downloading) {
                    states.put(type, end);
                    tasks.remove(type);
                }
            }
        }));
    }

    private static byte[] fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // The whole body is read into memory before saving, so the payload must fit in the
                // heap.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            }
        } finally {
            // Runs on success and failure alike, after the stream has closed.
            connection.disconnect();
        }
    }

    /** Writes into a temporary folder first, so the md5 folder only appears whole. */
    private static void save(byte[] bytes, DownloadModel.Item item) throws Exception {
        File dir = new File(path(item.getMd5()));
        File temp = new File(dir.getPath() + ".tmp");
        // Clears leftovers of an earlier interrupted save before writing.
        deleteAll(temp);
        temp.mkdirs();
        // Bytes starting with PK, the ZIP local header signature, are unpacked as an archive;
        // anything else is saved as a single file.
        if (bytes.length > 1 && bytes[0] == 'P' && bytes[1] == 'K') {
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes))) {
                for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                    File file = new File(temp, entry.getName());
                    // Entries whose resolved path falls outside the temp folder, such as names
                    // containing ../, are skipped.
                    if (!file.getCanonicalPath().startsWith(temp.getCanonicalPath() + File.separator)) continue;
                    if (entry.isDirectory()) {
                        file.mkdirs();
                        continue;
                    }
                    // Archives may omit directory entries, so each file's parent folders are
                    // created as needed.
                    file.getParentFile().mkdirs();
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = zip.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                }
            }
        } else {
            // The file takes the last URL segment, so a URL ending in /model.bin gives model.bin.
            // A URL ending in a slash gives an empty name, and the item's type is used instead.
            String name = item.getUrl().substring(item.getUrl().lastIndexOf('/') + 1);
            try (FileOutputStream out = new FileOutputStream(new File(temp, name.isEmpty() ? item.getType() : name))) {
                out.write(bytes);
            }
        }
        // A failed rename throws, and the job catches that and records Failed. The temp folder
        // stays behind until the next save clears it.
        if (!temp.renameTo(dir)) {
            throw new IllegalStateException("cannot move into " + dir);
        }
    }

    private static void deleteAll(File file) {
        // listFiles returns null for a plain file or a missing path, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteAll(child);
        }
        file.delete();
    }
}
