/*
 * Receives a snapshot's outcome: the file and thumbnail paths, or an error kind with a message.
 */
package com.syronix.player.base;

/** Result of a player snapshot. */
public interface CaptureCallback {
    enum ErrorCode {
        ERROR_PLAYER,
        ERROR_FILE
    }

    void onSuccess(String filePath, String thumbImgPath);

    void onFailed(ErrorCode error, String errorMsg);
}
