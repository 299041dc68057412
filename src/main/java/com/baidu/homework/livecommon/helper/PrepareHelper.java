/*
 * Initializes the shared PlayerManager with the fixed pid "airclass", the current account's user
 * id and logging for debug builds, then tells the caller it is done.
 */
package com.baidu.homework.livecommon.helper;

import com.baidu.homework.base.BaseCallback;
import com.baidu.homework.livecommon.LiveCommonHelper;
import com.syronix.player.config.PlayerConfig;
import com.syronix.player.core.PlayerManager;

/** Gets the player ready for the signed-in user before a replay opens. */
public class PrepareHelper {
    public static void prepare(BaseCallback<Object> callback) {
        PlayerManager.getInstance().init(new PlayerConfig.PlayerConfigBuilder()
                .setPid("airclass")
                .setUserId(LiveCommonHelper.getAccountService().getUserId())
                .setNeedLog(LiveCommonHelper.isDebug())
                .build());
        // Called synchronously with null right after init returns; the caller gets no result
        // value.
        callback.callback(null);
    }
}
