/*
 * Keeps the signed-in user's offline replay downloads in memory, mirrored to the playback schedule
 * table, and runs them on one worker thread. startTask marks a task waiting and gets its play
 * list, either from a stored file list or by asking the server for the play URL. fetchList turns
 * that list into numbered local files and a local index, and download then fetches the files one
 * at a time, adding to downloadSize after each. A task ends either finished, with a video cache
 * row pointing at the local index, or failed. pause and removeTask only change state, which the
 * worker checks between files, and events reach the single listener on the main thread.
 */
package com.baidu.homework.livecommon.util.playback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.homework.base.ContextHolder;
import com.baidu.homework.bean.TaskInfoList;
import com.baidu.homework.bean.TaskItem;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetworkClient;
import com.baidu.homework.common.net.model.v1.Playbackvideo;
import com.baidu.homework.db.model.VideoCacheModel;
import com.baidu.homework.db.table.VideoCacheTable;
import com.baidu.homework.livecommon.LiveCommonHelper;
import com.baidu.homework.livecommon.videocache.PlaybackLauncher;
import com.baidu.homework.videoplay.download.M3u8Downloader;
import com.db.model.PlaybackScheduleModel;
import com.db.table.PlaybackScheduleTable;
import com.syronix.airclass.services.in.IPlaybackCacheServie;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The replay videos kept for offline play, per signed-in user: their download tasks, stored in
 * the playback schedule table, and their files. A task fetches the video's play list, then its
 * files one by one into the app's cache folder; when all are there the video is listed in the
 * video cache table with status 4 and plays from there.
 */
public class VideoInfoManager implements IPlaybackCacheServie {
    /**
     * The single shared instance; its maps are guarded by its own monitor.
     */
    private static final VideoInfoManager INSTANCE = new VideoInfoManager();

    /**
     * Tasks by resource id; insertion order gives getTasks its oldest-first order, and an id that
     * is started again keeps its old place.
     */
    private final Map<String, VideoInfo> tasks = new LinkedHashMap<>();
    /**
     * File lists by resource id, held only in memory: prepare clears them when the user changes
     * and never reloads them, so those tasks fetch a new play list on their next startTask.
     */
    private final Map<String, TaskInfoList> taskInfos = new LinkedHashMap<>();
    /**
     * One thread for all list fetches and file downloads, so tasks download one after another in
     * the order they were queued.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * The user whose tasks are loaded; it is null until the first prepare, so that first call
     * loads from the table.
     */
    private String loadedUser;
    /**
     * The only listener; notify reads it again at the moment each event is delivered.
     */
    private DownloadListener listener;

    public static VideoInfoManager getInstance() {
        return INSTANCE;
    }

    /** Loads the signed-in user's tasks and marks the expired ones. */
    @Override
    public synchronized void prepare() {
        String user = LiveCommonHelper.getAccountService().getUserId();
        // The table is read only when the signed-in user has changed; otherwise the tasks in
        // memory stay as they are.
        if (!user.equals(loadedUser)) {
            tasks.clear();
            taskInfos.clear();
            for (PlaybackScheduleModel m : PlaybackScheduleTable.query("userid=?", user)) {
                VideoInfo info = VideoInfo.from(m);
                // A task that was waiting or downloading when it is loaded has no worker job
                // behind it, so it is shown as paused and must be started again; this change is
                // not saved here.
                if (info.state == VideoInfo.STATE_DOWNLOADING || info.state == VideoInfo.STATE_WAITING) {
                    info.state = VideoInfo.STATE_PAUSED;
                }
                tasks.put(info.resourceId, info);
            }
            loadedUser = user;
        }
        for (VideoInfo info : tasks.values()) {
            PlaybackLauncher.markExpired(info);
        }
    }

    public void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    /** The user's tasks, oldest first. */
    public synchronized List<VideoInfo> getTasks() {
        // The copy lets callers iterate while other calls add or remove tasks.
        prepare();
        return new ArrayList<>(tasks.values());
    }

