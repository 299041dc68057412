/* Stand-in for the speech SDK's session settings (the SDK is not served by any registry). */
package com.dradenor.voice.v1.evaluate.news.config;

import android.content.Context;

import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.inter.EvaluateCallback;

import java.io.File;
import java.util.List;
import java.util.Map;

public class EvaluateRequestConfig {
    public boolean runZybNativeEvaluator;
    public boolean runZybEvaluator;
    public boolean isChinese;
    public List<String> refTextV2;
    public Map<String, Object> mAdditionalFlagsMapV2;
    public EvaluateCallback evaluateCallback;
    public final RecordConfig recordConfig;
    public final ZybRequestConfig zybRequestConfig = new ZybRequestConfig();
    public final EvaluateConfig evaluateConfig = new EvaluateConfig();
    private String refText;
    private boolean realTimeMode;

    public EvaluateRequestConfig(Context context) {
        recordConfig = new RecordConfig(new File(context.getCacheDir(), "evaluate_" + System.currentTimeMillis() + ".pcm"));
    }

    public String getRefText() {
        return refText;
    }

    public void setRefText(String refText) {
        this.refText = refText;
    }

    public boolean isRealTimeMode() {
        return realTimeMode;
    }

    public void setRealTimeMode(boolean realTimeMode) {
        this.realTimeMode = realTimeMode;
    }

    public void setOperationType(int type) {
    }

    public void setEvaluateRecord(boolean record) {
    }

    public void setFrom(String from) {
    }

    public void setScoreType(int type) {
    }

    public void setLogEnable(boolean enable) {
    }

    public void setRecordCompleteUpload(boolean upload) {
    }

    @Override
    public String toString() {
        return "{refText=" + refText + ", source=" + recordConfig.sourceTpe + ", online=" + runZybEvaluator + "}";
    }

    public static class RecordConfig {
        public Constant.SourceTypeEnum sourceTpe = Constant.SourceTypeEnum.RECORDER;
        private final File recordFile;

        RecordConfig(File recordFile) {
            this.recordFile = recordFile;
        }

        public File getRecordFile() {
            return recordFile;
        }
    }

    public static class ZybRequestConfig {
        public int debugV2;
        private Map<String, Object> extraParams;

        public Map<String, Object> getExtraParams() {
            return extraParams;
        }

        public void setExtraParams(Map<String, Object> extraParams) {
            this.extraParams = extraParams;
        }

        public void setSelectV2(boolean selectV2) {
        }

        public void setUseWebSocket(boolean useWebSocket) {
        }

        public void setAkString(String akString) {
        }

        public void setUid(String uid) {
        }

        public void setCuid(String cuid) {
        }

        public void setBosBucket(String bucket) {
        }

        public void setBosDir(String dir) {
        }
    }

    public static class EvaluateConfig {
        public void setSyllable(int syllable) {
        }

        public void setPhdet(int phdet) {
        }
    }
}
