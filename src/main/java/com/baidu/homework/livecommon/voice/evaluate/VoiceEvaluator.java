/*
 * Runs one speech evaluation session at a time through an engine from IVoiceEngineService and
 * relays engine events to an EvaluateResultListener. startTest builds a fresh
 * EvaluateRequestConfig in setupRequest and picks online or native evaluation from
 * OnlineModeSwitch. It then creates and starts the engine. Audio comes either from the engine's
 * recorder or, in stream mode, from feedStream once onReady has fired. The inner
 * VoiceEvaluateCallback reads the singleton's shared resultListener, engineReady and voiceEngine
 * fields, so stopEvaluate, cancelTest and release act on whichever session is current.
 */
package com.baidu.homework.livecommon.voice.evaluate;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.homework.livecommon.LiveCommonHelper;
import com.baidu.homework.livecommon.callback.VoiceTestCallback;
import com.baidu.homework.livecommon.model.EvaluateInfo;
import com.baidu.homework.livecommon.util.GsonUtil;
import com.baidu.homework.livecommon.util.RefTextParser;
import com.baidu.homework.voice.api.ConfigCheckResult;
import com.baidu.homework.voice.api.IEvaluateEngine;
import com.baidu.homework.voice.api.IVoiceEngineService;
import com.google.gson.JsonSyntaxException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger;
import com.dradenor.router.ServiceFactory;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.EvaluateManager;
import com.dradenor.voice.v1.evaluate.news.EvaluateResponse;
import com.dradenor.voice.v1.evaluate.news.config.EvaluateRequestConfig;
import com.dradenor.voice.v1.evaluate.news.config.GlobalConfig;
import com.dradenor.voice.v1.evaluate.news.inter.EvaluateCallback;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 执行评测框架所需接口的封装类
 */
public class VoiceEvaluator implements EvaluateResultAdapter {

    /**
     * Patch hook used by every method below: when PatchProxy.proxy reports isSupported, the method
     * returns the proxy's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final Logger logger = new Logger("newVoiceV2", true);


    /**
     * Set by the engine's onReady callback; until then feedStream drops data. It is cleared
     * whenever a new session is set up.
     */
    private boolean engineReady = false;


    /**
     * Replaced by setupRequest on every startTest. getLastVoicePath and getLastVoiceDuration read
     * the record file from whichever config is current.
     */
    private EvaluateRequestConfig requestConfig;

    IVoiceEngineService voiceEngineService;

    /**
     * Guards recordStream, so feedStream cannot write to the dump while cancelTest or
     * closeRecordStream closes it.
     */
    private Object streamLock;

    /**
     * Engine of the current session. setupRequest and release destroy and null it; cancelTest only
     * cancels it.
     */
    private IEvaluateEngine voiceEngine;

    private VoiceEvaluateCallback evaluateCallback;

    /**
     * Receiver of all session events. startTest sets it and stopEvaluate may replace it. Once
     * release nulls it, engine callbacks reach no listener.
     */
    private EvaluateResultListener resultListener;
    /**
     * True when audio comes from feedStream rather than the engine's recorder; only then does
     * stopEvaluate send onStop3Stream.
     */
    private boolean streaming;
    /**
     * 0 when idle, cancelled or after a failed start; 1 only after engine.start() has returned.
     * release cancels the engine first only when it is 1.
     */
    private int state;  // 状态

    private FileOutputStream recordStream;


    /**
     * volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile VoiceEvaluator instance;

    /**
     * Runs once per process through getInstance; initConfig sets up the global EvaluateManager
     * before any session exists.
     */
    private VoiceEvaluator() {
        this.state = 0;
        this.streaming = false;
        this.recordStream = null;
        this.streamLock = new Object();
        this.voiceEngineService = ServiceFactory.getService(IVoiceEngineService.class);
        initConfig();
    }

