package com.baidu.homework.download.base.code;

/** Why a download waits or stopped; code is the number shown to the user. */
public enum BlockCode {
    /** on mobile data: waits for the user's go-ahead */
    BLOCK_100(100),
    /** cleaning the cache */
    BLOCK_101(101),
    /** the cache is cleaned */
    BLOCK_102(102),
    /** the download failed */
    BLOCK_500(500),
    /** the room's files are missing */
    BLOCK_800(800),
    /** the room's files are damaged */
    BLOCK_801(801);

    public final int code;

    BlockCode(int code) {
        this.code = code;
    }
}
