/*
 * Describes one piece of media and how to play it: the source (single url, url and duration
 * arrays, a JSON string or split audio/video content), start position, scaling, decoding, progress
 * timing, caching and stream definition. VideoConfigBuilder is created with the url, optional
 * setters overwrite its defaults, and build() copies every builder field into a new VideoConfig
 * through the private constructor. The split helpers read only from splitContent and return false
 * or null when it is absent. toString and build first consult PatchProxy and return its result
 * when it reports support.
 */
package com.syronix.player.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.player.base.ScaleType;
import com.syronix.player.base.SplitContent;
import com.dradenor.zms.constants.ZmsEngineStreamDefinition;

/**
 * 全局视频配置项
 */
public class VideoConfig {
    /**
     * Passed to each PatchProxy.proxy call in this class; when the proxy reports isSupported, its
     * result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //播放路径
    public String url;

    //音视频分离播放地址
    public SplitContent splitContent;

    //信令文件
    public String signalFile;

    //起播点
    public int startPos;

    //渲染区域填充规则
    public ScaleType scaleType;

    public boolean needPrepare;

    //进度时间间隔
    public long timeUpdateInterval;

    //是否使用硬件解码
    public boolean useHardWare;

    //进度是否使用毫秒精度
    public boolean useMillSecond;

    //视频格式类型
    public VideoType videoType;

    //所预加载视频的长度
    public long cacheSize;

    public long seekGap;

    //预加载大小
    public long prefetchSize;

    //码率
    public long bitrate;

    public boolean mute;

    public boolean splitEnabled;

    //地址数组
    public String[] urls;

    //时间数组
    public long[] durations;

    //解码器的缓冲buffer数量
    public int bufferCount;

    public String urlJsonString;

    public String definitionConfigString;

    /**
     * These initializers run before the constructor body, which then overwrites both fields with
     * the builder's values. For a built config, the builder's defaults (false and DEFINITION_HIGH)
     * are the ones that apply.
     */
    public boolean definitionGray = false;

    //清晰度
    public ZmsEngineStreamDefinition definition = ZmsEngineStreamDefinition.DEFINITION_HIGH;


    /**
     * Copies field by field. The urls and durations arrays are assigned by reference, so changing
     * their elements after build() shows in the builder and in every config built from it.
     */
    private VideoConfig(VideoConfigBuilder builder) {
        this.url = builder.url;
        this.splitContent = builder.splitContent;
        this.signalFile = builder.signalFile;
        this.startPos = builder.startPos;
        this.scaleType = builder.scaleType;
        this.needPrepare = builder.needPrepare;
        this.timeUpdateInterval = builder.timeUpdateInterval;
        this.useHardWare = builder.useHardWare;
        this.useMillSecond = builder.useMillSecond;
        this.videoType = builder.videoType;
        this.cacheSize = builder.cacheSize;
        this.seekGap = builder.seekGap;
        this.prefetchSize = builder.prefetchSize;
        this.bitrate = builder.bitrate;
        this.mute = builder.mute;
        this.urls = builder.urls;
        this.durations = builder.durations;
        this.splitEnabled = builder.splitEnabled;
        this.bufferCount = builder.bufferCount;
        this.urlJsonString = builder.urlJsonString;
        this.definitionConfigString = builder.definitionConfigString;
        this.definitionGray = builder.definitionGray;
        this.definition = builder.definition;
    }

    /**
     * Returns false when no splitContent was set, otherwise splitContent.enabled. The separate
     * splitEnabled field copied from the builder is not consulted here.
     */
    public boolean isSplitEnabled() {
        if (splitContent == null) {
            return false;
        }
        return splitContent.enabled;
    }

    /**
     * Returns null when no splitContent is set, so callers must null-check the part before use.
     */
    public SplitContent.SplitContentPart getSplitPrimary() {
        if (splitContent == null) {
            return null;
        }
        return splitContent.primary;
    }

    /**
     * Uses the same null guard as getSplitPrimary, but returns the secondary part.
     */
    public SplitContent.SplitContentPart getSplitSecondary() {
        if (splitContent == null) {
            return null;
        }
        return splitContent.secondary;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,27850,new Class[0],String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Only url and signalFile are wrapped in quotes; splitContent prints through its own
        // toString and the rest as plain values.
        return "VideoConfig{" +
                "url='" + url + '\'' +
                ", splitContent=" + splitContent +
                ", signalFile='" + signalFile + '\'' +
                ", startPos=" + startPos +
                ", scaleType=" + scaleType +
                ", isNeedPrepare=" + needPrepare +
                ", timeUpdateInterval=" + timeUpdateInterval +
                ", useHardWare=" + useHardWare +
                ", useMillSecond=" + useMillSecond +
                ", urlJsonString=" + urlJsonString +
                ", definitionConfigString=" + definitionConfigString +
                ", definitionGray=" + definitionGray +
                ", definitionGray=" + definition.getDefinitionNo() +
                '}';
    }

