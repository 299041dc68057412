/*
 * Holds the PlayState constants for the second player in an annotation kept only in source. The
 * values 0, 1 and 2 can then tag int values without any runtime retention.
 */
package com.dradenor.coding.unity.plugin;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class Ext {

    /**
     * 第二个播放器播放状态
     * NOT_PLAY 没有执行播放
     * PREPARING 准备中阶段
     * PLAYED 播放状态中
     */
    @Retention(value = RetentionPolicy.SOURCE)
    public @interface PlayState {
        int NOT_PLAY = 0;
        int PREPARING = 1;
        int PLAYED = 2;
        Companion COMPANION = Companion.$$INSTANCE;

        /**
         * Companion repeats the three values as static fields and is exposed as one instance
         * through COMPANION. Both sets must stay equal.
         */
        final class Companion {
            static final Companion $$INSTANCE = new Companion();

            private Companion() {
            }

            public static final int NOT_PLAY = 0;
            public static final int PREPARING = 1;
            public static final int PLAYED = 2;
        }
    }
}