    public static VoiceEvaluator getInstance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14633, new Class[0], VoiceEvaluator.class);
        if (patchProxyResult.isSupported) {
            return (VoiceEvaluator) patchProxyResult.result;
        }
        if (instance == null) {
            synchronized (VoiceEvaluator.class) {
                if (instance == null) {
                    instance = new VoiceEvaluator();
                }
            }
        }
        return instance;
    }

    /**
     * Gives EvaluateManager its process-wide config: application context, device cuid, and
     * downloadModelIfExist set to true.
     */
    private void initConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14634, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GlobalConfig globalConfig = new GlobalConfig(LiveCommonHelper.getApplication());
        globalConfig.cuid = LiveCommonHelper.getCuid();
        globalConfig.downloadModelIfExist = true;
        EvaluateManager.getInstance().init(globalConfig);
    }

    public void download2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14635, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EvaluateManager.getInstance().download();
    }

    /**
     * Ends any running session and starts a new one. Failures reach the listener only through
     * onEnd and leave state at 0. Code 30000 means offline mode is on and checkRequestConfig
     * rejected the config; 2004 means the engine could not be created or started. When streamMode
     * is true, audio must be pushed through feedStream after onReady. The type argument is only
     * written to the log.
     */
    public void startTest(boolean streamMode, String text, int type, String extraData, String akString, EvaluateResultListener evaluateResultListener) throws IOException {
        // The boolean is boxed as a Byte, 1 or 0, to match the Boolean.TYPE entry in the proxy
        // signature.
        Object[] args = {new Byte(streamMode ? (byte) 1 : (byte) 0), text, new Integer(type), extraData, akString, evaluateResultListener};
        if (PatchProxy.proxy(args, this, changeQuickRedirect, false, 14636, new Class[]{Boolean.TYPE, String.class, Integer.TYPE, String.class, String.class, EvaluateResultListener.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (LiveCommonHelper.isDebug()) {
                // In debug builds, fed PCM is also dumped to a timestamped cache file. The file is
                // opened before any early return below; cancelTest, release or the next start closes it.
                closeRecordStream();
                this.recordStream = new FileOutputStream(PcmRecordFile.INSTANCE.createRecordFile());
            }
        } catch (FileNotFoundException e) {
        }
        // A running engine is cancelled here, and setupRequest then destroys it.
        if (getState() == 1 && this.voiceEngine != null) {
            this.voiceEngine.cancel();
        }
        // setupRequest replaces requestConfig, so every setting below applies to the fresh config.
        setState(0);
        setupRequest(text, extraData, evaluateResultListener);
        boolean isOnlineMode = OnlineModeSwitch.INSTANCE.isOnlineMode();
        Logger log = logger;
        StringBuilder sb = new StringBuilder();
        sb.append("开启识别：");
        sb.append(isOnlineMode ? "在" : "离");
        sb.append("线模式");
        log.e("startV2", sb.toString());
        // Exactly one evaluator is enabled: the native one offline, the remote one online.
        this.requestConfig.runZybNativeEvaluator = !isOnlineMode;
        this.requestConfig.runZybEvaluator = isOnlineMode;
        if (!isOnlineMode) {
            ConfigCheckResult checkRequestConfig = this.voiceEngineService.checkRequestConfig("evaluator", this.requestConfig);
            if (!checkRequestConfig.success) {
                log.e("startV2", "走离线有问题，本地资源不存在 config:" + checkRequestConfig.message);
                if (this.resultListener != null) {
                    this.resultListener.onEnd(30000);
                    return;
                }
                return;
            }
        }
        if (streamMode) {
            this.requestConfig.recordConfig.sourceTpe = Constant.SourceTypeEnum.STREAM_DATA;
            this.streaming = true;
        } else {
            this.requestConfig.recordConfig.sourceTpe = Constant.SourceTypeEnum.RECORDER;
            this.streaming = false;
        }
        this.requestConfig.zybRequestConfig.setSelectV2(true);
        // extraData is parsed a second time here. Only its rt entry feeds refTextV2, and that
        // entry must be a JSON array or the cast throws. With no extra data, or no rt key,
        // RefTextParser receives null.
        Map<String, Object> extraParams = parseExtraParams(extraData);
        JSONArray refText = extraParams != null ? (JSONArray) extraParams.get("rt") : null;
        try {
            this.requestConfig.refTextV2 = RefTextParser.INSTANCE.parse(refText);
        } catch (JSONException e) {
        }
        this.requestConfig.zybRequestConfig.debugV2 = LiveCommonHelper.isDebug() ? 1 : 0;
        HashMap hashMap = new HashMap();
        hashMap.put("real_score", 1);
        hashMap.put("age_detect", 1);
        this.requestConfig.mAdditionalFlagsMapV2 = hashMap;
        this.requestConfig.zybRequestConfig.setUseWebSocket(true);
        this.requestConfig.zybRequestConfig.setAkString(akString);
        this.requestConfig.evaluateConfig.setSyllable(1);
        this.requestConfig.setRealTimeMode(true);
        this.requestConfig.setRecordCompleteUpload(false);
        IEvaluateEngine createEvaluateEngine;
        // If creation throws, the session ends with onEnd(2004). voiceEngine stays null because
        // setupRequest already cleared it.
        try {
            createEvaluateEngine = this.voiceEngineService.createEvaluateEngine(this.requestConfig);
            this.voiceEngine = createEvaluateEngine;
        } catch (Exception e) {
            logger.e("createEngine", "创建引擎报错， e: " + e.getMessage());
            this.resultListener.onEnd(2004);
            return;
        }
        // state becomes 1 only if start returns without an IOException, so a failed start counts
        // as idle for the next startTest and for release.
        if (createEvaluateEngine != null) {
            try {
                createEvaluateEngine.start();
                setState(1);
                Log.e("zyb_na_newVoiceV2", "startVoiceTestV2, 录音评测，text: " + text + ", type: " + type + ", config: " + this.requestConfig);
            } catch (IOException e) {
                logger.e("startVoiceTest", "评测错误， e: " + e.getMessage());
                this.resultListener.onEnd(2004);
            }
        } else {
            this.resultListener.onEnd(2004);
        }
    }

    /**
     * Tears down the previous session and builds a new config from fixed options, the reference
     * text, uid, cuid and any extraData keys. The callback becomes resultListener, so it must be
     * an EvaluateResultListener or the cast throws ClassCastException.
     */
    private void setupRequest(String text, String extraData, VoiceTestCallback callback) {
        if (PatchProxy.proxy(new Object[]{text, extraData, callback}, this, changeQuickRedirect, false, 14637, new Class[]{String.class, String.class, VoiceTestCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Destroying and nulling the old engine here means startTest always creates a new one.
        if (this.voiceEngine != null) {
            this.voiceEngine.destroy();
            this.voiceEngine = null;
        }
        this.engineReady = false;
        // On the first session requestConfig is still null; this check keeps resetCallback from
        // dereferencing it.
        if (this.requestConfig != null) {
            resetCallback();
        }
        this.evaluateCallback = new VoiceEvaluateCallback();
        EvaluateRequestConfig evaluateRequestConfig = new EvaluateRequestConfig(LiveCommonHelper.getApplication());
        this.requestConfig = evaluateRequestConfig;
        evaluateRequestConfig.setOperationType(0);
        this.requestConfig.setEvaluateRecord(true);
        this.requestConfig.setFrom("homework-code");
        this.requestConfig.setRefText(text);
        this.requestConfig.setScoreType(2);
        this.requestConfig.isChinese = true;
        this.requestConfig.zybRequestConfig.setUid(String.valueOf(LiveCommonHelper.getUserInfo().getUid()));
        // Each top-level key of extraData goes into the request unchanged. A null map, from an
        // object with no keys or from bad JSON, leaves extra params unset.
        Map<String, Object> parseExtraParams = parseExtraParams(extraData);
        if (parseExtraParams != null) {
            this.requestConfig.zybRequestConfig.setExtraParams(parseExtraParams);
        }
        this.requestConfig.zybRequestConfig.setCuid(LiveCommonHelper.getCuid());
        this.requestConfig.zybRequestConfig.setBosBucket("zyb-speech");
        this.requestConfig.zybRequestConfig.setBosDir("flipped-classin");
        this.requestConfig.setLogEnable(LiveCommonHelper.isDebug());
        this.requestConfig.evaluateConfig.setSyllable(1);
        this.requestConfig.evaluateConfig.setPhdet(1);
        this.requestConfig.evaluateCallback = this.evaluateCallback;
        this.resultListener = (EvaluateResultListener) callback;
    }

    /**
     * Detaches the session callback from this object and from the config. Callers must make sure
     * requestConfig is not null.
     */
    private void resetCallback() {
        this.evaluateCallback = null;
        this.requestConfig.evaluateCallback = null;
    }

    /**
     * Closes the debug dump under streamLock and nulls it, so later feeds skip it. Close errors
     * are ignored, and with no open dump this does nothing.
     */
    private void closeRecordStream() {
        synchronized (this.streamLock) {
            if (this.recordStream != null) {
                try {
                    this.recordStream.close();
                } catch (IOException e) {
                }
                this.recordStream = null;
            }
        }
    }


    /**
     * Copies each top-level key of a JSON object string into a HashMap and keeps the org.json
     * values as they are. For example, {"rt":["a"],"n":2} maps rt to a JSONArray and n to 2. It
     * returns null for an object with no keys, or, after printing the stack trace, for text that
     * fails to parse.
     */
    private Map<String, Object> parseExtraParams(String json) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 14638, new Class[]{String.class}, Map.class);
        if (patchProxyResult.isSupported) {
            return (Map) patchProxyResult.result;
        }
        HashMap hashMap = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> keys = jsonObject.keys();
            if (keys != null && keys.hasNext()) {
                hashMap = new HashMap();
            }
            while (keys.hasNext()) {
                String next = keys.next();
                hashMap.put(next, jsonObject.get(next));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hashMap;
    }

    @Override
    public int getState() {
        return this.state;
    }

    private void setState(int state) {
        this.state = state;
    }

    /**
     * Asks the engine to stop but does not cancel it, destroy it or reset state, so state stays 1
     * until cancelTest, release or the next startTest. The listener is swapped for callback only
     * when both are non-null, so passing null keeps the current one. onStop3Stream is sent only in
     * stream mode.
     */
    @Override
    public void stopEvaluate(VoiceTestCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 14639, new Class[]{VoiceTestCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!(this.resultListener == null || callback == null)) {
            this.resultListener = (EvaluateResultListener) callback;
        }
        if (this.voiceEngine != null) {
            logger.e("stopVoiceTest", "结束评测");
            this.voiceEngine.stop();
        }
        EvaluateResultListener evaluateResultListener = this.resultListener;
        if (evaluateResultListener != null && this.requestConfig != null && this.streaming) {
            evaluateResultListener.onStop3Stream();
        }
    }

    /**
     * Returns null before any session; otherwise it gives the record file of the current config,
     * which is the latest session's file.
     */
    @Override
    public String getLastVoicePath() {
        String path;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14640, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        EvaluateRequestConfig evaluateRequestConfig = this.requestConfig;
        if (evaluateRequestConfig == null || evaluateRequestConfig.recordConfig == null) {
            path = null;
        } else {
            path = this.requestConfig.recordConfig.getRecordFile().getPath();
            logger.e("getLastVoicePath", "path: " + path);
        }
        return path;
    }

    /**
     * Measures the current record file with a throwaway MediaPlayer, whose getDuration is in
     * milliseconds. It returns -1 when there is no config or file, or when setDataSource or
     * prepare throws IOException. The player is released on both paths.
     */
    @Override
    public int getLastVoiceDuration() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14641, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        EvaluateRequestConfig evaluateRequestConfig = this.requestConfig;
        if (!(evaluateRequestConfig == null || evaluateRequestConfig.recordConfig == null || this.requestConfig.recordConfig.getRecordFile() == null)) {
            String path = this.requestConfig.recordConfig.getRecordFile().getPath();
            int duration = -1;
            MediaPlayer mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepare();
                duration = mediaPlayer.getDuration();
                mediaPlayer.release();
                logger.e("getLastVoiceDuration", "duration: " + duration);
                return duration;
            } catch (IOException e) {
                e.printStackTrace();
                mediaPlayer.release();
            }
        }
        logger.e("getLastVoiceDuration", "获取失败");
        return -1;
    }

    /**
     * Aborts the session. In debug builds it flushes and closes the dump; it cancels the engine
     * without destroying it, sets state to 0 and detaches the callback. The engine object stays in
     * voiceEngine until setupRequest or release destroys it.
     */
    @Override
    public void cancelTest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14642, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (LiveCommonHelper.isDebug()) {
            synchronized (this.streamLock) {
                FileOutputStream fileOutputStream = this.recordStream;
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.flush();
                        this.recordStream.close();
                    } catch (IOException e) {
                    }
                }
                this.recordStream = null;
            }
        }
        IEvaluateEngine engine = this.voiceEngine;
        if (engine != null) {
            engine.cancel();
            logger.e("cancelTest", "取消评测");
        }
        setState(0);
        if (this.requestConfig != null) {
            resetCallback();
        }
    }


    /**
     * The listener is cleared first, so nothing that follows notifies the caller. A running engine
     * is cancelled through cancelTest before it is destroyed. requestConfig is kept, so
     * getLastVoicePath still reads the last session's file.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14643, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.resultListener = null;
        closeRecordStream();
        if (this.voiceEngine != null) {
            if (this.state == 1) {
                cancelTest();
            }
            this.voiceEngine.destroy();
            this.voiceEngine = null;
            logger.e("releaseSelf", "释放资源");
        }
    }

    /**
     * Pushes one chunk of caller-supplied audio into the engine. The chunk is dropped when there
     * is no engine or before onReady; in the not-ready case this logs at most once per second.
     */
    public void feedStream(int index, byte[] data, int length) {
        if (PatchProxy.proxy(new Object[]{new Integer(index), data, new Integer(length)}, this, changeQuickRedirect, false, 14644, new Class[]{Integer.TYPE, byte[].class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        IEvaluateEngine engine = this.voiceEngine;
        if (engine != null) {
            if (this.engineReady) {
                engine.feed(index, data, length);
                if (LiveCommonHelper.isDebug()) {
                    // The dump write happens under streamLock, so cancelTest or closeRecordStream
                    // cannot close the stream in the middle of a write.
                    synchronized (this.streamLock) {
                        FileOutputStream fileOutputStream = this.recordStream;
                        if (fileOutputStream != null) {
                            PcmRecordFile.INSTANCE.writeData(data, fileOutputStream);
                        }
                    }
                    return;
                }
                return;
            }
            ThrottledLogger.logThrottled("feed3Stream", "还未准备好接收三方流", 1000);
        }
    }

    /**
     * Only logs the message; it neither ends the session nor notifies the listener.
     */
    public void reportError(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 14645, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger log = logger;
        log.e("onErrorV2", "onErrorV2 ：" + message);
    }

    /**
     * Engine callback for one session. It reads the outer instance's resultListener when each
     * event arrives, so a listener swapped by stopEvaluate or cleared by release applies to all
     * later events.
     */
    public class VoiceEvaluateCallback implements EvaluateCallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        private VoiceEvaluateCallback() {
        }

        @Override
        public void onRecordStart(boolean success) {
            if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14646, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            VoiceEvaluator.logger.e("onRecordStart", "");
        }

        /**
         * Recorder data is only logged, at most once a second. Nothing goes to the listener or to
         * the debug dump.
         */
        @Override
        public void onRecordData(int length, byte[] data) {
            if (PatchProxy.proxy(new Object[]{new Integer(length), data}, this, changeQuickRedirect, false, 14647, new Class[]{Integer.TYPE, byte[].class}, Void.TYPE).isSupported) {
                return;
            }
            if (data == null) {
                VoiceEvaluator.logger.e("onRecordData", "空数据");
                return;
            }
            ThrottledLogger.logThrottled("onRecordData", "data.length: " + length + " " + data.length, 1000);
        }

        /**
         * Logging is throttled to once per 300 ms, but every volume value is passed to the
         * listener.
         */
        @Override
        public void onRecordVolume(int volume) {
            if (PatchProxy.proxy(new Object[]{new Integer(volume)}, this, changeQuickRedirect, false, 14648, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            ThrottledLogger.logThrottled("onRecordVolume", "volume: " + volume, 300);
            if (VoiceEvaluator.this.resultListener != null) {
                VoiceEvaluator.this.resultListener.onUpdateVolume(volume);
            }
        }

        @Override
        public void onRecordStop() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14649, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            VoiceEvaluator.logger.e("onRecordStop", "");
        }

        /**
         * A recorder failure ends the session for the listener with code 1; the engine is not
         * stopped here.
         */
        @Override
        public void onRecordError(int code, String msg) {
            if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 14650, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            VoiceEvaluator.logger.e("onRecordError", "code: " + code + ", msg: " + msg);
            if (VoiceEvaluator.this.resultListener != null) {
                VoiceEvaluator.this.resultListener.onEnd(1);
            }
        }

        @Override
        public void onReady() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14651, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // engineReady is set before onBegin, so data fed from inside onBegin is accepted.
            VoiceEvaluator.this.engineReady = true;
            VoiceEvaluator.logger.e("onReady", "");
            if (VoiceEvaluator.this.resultListener != null) {
                VoiceEvaluator.this.resultListener.onBegin();
            }
        }

        @Override
        public void onReconnect() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14652, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            VoiceEvaluator.logger.e("onReconnect", "");
        }

        /**
         * Code 0, or any error while there is no listener, is only logged. Any other code goes to
         * onEnd(code). For 10106 with a live engine it also calls stopEvaluate(null), which keeps
         * the listener, and then release. For example, 10106 in stream mode gives onEnd(10106),
         * then onStop3Stream, then teardown.
         */
        @Override
        public void onError(int code, String msg) {
            if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 14653, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (VoiceEvaluator.this.resultListener == null || code == 0) {
                VoiceEvaluator.logger.e("onError", "code: " + code);
            } else {
                VoiceEvaluator.logger.e("onError", "code: " + code + ", msg: " + msg);
                VoiceEvaluator.this.resultListener.onEnd(code);
                if (10106 == code && VoiceEvaluator.this.voiceEngine != null) {
                    VoiceEvaluator.this.stopEvaluate((VoiceTestCallback) null);
                    VoiceEvaluator.this.release();
                }
            }
        }

        /**
         * The typed response is only logged; listeners get results through onResultV2.
         */
        @Override
        public void onResult(EvaluateResponse evaluateResponse) {
            if (PatchProxy.proxy(new Object[]{evaluateResponse}, this, changeQuickRedirect, false, 14654, new Class[]{EvaluateResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            VoiceEvaluator.logger.e("onResult", String.valueOf(evaluateResponse));
        }

        /**
         * Empty strings are dropped before parsing. A Gson syntax error is logged and treated like
         * an empty result. Only a result whose getSenList() is non-empty reaches onEResultV2; any
         * other result is logged and not forwarded.
         */
        @Override
        public void onResultV2(String result) {
            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 14655, new Class[]{String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(result)) {
                return;
            }
            EvaluateInfo evaluateInfo = null;
            if (LiveCommonHelper.isDebug()) {
                VoiceEvaluator.logger.v("onResultV2", result);
            }
            try {
                evaluateInfo = GsonUtil.getGson().fromJson(result, EvaluateInfo.class);
            } catch (JsonSyntaxException e) {
                VoiceEvaluator.logger.e("onResultV2", "解析异常" + e.getMessage());
            }
            if (evaluateInfo == null || evaluateInfo.getResult() == null || evaluateInfo.getResult().getSenList() == null || evaluateInfo.getResult().getSenList().size() <= 0) {
                VoiceEvaluator.logger.e("onResultV2", "可能是结束");
            } else if (VoiceEvaluator.this.resultListener != null) {
                VoiceEvaluator.this.resultListener.onEResultV2(evaluateInfo);
            }
        }

        /**
         * Normal completion reaches the listener as onEnd(0).
         */
        @Override
        public void onEnd() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14656, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            VoiceEvaluator.logger.e("onEnd", "");
            if (VoiceEvaluator.this.resultListener != null) {
                VoiceEvaluator.this.resultListener.onEnd(0);
            }
        }
    }

    /**
     * Rate-limits log lines per tag, with interval in milliseconds. Values from 1 to 49 are raised
     * to 50, and 0 or below logs every call without storing a time. A tag's first call always logs
     * because its stored time starts at 0. Example with interval 1000: after a log at t=5000, a
     * call at t=5600 is skipped and one at t=6000 logs and stores 6000.
     */
    public static class ThrottledLogger {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Keyed by tag; entries are never removed, so each distinct tag stays for the life of the
         * process.
         */
        static ConcurrentHashMap<String, Long> lastLogTimes = new ConcurrentHashMap<>();

        public static void logThrottled(String tag, String message, int interval) {
            if (PatchProxy.proxy(new Object[]{tag, message, new Integer(interval)}, null, changeQuickRedirect, true, 14657, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // An unseen tag is seeded with 0, so the lookup in the comparison below finds a value.
            if (lastLogTimes.get(tag) == null) {
                lastLogTimes.put(tag, 0L);
            }
            if (interval < 50 && interval > 0) {
                interval = 50;
            } else if (interval <= 0) {
                VoiceEvaluator.logger.e(tag, message);
                return;
            }
            if (System.currentTimeMillis() - lastLogTimes.get(tag).longValue() >= ((long) interval)) {
                VoiceEvaluator.logger.e(tag, message);
                lastLogTimes.put(tag, Long.valueOf(System.currentTimeMillis()));
            }
        }
    }
}