    /**
     * Starts from the url given to the constructor; every other field keeps the default shown
     * below until its setter is called.
     */
    public static final class VideoConfigBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String url;
        private SplitContent splitContent;
        private String signalFile;
        private int startPos;
        /**
         * Defaults are fit scaling, software decoding, second precision, an unknown video type and
         * zero cache, prefetch, seek gap and bitrate; startPos, timeUpdateInterval and bufferCount
         * fall back to Java's 0.
         */
        private ScaleType scaleType = ScaleType.SCALE_TO_FIT;
        private boolean needPrepare = false;
        /**
         * Left at 0 unless setTimeUpdateInterval is called; no lower bound is enforced.
         */
        private long timeUpdateInterval;
        private boolean useHardWare = false;
        private boolean useMillSecond = false;
        private VideoType videoType = VideoType.UNKNOWN;
        private long cacheSize = 0;
        private long prefetchSize = 0;
        private long seekGap = 0;
        private long bitrate = 0;
        private boolean mute = false;
        public boolean splitEnabled = false;
        public String[] urls;
        public long[] durations;
        public String urlJsonString;
        public String definitionConfigString;
        public boolean definitionGray = false;
        public ZmsEngineStreamDefinition definition = ZmsEngineStreamDefinition.DEFINITION_HIGH;
        public int bufferCount;

        /**
         * There is no url setter, so the address can only be given here; null is accepted as is.
         */
        public VideoConfigBuilder(String url) {
            this.url = url;
        }

        public VideoConfigBuilder setSplitContent(SplitContent splitContent) {
            this.splitContent = splitContent;
            return this;
        }

        /**
         * No range check is made, so a negative position passes through unchanged.
         */
        public VideoConfigBuilder setStartPos(int startPos) {
            this.startPos = startPos;
            return this;
        }

        public VideoConfigBuilder setScaleType(ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        public VideoConfigBuilder setNeedPrepare(boolean needPrepare) {
            this.needPrepare = needPrepare;
            return this;
        }

        public VideoConfigBuilder setTimeUpdateInterval(long timeUpdateInterval) {
            this.timeUpdateInterval = timeUpdateInterval;
            return this;
        }

        public VideoConfigBuilder setUseHardWare(boolean useHardWare) {
            this.useHardWare = useHardWare;
            return this;
        }

        public VideoConfigBuilder setUseMillSecond(boolean useMillSecond) {
            this.useMillSecond = useMillSecond;
            return this;
        }

        public VideoConfigBuilder setVideoType(VideoType videoType) {
            this.videoType = videoType;
            return this;
        }

        public VideoConfigBuilder setCacheSize(long cacheSize) {
            this.cacheSize = cacheSize;
            return this;
        }

        public VideoConfigBuilder setSeekGap(long seekGap) {
            this.seekGap = seekGap;
            return this;
        }

        public VideoConfigBuilder setPrefetchSize(long prefetchSize) {
            this.prefetchSize = prefetchSize;
            return this;
        }

        public VideoConfigBuilder setBitrate(long bitrate) {
            this.bitrate = bitrate;
            return this;
        }

        public VideoConfigBuilder setMute(boolean mute) {
            this.mute = mute;
            return this;
        }

        public VideoConfigBuilder setSplitEnabled(boolean splitEnabled) {
            this.splitEnabled = splitEnabled;
            return this;
        }

        /**
         * Stores the caller's array itself, not a copy.
         */
        public VideoConfigBuilder setUrls(String[] urls) {
            this.urls = urls;
            return this;
        }

        /**
         * No check ties this array's length to urls.
         */
        public VideoConfigBuilder setDurations(long[] durations) {
            this.durations = durations;
            return this;
        }

        public VideoConfigBuilder setUrlJsonString(String urlJsonString) {
            this.urlJsonString = urlJsonString;
            return this;
        }

        public VideoConfigBuilder setDefinitionConfigString(String definitionConfigString) {
            this.definitionConfigString = definitionConfigString;
            return this;
        }

        public VideoConfigBuilder setDefinitionGray(boolean definitionGray) {
            this.definitionGray = definitionGray;
            return this;
        }

        /**
         * Accepts null, but a null definition makes VideoConfig.toString throw when it calls
         * getDefinitionNo.
         */
        public VideoConfigBuilder setDefinition(ZmsEngineStreamDefinition definition) {
            this.definition = definition;
            return this;
        }

        public VideoConfigBuilder setBufferCount(int bufferCount) {
            this.bufferCount = bufferCount;
            return this;
        }

        /**
         * Returns a new VideoConfig on each call unless PatchProxy supplies one, so one builder
         * can be reused for several configs.
         */
        public VideoConfig build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,27851,new Class[0],VideoConfig.class);
            if (result.isSupported) {
                return (VideoConfig) result.result;
            }
            return new VideoConfig(this);
        }
    }

}
