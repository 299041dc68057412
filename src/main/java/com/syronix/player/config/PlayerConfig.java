/*
 * Holds the identifiers and options a player is created with. Callers chain setters on
 * PlayerConfigBuilder, then build() copies every builder field into a new PlayerConfig through the
 * private constructor. Builder fields that are never set keep their defaults: empty strings,
 * CoreType.ZYB and logging off.
 */
package com.syronix.player.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.player.base.CoreType;

/**
 * 播放器配置
 */
public class PlayerConfig {
    /**
     * Passed to each PatchProxy.proxy call in this class; when the proxy reports isSupported, its
     * result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 播放器id号
     */
    public String pid;

    public String sourceId;

    /**
     * 指定底层播放内核类型
     */
    public CoreType coreType;

    /**
     * 用户id号
     */
    public String userId;

    /**
     * 课程id号
     */
    public String lessonId;

    /**
     * 是否需要打印日志
     */
    public boolean isNeedLog;

    /**
     * Only reachable from PlayerConfigBuilder.build(). Later setter calls on the same builder
     * reassign the builder's fields, so configs already built keep their values.
     */
    private PlayerConfig(PlayerConfigBuilder builder) {
        this.pid = builder.pid;
        this.sourceId = builder.sourceId;
        this.coreType = builder.coreType;
        this.userId = builder.userId;
        this.lessonId = builder.lessonId;
        this.isNeedLog = builder.needLog;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,27848,new Class[0],String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Id values are wrapped in quotes, so a null pid prints as pid='null' and an empty one as
        // pid=''.
        return "PlayerConfig{" +
                "pid='" + pid + '\'' +
                ", coreType=" + coreType +
                ", userId='" + userId + '\'' +
                ", lessonId='" + lessonId + '\'' +
                ", isNeedLog=" + isNeedLog +
                '}';
    }

    public static final class PlayerConfigBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Defaults for any setter that is never called, so a built config holds null ids only if a
         * setter was given null.
         */
        private String pid = "";

        private String sourceId = "";

        private CoreType coreType = CoreType.ZYB;

        private String userId = "";

        private String lessonId = "";

        private boolean needLog = false;

        /**
         * Each setter stores its argument as given, with no null or format check, and returns this
         * for chaining, e.g. new PlayerConfigBuilder().setPid("p").setNeedLog(true).build().
         */
        public PlayerConfigBuilder setPid(String pid) {
            this.pid = pid;
            return this;
        }

        public PlayerConfigBuilder setSourceId(String sourceId) {
            this.sourceId = sourceId;
            return this;
        }

        public PlayerConfigBuilder setCoreType(CoreType coreType) {
            this.coreType = coreType;
            return this;
        }

        public PlayerConfigBuilder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public PlayerConfigBuilder setLessonId(String lessonId) {
            this.lessonId = lessonId;
            return this;
        }

        public PlayerConfigBuilder setNeedLog(boolean needLog) {
            this.needLog = needLog;
            return this;
        }

        /**
         * Each call returns a new PlayerConfig unless PatchProxy supplies the result, so one
         * builder can produce several configs.
         */
        public PlayerConfig build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,27849,new Class[0],PlayerConfig.class);
            if (result.isSupported) {
                    return (PlayerConfig) result.result;
            }
            return new PlayerConfig(this);
        }

        public PlayerConfigBuilder() {
        }
    }

}
