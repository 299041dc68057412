/*
 * Answers whether a signal number equals one of three MixTestLcsCode constants; any other number,
 * zero included, gives false.
 */
package com.dradenor.yike.mvp.plugin.plugin.livetest;

import com.dradenor.yike.mvp.plugin.plugin.lcs.LcsCode;

/** The in-class test's signals (start, commit, close). */
public class LiveTestEntryParser {
    public static boolean canConsumeMessage(int sigNo) {
        return sigNo == LcsCode.MixTestLcsCode.START || sigNo == LcsCode.MixTestLcsCode.COMMIT
                || sigNo == LcsCode.MixTestLcsCode.CLOSE;
    }
}