    public synchronized VideoInfo getTask(String resourceId) {
        prepare();
        return tasks.get(resourceId);
    }

    /** Adds (or starts again) the download of one video. */
    public synchronized void startTask(String resourceId, int fileSize, String videoName, long expDate, long courseId,
                                       int lessonIndex, String courseName, String courseTag, String jmpUrlForPlayback,
                                       String jmpUrlForCourseIndex, String subTitle, String courseDateTitle, int courseType,
                                       int isRhLesson, List<String> videoPartList, TaskInfoList taskInfoList) {
        prepare();
        // A task with the same id is reused, so its downloadSize and its place in the order carry
        // over while its details are replaced.
        VideoInfo info = tasks.get(resourceId);
        if (info == null) {
            info = new VideoInfo();
            info.resourceId = resourceId;
            tasks.put(resourceId, info);
        }
        info.fileSize = fileSize;
        info.videoName = videoName;
        info.expDate = expDate;
        info.courseId = courseId;
        info.lessonIndex = lessonIndex;
        info.courseName = courseName;
        info.courseTag = courseTag;
        info.jmpUrlForPlayback = jmpUrlForPlayback;
        info.jmpUrlForCourseIndex = jmpUrlForCourseIndex;
        info.subTitle = subTitle;
        info.courseDateTitle = courseDateTitle;
        info.courseType = courseType;
        info.isRhLesson = isRhLesson;
        // A null part list or file list keeps the one already held.
        if (videoPartList != null) {
            info.videoPartList = videoPartList;
        }
        if (taskInfoList != null) {
            taskInfos.put(resourceId, taskInfoList);
        }
        // Waiting is the only state that download and the play URL response act on.
        info.state = VideoInfo.STATE_WAITING;
        save(info);
        notify(info.resourceId, DownloadEvent.PREPARE);
        // A valid stored file list skips the play URL request, and download then skips the files
        // already marked done.
        if (taskInfos.containsKey(resourceId) && !taskInfos.get(resourceId).isInvalid()) {
            download(info, taskInfos.get(resourceId));
            return;
        }
        final VideoInfo task = info;
        NetworkClient.request(ContextHolder.getContext(), Playbackvideo.Input.buildInput(resourceId),
                new NetworkClient.SuccessListener<Playbackvideo>() {
                    @Override
                    public void onResponse(Playbackvideo response) {
                        // The task was paused or removed while the request was out (removeTask
                        // sets it to paused), so nothing is fetched.
                        if (task.state != VideoInfo.STATE_WAITING) {
                            return;
                        }
                        // The size from the caller wins; the server's size is used only when the
                        // caller gave none above zero.
                        if (task.fileSize <= 0) {
                            task.fileSize = response.fileSize;
                        }
                        worker.execute(() -> fetchList(task, response.playUrl));
                    }
                }, new NetworkClient.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        // Any request error marks the task failed, unless it was removed
                        // meanwhile.
                        fail(task);
                    }
                });
    }

    /** The files of the task as far as they are known, or null before its play list came. */
    public synchronized TaskInfoList getVideoTaskFromTaskInfos(VideoInfo info) {
        return info == null ? null : taskInfos.get(info.resourceId);
    }

    /** Goes on with the files of a task that was paused or failed. */
    public synchronized void restartTask(TaskInfoList infoList) {
        // Only tasks already loaded are looked up, because prepare is not called here; an unknown
        // id does nothing.
        VideoInfo info = tasks.get(infoList.resourceId);
        if (info == null) {
            return;
        }
        info.state = VideoInfo.STATE_WAITING;
        save(info);
        // Files marked done in the list are skipped, so the download goes on from the first
        // missing file.
        download(info, infoList);
    }

    public synchronized void pause(String resourceId) {
        VideoInfo info = tasks.get(resourceId);
        // The states below paused are waiting (0) and downloading (1); paused, failed, finished
        // and expired tasks stay as they are. A file already being fetched still finishes, and the
        // worker stops before the next one.
        if (info != null && info.state < VideoInfo.STATE_PAUSED) {
            info.state = VideoInfo.STATE_PAUSED;
            save(info);
            notify(resourceId, DownloadEvent.STOP);
        }
    }

    /** Stops the task and deletes its files and rows. */
    public void removeTask(String resourceId) {
        synchronized (this) {
            VideoInfo info = tasks.remove(resourceId);
            taskInfos.remove(resourceId);
            if (info != null) {
                // Set to paused so that a running download and a pending play URL response both
                // stop; the worker also sees that the object has left the map.
                info.state = VideoInfo.STATE_PAUSED;
            }
            // Both rows are deleted even when no task for this id was loaded.
            PlaybackScheduleTable.delete("videoId=? and userid=?", resourceId,
                    LiveCommonHelper.getAccountService().getUserId());
            VideoCacheTable.delete("resourceId=?", resourceId);
        }
        // The files are deleted outside the lock: the folder's direct files, which is where
        // fetchList puts them, and then the folder itself.
        deleteDir(dir(resourceId));
        notify(resourceId, DownloadEvent.DELETE);
    }

    /** Bytes taken by the downloaded files. */
    public synchronized long getUsedSpace() {
        // Adds up each loaded task's downloadSize, which counts bytes as each file was written
        // rather than reading sizes from disk.
        long used = 0;
        for (VideoInfo info : tasks.values()) {
            used += info.downloadSize;
        }
        return used;
    }

    private void fetchList(VideoInfo info, String playUrl) {
        try {
            // Runs on the worker. Every line that is neither blank nor starts with # is taken as a
            // media file URI.
            String list = new String(M3u8Downloader.fetch(playUrl), StandardCharsets.UTF_8);
            TaskInfoList infoList = new TaskInfoList();
            infoList.resourceId = info.resourceId;
            File dir = dir(info.resourceId);
            dir.mkdirs();
            StringBuilder local = new StringBuilder();
            for (String line : list.split("\n")) {
                line = line.trim();
                // Tags and blank lines are copied into the local index as they are, only trimmed.
                if (line.isEmpty() || line.startsWith("#")) {
                    local.append(line).append('\n');
                    continue;
                }
                String name = infoList.taskList.size() + ".ts";
                infoList.taskList.add(new TaskItem(new URL(new URL(playUrl), line).toString(),
                        new File(dir, name).getAbsolutePath()));
                local.append(name).append('\n');
            }
            // The local index keeps the list's tags but names the local files, so a player can
            // read it straight from the folder.
            File index = new File(dir, "index.m3u8");
            write(index, local.toString().getBytes(StandardCharsets.UTF_8));
            infoList.indexPath = index.getAbsolutePath();
            synchronized (this) {
                taskInfos.put(info.resourceId, infoList);
                // A new list starts with no file done, so the byte count starts again from zero.
                info.downloadSize = 0;
            }
            // This job is queued behind the current one on the single worker, so it runs after
            // fetchList returns.
            download(info, infoList);
        } catch (IOException e) {
            // A failed fetch or write, or a malformed URI (MalformedURLException is an
            // IOException), fails the task.
            fail(info);
        }
    }

    private void download(VideoInfo info, TaskInfoList infoList) {
        worker.execute(() -> {
            synchronized (this) {
                // Skips a task that was paused, failed, removed, already started by an earlier
                // queued job, or replaced by a reload after a change of user.
                if (info.state != VideoInfo.STATE_WAITING || tasks.get(info.resourceId) != info) {
                    return;
                }
                info.state = VideoInfo.STATE_DOWNLOADING;
                save(info);
            }
            notify(info.resourceId, DownloadEvent.START);
            try {
                for (TaskItem item : infoList.taskList) {
                    // Files finished on an earlier run are skipped, which is what lets a restart
                    // resume.
                    if (item.done) {
                        continue;
                    }
                    // Checked between files; this is where pause, failure or removal take effect.
                    if (info.state != VideoInfo.STATE_DOWNLOADING) {
                        return;
                    }
                    // item.data holds the remote URI and item.path the local file, as fetchList
                    // set them.
                    byte[] data = M3u8Downloader.fetch(item.data);
                    write(new File(item.path), data);
                    item.done = true;
                    item.size = data.length;
                    synchronized (this) {
                        // A removed or replaced task stops here without counting or saving the
                        // file.
                        if (tasks.get(info.resourceId) != info) {
                            return;
                        }
                        info.downloadSize += data.length;
                        save(info);
                    }
                    notify(info.resourceId, DownloadEvent.PROGRESS);
                }
                synchronized (this) {
                    // A pause that arrived during the last file leaves the task paused instead of
                    // finished.
                    if (info.state != VideoInfo.STATE_DOWNLOADING) {
                        return;
                    }
                    info.state = VideoInfo.STATE_FINISHED;
                    info.fileSize = Math.max(info.fileSize, info.downloadSize);
                    save(info);
                    // The cache row makes the video playable from the local index; status 4 is the
                    // value of STATE_FINISHED.
                    VideoCacheModel cache = new VideoCacheModel();
                    cache.videoId = info.resourceId;
                    cache.realVideoId = info.resourceId;
                    cache.resourceId = info.resourceId;
                    cache.status = VideoInfo.STATE_FINISHED;
                    cache.path = infoList.indexPath;
                    cache.size = info.downloadSize;
                    VideoCacheTable.insert(cache);
                }
                notify(info.resourceId, DownloadEvent.FINISH);
            } catch (IOException e) {
                fail(info);
            }
        });
    }

    /**
     * A task that is no longer in the map is ignored, so a removed task is not saved back into the
     * table.
     */
    private synchronized void fail(VideoInfo info) {
        if (tasks.get(info.resourceId) != info) {
            return;
        }
        info.state = VideoInfo.STATE_FAILED;
        save(info);
        // A failure is reported to the listener as a stop, the same event as a pause.
        notify(info.resourceId, DownloadEvent.STOP);
    }

    private void save(VideoInfo info) {
        // Writes the task's whole row under the user who is signed in now.
        PlaybackScheduleTable.insert(info.transferVideoInfoModel());
    }

    private enum DownloadEvent { PREPARE, START, PROGRESS, STOP, FINISH, DELETE }

    private void notify(String resourceId, DownloadEvent event) {
        // Posted so the listener always runs on the main thread, whatever thread the change
        // happened on.
        main.post(() -> {
            DownloadListener l = listener;
            if (l == null) {
                return;
            }
            switch (event) {
                case PREPARE: l.onPrepare(resourceId); break;
                case START: l.onStart(resourceId); break;
                case PROGRESS: l.onProgress(resourceId); break;
                case STOP: l.onStop(resourceId); break;
                case FINISH: l.onFinish(resourceId); break;
                // DELETE is the only event left for the default branch.
                default: l.onDelete(resourceId); break;
            }
        });
    }

    private static File dir(String resourceId) {
        Context context = ContextHolder.getContext();
        // Uses the external cache folder when there is one, and the internal cache otherwise.
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        // An empty id gets the folder name _ so it never names the shared playback folder itself,
        // which removeTask would then empty.
        return new File(new File(base, "playback"), TextUtils.isEmpty(resourceId) ? "_" : resourceId);
    }

    private static void write(File file, byte[] data) throws IOException {
        // Replaces any earlier content of the file; the stream is closed even when the write
        // fails.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }

    private static void deleteDir(File dir) {
        // listFiles gives null when the folder is missing or unreadable, and then only deleting
        // the folder itself is tried.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        dir.delete();
    }
}
