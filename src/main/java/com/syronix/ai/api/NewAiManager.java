/*
 * Runs image-file and raw-RGB recognition for a live room on one background HandlerThread and
 * hands the model work to a NewTfUtil created by init. Callers get the shared object from
 * getInstance and call init with the room, course and user ids and the upload-rule JSON. They then
 * submit work through processImg or processRgb, which queue a task on the worker and answer
 * through OnRecognizeCallback. release detaches the worker and the model under workerLock and lets
 * the worker release the model after any running task, so init must run again before new work.
 * Each method first offers its call to PatchProxy and returns the redirected result when it is
 * supported.
 */
package com.syronix.ai.api;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.baidu.homework.livecommon.util.GsonUtil;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.ai.NewAiSdkInvoker;
import com.syronix.ai.NewTfUtil;
import com.dradenor.ai.api.AIImgUploadConfig;
import com.dradenor.ai.api.OnRecognizeCallback;
import com.dradenor.ai.utils.ImageUtils;
import com.dradenor.ai.utils.LogU;

import java.io.File;
import java.util.List;

public class NewAiManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once by getInstance and also returned by init, so chained calls keep using the
     * shared object.
     */
    private static NewAiManager instance; // 单例
    public long uid;
    public String from;

    public long mLiveRoomId; // 直播间id
    private NewTfUtil tfUtil;
    private long mCourseId; // 直播课id
    /**
     * Parsed from the imageOpt JSON in init. isUploadImage searches it by type, and a null list
     * sends every check to the default rule.
     */
    private List<AIImgUploadConfig> uploadConfigs; // 上传图片配置

    public static float FACE_PROPORTION = 0.25f;
    /**
     * Recognition type codes passed through to NewTfUtil.processImage. processImg has a branch for
     * every code except FACE, and FACE or any unknown code gets no callback at all.
     */
    public static final int HAND = 0; // 手势类型
    @Deprecated // 该类型已废弃
    public static final int FACE = 1; // 人脸类型
    public static final int DISTANCE = 2; // 距离类型
    public static final int CONCERN = 3; // 专注类型
    public static final int DISTANCE_YAYA = 4; // 距离类型
    public static final int HAND2 = 10; // 手势类型
    public static final int NEW_FACE = 11; // 人脸识别
    public static final int BODY = 12; // 人体关键点识别

    // RGB输入帧要求的尺寸
    public static final int INPUT_HEIGHT = 180;
    /**
     * processRgb accepts only frames of exactly 320 wide by 180 high at 3 bytes per pixel, which
     * is 172800 bytes.
     */
    public static final int INPUT_WIDTH = 320;


    /**
     * Guards the handler, handlerThread and tfUtil fields, so release can swap them out while
     * ensureHandler is creating the worker.
     */
    private final Object workerLock = new Object();
    private Handler handler;
    private HandlerThread handlerThread;
    /**
     * Cleared by release and set again by init. It is volatile so queued tasks on the worker see
     * the change without taking the lock.
     */
    private volatile boolean acceptTask = true;

    private NewAiManager() {
    }

    /**
     * Double-checked locking. The outer null test skips the lock once the object exists, and the
     * inner test stops two threads that both saw null from each creating one.
     */
    public static NewAiManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17022, new Class[0], NewAiManager.class);
        if (proxyResult.isSupported) {
            return (NewAiManager) proxyResult.result;
        }
        if (instance == null) {
            synchronized (NewAiManager.class) {
                if (instance == null) {
                    instance = new NewAiManager();
                }
            }
        }
        return instance;
    }

    public NewAiManager init(long liveRoomId, long courseId, long uid, String from, String imageOpt) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(liveRoomId), new Long(courseId), new Long(uid), from, imageOpt}, this, changeQuickRedirect, false, 17023, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, String.class, String.class}, NewAiManager.class);
        if (proxyResult.isSupported) {
            return (NewAiManager) proxyResult.result;
        }
        this.mLiveRoomId = liveRoomId;
        this.mCourseId = courseId;
        this.uid = uid;
        this.from = from;
        // A JSON array of upload configs. If parsing yields null, isUploadImage simply takes its
        // default branch.
        uploadConfigs = GsonUtil.getGson().fromJson(imageOpt, new TypeToken<List<AIImgUploadConfig>>() {
        }.getType());

        // 初始化tf模型
        tfUtil = new NewTfUtil();
        // Reopens the manager after a release, so ensureHandler may start a new worker thread. The
        // fresh tfUtil also makes any task still queued against the old one skip itself.
        acceptTask = true;
        return instance;
    }

    /**
     * 处理图片，进行手势识别或者人脸识别等
     *
     * @param scaledImagePath 请传入考虑性能将图片scale到需要的大小后的路径
     */
    public void processImg(int type, String scaledImagePath, OnRecognizeCallback recognizeCallback) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), scaledImagePath, recognizeCallback}, this, changeQuickRedirect, false, 17024, new Class[]{Integer.TYPE, String.class, OnRecognizeCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Snapshot taken on the caller's thread. Before init, or after release, this is null and
        // the request is dropped with only a log and no callback.
        final NewTfUtil currentTfUtil = tfUtil;
        if (currentTfUtil == null) {
            LogU.L.e("processImg", "tfUtil is null");
            return;
        }
        // Null once release has started, so the request is again dropped without a callback.
        Handler workHandler = ensureHandler();
        if (workHandler == null) {
            LogU.L.e("processImg", "handler unavailable, skip task");
            return;
        }
        // Forwards model results only when the caller gave a callback, so NewTfUtil always gets a
        // non-null callback from here.
        final OnRecognizeCallback callback = new OnRecognizeCallback() {
            @Override
            public void onRecognised(String imags, Result result) {
                if (PatchProxy.proxy(new Object[]{imags, result}, this, changeQuickRedirect, false, 17038, new Class[]{String.class, Result.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (recognizeCallback != null) {
                    recognizeCallback.onRecognised(imags, result);
                }
            }
        };
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17039, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Drops the task if release ran after it was posted, or if init replaced the
                // model, so an old NewTfUtil is never used after its replacement.
                if (!acceptTask || currentTfUtil != tfUtil) {
                    LogU.L.e("processImg", "manager is releasing, skip task");
                    return;
                }
                File file = null;
                // An empty or null path leaves file null, and the matching case then answers with
                // its default result.
                if (TextUtils.isEmpty(scaledImagePath)) {
                    LogU.L.e("processImg", "路径为空");
                } else {
                    // The File returned here is what gets checked and handed to the model. A null
                    // return, or a file that does not exist, takes the default branch.
                    file = ImageUtils.compressBitmap(new File(scaledImagePath), 80);
                }

                // Default results when no usable file exists: an empty string for HAND, HAND2,
                // NEW_FACE and BODY, false for both distance types, and 1 for CONCERN.
                switch (type) {
                    case HAND:
                        if (file != null && file.exists()) {
                            currentTfUtil.processImage(HAND, file.getAbsolutePath(), callback);
                        } else if (recognizeCallback != null) {
                            recognizeCallback.onRecognised("", new OnRecognizeCallback.Result<>("", type));
                        }
                        break;
                    case DISTANCE:
                        if (file != null && file.exists()) {
                            currentTfUtil.processImage(DISTANCE, file.getAbsolutePath(), callback);
                        } else if (recognizeCallback != null) {
                            recognizeCallback.onRecognised("", new OnRecognizeCallback.Result<>(false, type));
                        }
                        break;
                    case CONCERN:
                        if (file != null && file.exists()) {
                            currentTfUtil.processImage(CONCERN, file.getAbsolutePath(), callback);
                        } else if (recognizeCallback != null) {
                            recognizeCallback.onRecognised("", new OnRecognizeCallback.Result<>(1, type));
                        }
                        break;
                    case DISTANCE_YAYA:
                        if (file != null && file.exists()) {
                            currentTfUtil.processImage(DISTANCE_YAYA, file.getAbsolutePath(), callback);
                        } else if (recognizeCallback != null) {
                            recognizeCallback.onRecognised("", new OnRecognizeCallback.Result<>(false, type));
                        }
                        break;
                    case HAND2:
                        if (file != null && file.exists()) {
                            currentTfUtil.processImage(HAND2, file.getAbsolutePath(), callback);
                        } else if (recognizeCallback != null) {
                            recognizeCallback.onRecognised("", new OnRecognizeCallback.Result<>("", type));
                        }
                        break;
                    case NEW_FACE:
                        if (file != null && file.exists()) {
                            currentTfUtil.processImage(NEW_FACE, file.getAbsolutePath(), callback);
                        } else if (recognizeCallback != null) {
                            recognizeCallback.onRecognised("", new OnRecognizeCallback.Result<>("", type));
                        }
                        break;
                    case BODY:
                        if (file != null && file.exists()) {
                            currentTfUtil.processImage(BODY, file.getAbsolutePath(), callback);
                        } else if (recognizeCallback != null) {
                            recognizeCallback.onRecognised("", new OnRecognizeCallback.Result<>("", type));
                        }
                        break;
                }
            }
        });
    }

    /**
     * 处理RGB格式数据（目前仅支持人体关键点识别）
     */
    public void processRgb(int type, byte[] rgb, int width, int height, OnRecognizeCallback recognizeCallback) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), rgb, new Integer(width), new Integer(height), recognizeCallback}, this, changeQuickRedirect, false, 17025, new Class[]{Integer.TYPE, byte[].class, Integer.TYPE, Integer.TYPE, OnRecognizeCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike processImg, a null callback is rejected first, and every later failure is
        // answered at once on the caller's thread with an empty body result.
        if (recognizeCallback == null) {
            LogU.L.e("processRgb", "callback is null");
            return;
        }
        // Only BODY has an RGB path, so any other code, HAND included, gets the empty float
        // result.
        if (type != BODY) {
            LogU.L.e("processRgb", "unsupported recognition type: " + type);
            recognizeCallback.onRecognised("", emptyBodyResult(type));
            return;
        }
        // The product is computed in long so the length check cannot overflow. With the fixed
        // sizes the array must hold exactly 172800 bytes, so a 320x180 RGBA frame of 230400 bytes
        // is refused.
        if (rgb == null || width != INPUT_WIDTH || height != INPUT_HEIGHT || ((long) width) * ((long) height) * 3 != rgb.length) {
            LogU.L.e("processRgb", "invalid RGB frame, width=" + width + ", height=" + height
                    + ", length=" + (rgb == null ? 0 : rgb.length));
            recognizeCallback.onRecognised("", emptyBodyResult(type));
            return;
        }
        final NewTfUtil currentTfUtil = tfUtil;
        if (currentTfUtil == null) {
            LogU.L.e("processRgb", "tfUtil is null");
            recognizeCallback.onRecognised("", emptyBodyResult(type));
            return;
        }
        Handler workHandler = ensureHandler();
        if (workHandler == null) {
            LogU.L.e("processRgb", "handler unavailable, skip task");
            recognizeCallback.onRecognised("", emptyBodyResult(type));
            return;
        }
        // The same array object is used by the queued task, not a copy, so the caller must not
        // overwrite the buffer before the task runs.
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17040, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The same release-and-reinit guard as processImg. Here a skipped task never
                // answers the callback.
                if (!acceptTask || currentTfUtil != tfUtil) {
                    LogU.L.e("processRgb", "manager is releasing, skip task");
                    return;
                }
                currentTfUtil.processRgb(type, rgb, width, height, recognizeCallback);
            }
        });
    }

    /**
     * A result holding a zero-length float[][] plus the requested type, used for every rejected
     * RGB request.
     */
    private OnRecognizeCallback.Result<float[][]> emptyBodyResult(int type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 17026, new Class[]{Integer.TYPE}, OnRecognizeCallback.Result.class);
        if (proxyResult.isSupported) {
            return (OnRecognizeCallback.Result) proxyResult.result;
        }
        return new OnRecognizeCallback.Result<float[][]>(new float[0][], type);
    }

    /**
     * Decides from the server configs whether a result's image should be uploaded. It falls back
     * to the result's own notUpload value when no matching config exists or when the config value
     * is negative.
     */
    private boolean isUploadImage(OnRecognizeCallback.Result result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 17027, new Class[]{OnRecognizeCallback.Result.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        boolean notUpload = result.notUpload;
        if (result != null && uploadConfigs != null) {
            // Maps the result type to a config type. DISTANCE, HAND and DISTANCE_YAYA look up
            // their own code, while CONCERN (3) looks up config type 1. Other types get no config.
            int type = result.type;
            AIImgUploadConfig config = null;
            if (type == 2) {
                config = getImgUpConfig(2);
            } else if (type == 0) {
                config = getImgUpConfig(0);
            } else if (type == 4) {
                config = getImgUpConfig(4);
            } else if (type == 3) {
                config = getImgUpConfig(1);
            }
            if (config != null) {
                // A non-zero usingIndex selects the consecutive rule: upload only when value
                // equals 1, and refuse for any other value.
                if (config.usingIndex != 0) {
                    // 使用后端上传策略，连续
                    if (config.value == 1) {
                        LogU.L.e("uploadImg", "使用后端连续上传策略，确定上传");
                        return true;
                    }
                    LogU.L.e("uploadImg", "使用后端连续上传策略，不上传");
                    return false;
                } else {
                    // 使用后端概率上传策略
                    if (config.value > 0) {
                        // Math.random gives a value in [0,100). With value 30, a draw of 17.4
                        // uploads and a draw of 62.0 does not, so roughly 30 percent of results
                        // upload.
                        double random = Math.random() * 100;
                        if (random <= config.value) {
                            LogU.L.e("uploadImg", "随机到了，使用后端概率上传策略，后端概率：" + config.value + ", 随机出来的是： " + random);
                            return true;
                        }
                        LogU.L.e("uploadImg", "未随机到，使用后端概率上传策略，后端概率：" + config.value + ", 随机出来的是： " + random);
                        return false;
                    } else if (config.value == 0) {
                        LogU.L.e("uploadImg", "使用后端概率上传策略，后端概率为0");
                        return false;
                    } else {
                        // A negative value leaves config unused, and control drops through to the
                        // default return below.
                        LogU.L.e("uploadImg", "概率为负，使用sdk自己的概率：" + config.value);
                    }
                }
            }
        }
        // Reached when no config list exists, when no config matches, or when the value is
        // negative.
        LogU.L.e("uploadImg", "使用默认上传策略");
        return notUpload;
    }

    /**
     * 根据类型获取对应的配置
     */
    private AIImgUploadConfig getImgUpConfig(int type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 17028, new Class[]{Integer.TYPE}, AIImgUploadConfig.class);
        if (proxyResult.isSupported) {
            return (AIImgUploadConfig) proxyResult.result;
        }
        // A linear scan where the first entry with the requested type wins. It returns null when
        // the list is null or nothing matches.
        if (uploadConfigs != null) {
            for (AIImgUploadConfig uploadConfig : uploadConfigs) {
                if (uploadConfig.type == type) {
                    return uploadConfig;
                }
            }
        }
        return null;
    }


    /**
     * 释放资源
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17029, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The same as release(null), with nothing run afterwards.
        release(null);
    }

    /**
     * 获取手势检测的时间阈值
     */
    public float getHandInterval() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17030, new Class[0], Float.TYPE);
        if (proxyResult.isSupported) {
            return ((Float) proxyResult.result).floatValue();
        }
        // Read directly from NewAiSdkInvoker on the caller's thread, not queued on the worker.
        return NewAiSdkInvoker.getHandTime();
    }

    /**
     * 获取距离检测的时间阈值
     */
    public float getDistanceInterval() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17031, new Class[0], Float.TYPE);
        if (proxyResult.isSupported) {
            return ((Float) proxyResult.result).floatValue();
        }
        return NewAiSdkInvoker.getDistanceTime();
    }

    /**
     * 注意力不集中时间
     */
    public float getConcernInterval() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17032, new Class[0], Float.TYPE);
        if (proxyResult.isSupported) {
            return ((Float) proxyResult.result).floatValue();
        }
        return NewAiSdkInvoker.getAttentionTime();
    }

    public void cleanHand() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17033, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Posted to the worker so the clear is ordered after recognition tasks already queued.
        // After release it is silently dropped. Before the first release it can start the worker
        // thread even without init.
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17041, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                NewAiSdkInvoker.clearHand();
            }
        });
    }

    public void cleanFace() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17034, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The face counterpart of cleanHand, with the same queuing and dropping rules.
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17042, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                NewAiSdkInvoker.clearFace();
            }
        });
    }

    public void release(final Runnable afterRelease) {
        if (PatchProxy.proxy(new Object[]{afterRelease}, this, changeQuickRedirect, false, 17035, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        Handler workHandler;
        final HandlerThread workerThread;
        final NewTfUtil currentTfUtil;
        // Closing the flag and clearing the three fields in one locked step means no new task can
        // get a handler or model once release begins.
        synchronized (workerLock) {
            acceptTask = false;
            workHandler = handler;
            workerThread = handlerThread;
            currentTfUtil = tfUtil;
            handler = null;
            handlerThread = null;
            tfUtil = null;
        }

        // No worker was ever started, so the model is released and afterRelease runs right away on
        // the caller's thread.
        if (workHandler == null || workerThread == null) {
            if (currentTfUtil != null) {
                currentTfUtil.release();
            }
            if (afterRelease != null) {
                afterRelease.run();
            }
            return;
        }

        // Discards every queued but not yet started task, including queued clears and
        // recognitions, so none of them runs against a model being torn down.
        workHandler.removeCallbacksAndMessages(null);
        // Posted on the same thread as recognition, so a task already running finishes before the
        // model is released. afterRelease then runs on the worker, and the thread is told to quit
        // last.
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17043, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (currentTfUtil != null) {
                    currentTfUtil.release();
                }
                if (afterRelease != null) {
                    afterRelease.run();
                }
                try {
                    // quitSafely exists from API 18 onward. Older devices use quit instead, and
                    // any failure is only logged.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        workerThread.quitSafely();
                    } else {
                        workerThread.quit();
                    }
                } catch (Exception e) {
                    LogU.L.e("release", "quit ai thread error: " + e.getMessage());
                }
            }
        });
    }

    private Handler ensureHandler() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17036, new Class[0], Handler.class);
        if (proxyResult.isSupported) {
            return (Handler) proxyResult.result;
        }
        // Returns null while the manager is closed. Otherwise it lazily creates one thread named
        // AI_THREAD and its Handler, and reuses them until release clears them.
        synchronized (workerLock) {
            if (!acceptTask) {
                return null;
            }
            if (handlerThread == null) {
                handlerThread = new HandlerThread("AI_THREAD");
                handlerThread.start();
                handler = new Handler(handlerThread.getLooper());
            }
            return handler;
        }
    }

    private void runOnWorker(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 17037, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Used by the clear methods. When the manager is closed the runnable is discarded without
        // any notice.
        Handler workHandler = ensureHandler();
        if (workHandler != null) {
            workHandler.post(runnable);
        }
    }
}
