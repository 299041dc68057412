package com.baidu.homework.livecommon.lcs;

/** Base of the signal-code tables of the live rooms. */
public class BaseLcsCode {
}
