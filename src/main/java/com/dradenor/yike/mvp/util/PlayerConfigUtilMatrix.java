/*
 * Makes one rollout decision, the player-upgrade switch, from a separate JSON config string read
 * under the matrixLiveUseConfig key. getIsUseUpdatePlayer loads that string on first use if it is
 * still empty. It then finds the first isUseUpdatePlayer entry matching the app id and version,
 * and buckets the user by uid with the same rule PlayerConfigUtil uses.
 */
package com.dradenor.yike.mvp.util;

import android.text.TextUtils;

import com.baidu.homework.livecommon.LiveCommonHelper;
import com.baidu.homework.livecommon.config.LiveConfigKeys;
import com.baidu.homework.livecommon.config.LiveConfigReader;
import com.syronix.common.logger.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayerConfigUtilMatrix {
    private static Logger LOG = new Logger("PlayerConfigUtilMatrix", true);

    /**
     * Starts empty rather than null so the first-use check can call isEmpty; empty means not yet
     * loaded.
     */
    public static String isUpdatePlayerConfig = "";

    public static void setValue() {
        isUpdatePlayerConfig = LiveConfigReader.getString(LiveConfigKeys.matrixLiveUseConfig);
        LOG.d("", "isUpdatePlayerConfigMatrix = " + isUpdatePlayerConfig);
    }

    /**
     * 是否使用播放器小班播放器升级方案
     */
    public static boolean getIsUseUpdatePlayer(String mAppId) {
        // While the stored value stays empty, each call reads the config source again, so a value
        // that arrives later is picked up.
        if (isUpdatePlayerConfig.isEmpty()) {  // 还没有读取到配置时先读取
            setValue();
        }
        if (TextUtils.isEmpty(isUpdatePlayerConfig) || TextUtils.isEmpty(mAppId)) {
            return false;
        }
        int curVc = LiveCommonHelper.getVersionCode();
        long uid = LiveCommonHelper.getUserInfo().getUid();

        LOG.d("UpdatePlayer", "水星配置：" + isUpdatePlayerConfig
                + ",mAppId：" + mAppId + ",curVc:" + curVc + ",uid:" + uid);
        try {
            JSONObject jsonObject = new JSONObject(isUpdatePlayerConfig);
            JSONArray jSONArray = jsonObject.getJSONArray("isUseUpdatePlayer");
            if (jSONArray != null && jSONArray.length() > 0) {
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject itemObject = jSONArray.getJSONObject(i);
                    String appId = itemObject.getString("appId");
                    int vc = itemObject.getInt("vc");
                    float percent = (float) itemObject.getDouble("percent");

                    if (LiveCommonHelper.isDebug()) {
                        LOG.d("", "appId：" + appId + ",vc：" + vc + ",percent:" + percent);
                    }
                    // The first entry with this appId and a vc at or below the running version
                    // decides; an absent array, a malformed entry or bad JSON falls to false.
                    if (mAppId.equals(appId) && curVc >= vc) {
                        return checkUidByPercent(uid, percent);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A zero uid or zero percent is off and a percent of 1 is on. Otherwise the result is uid %
     * 100 below percent * 100, truncated; for example, uid 305 with percent 0.1 gives 5 < 10, so
     * it is on.
     */
    private static boolean checkUidByPercent(long uid, float percent) {
        if (uid == 0 || percent == 0) {
            LOG.d("checkUidByPercent", "未放量 percent= " + percent);
            return false;
        } else if (percent == 1f) {
            LOG.d("checkUidByPercent", "全量 percent= " + percent);
            return true;
        }
        int uidLast = (int) (uid % 100);
        int percentValue = (int) (percent * 100);
        LOG.d("checkUidByPercent", "uidLast= " + uidLast + ",percentValue=" + percentValue);

        if (uidLast < percentValue) {
            return true;
        }
        return false;
    }

}
