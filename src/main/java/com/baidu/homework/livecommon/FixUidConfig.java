package com.baidu.homework.livecommon;

/** Debug builds only: the user whose replays are opened in place of the signed-in one (0: none). */
public class FixUidConfig {
    private static long fixUid;

    public static void setFixUid(long uid) {
        fixUid = uid;
    }
}
