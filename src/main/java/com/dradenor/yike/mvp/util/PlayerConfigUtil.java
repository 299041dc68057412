/*
 * Answers on/off questions for live-player features from one JSON config string, which setValue
 * loads into the static isUpdatePlayerConfig. Most checks scan an array under a feature key for
 * the first entry whose appId matches the caller and whose vc is at or below the app's version
 * code. They then pass that entry's percent to checkUidByPercent, which buckets the user by the
 * last two digits of the uid. Other checks read a single top-level integer where 1 means on, and
 * two methods return string lists from the grayPlayerStrategy object. setValue must run first;
 * until then most checks return false and the list methods return empty lists, and parse errors
 * are printed and treated as off.
 */
package com.dradenor.yike.mvp.util;

import android.text.TextUtils;

import com.baidu.homework.base.AppInfo;
import com.baidu.homework.livecommon.LiveCommonHelper;
import com.baidu.homework.livecommon.config.LiveConfigKeys;
import com.baidu.homework.livecommon.config.LiveConfigReader;
import com.syronix.common.logger.Logger;
import com.syronix.plugin.H5PluginUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayerConfigUtil {
    private static Logger LOG = new Logger("PlayerConfigUtil", true);

    /**
     * Raw JSON text read by the getters below; it stays null until setValue runs, and each getter
     * parses it again on every call instead of keeping a parsed object.
     */
    public static String isUpdatePlayerConfig;
    // 异步播放器开关只从配置中读取一次，之后使用缓存值
    private static boolean mHasGetAsyncFromJson = false;
    /**
     * Holds a real answer only once mHasGetAsyncFromJson is true.
     */
    private static boolean mIsUseAsyncPlayerRtc = false;

    /**
     * Replaces the stored text with the current value under the airLiveUseConfig key; it does not
     * clear the cached async-player decision, so a refresh does not change getIsPlayerAsync once
     * that has been called.
     */
    public static void setValue() {
        isUpdatePlayerConfig = LiveConfigReader.getString(LiveConfigKeys.airLiveUseConfig);
        LOG.d("", "isUpdatePlayerConfig = " + isUpdatePlayerConfig);
    }

    /**
     * 是否使用播放器小班播放器升级方案
     */
    public static boolean getIsUseUpdatePlayer(String mAppId) {
        // Missing config or app id means the feature is off, before any version or user lookup.
        if (TextUtils.isEmpty(isUpdatePlayerConfig) || TextUtils.isEmpty(mAppId)) {
            return false;
        }

        int curVc = LiveCommonHelper.getVersionCode();
        long uid = LiveCommonHelper.getUserInfo().getUid();

        LOG.d("UpdatePlayer", "水星配置：" + isUpdatePlayerConfig
                + ",包名：" + mAppId + ",curVc:" + curVc + ",uid:" + uid);
        try {
            JSONObject jsonObject = new JSONObject(isUpdatePlayerConfig);
            // getJSONArray throws when the key is absent, so a config without this array ends in
            // the catch and the method returns false.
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
                    // decides the result, and later entries are not read. An entry whose vc is too
                    // high is skipped and the scan goes on. For example, with entries {a, vc 300}
                    // and {a, vc 200} and version 250, the first is skipped and the second's
                    // percent is used.
                    if (mAppId.equals(appId) && curVc >= vc) {
                        return checkUidByPercent(uid, percent);
                    }
                }
            }
        } catch (Exception e) {
            // Malformed JSON, or an entry lacking appId, vc or percent, lands here and the method
            // falls through to false.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 是否使用播放器小班播放器缓存方案
     */
    public static boolean getIsUsePlayerCache(String mAppId) {
        if (TextUtils.isEmpty(isUpdatePlayerConfig) || TextUtils.isEmpty(mAppId)) {
            return false;
        }

        int curVc = LiveCommonHelper.getVersionCode();
        long uid = LiveCommonHelper.getUserInfo().getUid();

        LOG.d("UpdatePlayer", "水星配置：" + isUpdatePlayerConfig
                + ",包名：" + mAppId + ",curVc:" + curVc + ",uid:" + uid);
        try {
            JSONObject jsonObject = new JSONObject(isUpdatePlayerConfig);
            // Same lookup and first-match rule as getIsUseUpdatePlayer, applied to the
            // isUsePlayerCache array.
            JSONArray jSONArray = jsonObject.getJSONArray("isUsePlayerCache");
            if (jSONArray != null && jSONArray.length() > 0) {
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject itemObject = jSONArray.getJSONObject(i);
                    String appId = itemObject.getString("appId");
                    int vc = itemObject.getInt("vc");
                    float percent = (float) itemObject.getDouble("percent");

                    if (LiveCommonHelper.isDebug()) {
                        LOG.d("", "appId：" + appId + ",vc：" + vc + ",percent:" + percent);
                    }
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
     * 是否使用UTC时间
     */
    public static boolean getIsStreamUtcTime(String mAppId) {
        if (TextUtils.isEmpty(isUpdatePlayerConfig) || TextUtils.isEmpty(mAppId)) {
            return false;
        }

        int curVc = LiveCommonHelper.getVersionCode();
        long uid = LiveCommonHelper.getUserInfo().getUid();
        try {
            JSONObject jsonObject = new JSONObject(isUpdatePlayerConfig);
            // Same lookup again, for the isUseUtcTime array; an absent key throws and yields
            // false.
            JSONArray jSONArray = jsonObject.getJSONArray("isUseUtcTime");
            if (jSONArray != null && jSONArray.length() > 0) {
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject itemObject = jSONArray.getJSONObject(i);
                    String appId = itemObject.getString("appId");
                    int vc = itemObject.getInt("vc");
                    float percent = (float) itemObject.getDouble("percent");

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
     * 是否启用作业帮弹幕
     */
    public static boolean getIsZybDanmuUse(String mAppId) {
        if (TextUtils.isEmpty(isUpdatePlayerConfig) || TextUtils.isEmpty(mAppId)) {
            return false;
        }

        int curVc = LiveCommonHelper.getVersionCode();
        long uid = LiveCommonHelper.getUserInfo().getUid();
        try {
            JSONObject jsonObject = new JSONObject(isUpdatePlayerConfig);
            // Here an absent key is tested with has first, so a config without this array returns
            // false without throwing.
            if (jsonObject.has("isUseDradenorDanmu")) {
                JSONArray jSONArray = jsonObject.getJSONArray("isUseDradenorDanmu");
                if (jSONArray != null && jSONArray.length() > 0) {
                    for (int i = 0; i < jSONArray.length(); i++) {
                        JSONObject itemObject = jSONArray.getJSONObject(i);
                        String appId = itemObject.getString("appId");
                        int vc = itemObject.getInt("vc");
                        float percent = (float) itemObject.getDouble("percent");

                        if (mAppId.equals(appId) && curVc >= vc) {
                            return checkUidByPercent(uid, percent);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public static String getAsyncPoint() {
        // Goes through getIsPlayerAsync, so it reports the same cached decision for the rest of
        // the process.
        if (getIsPlayerAsync(AppInfo.getAppId())) {
            //1- 异步; 0- 非异步埋点
            return "1";
        } else {
            return "0";
        }
    }

    /**
     * 是否启用异步播放器
     */
    public static boolean getIsPlayerAsync(String mAppId) {
        // The decision is made once per process: the first call's mAppId and config fix the
        // result, and later calls return it even with another app id or after setValue.
        if (mHasGetAsyncFromJson) {
            LOG.d("", "isPlayerAsync= " + mIsUseAsyncPlayerRtc);
            return mIsUseAsyncPlayerRtc;
        } else {
            mIsUseAsyncPlayerRtc = getIsPlayerAsyncFromJson(mAppId);
            mHasGetAsyncFromJson = true;
            LOG.d("", "isPlayerAsync from json= " + mIsUseAsyncPlayerRtc);
            return mIsUseAsyncPlayerRtc;
        }

    }

    /**
     * Uncached form of the async check; calling it directly reads the current config each time.
     */
    public static boolean getIsPlayerAsyncFromJson(String mAppId) {
        if (TextUtils.isEmpty(isUpdatePlayerConfig) || TextUtils.isEmpty(mAppId)) {
            return false;
        }

        int curVc = LiveCommonHelper.getVersionCode();
        long uid = LiveCommonHelper.getUserInfo().getUid();
        try {
            JSONObject jsonObject = new JSONObject(isUpdatePlayerConfig);
            if (jsonObject.has("isUseAsyncRtcPlayer")) {
                JSONArray jSONArray = jsonObject.getJSONArray("isUseAsyncRtcPlayer");
                if (jSONArray != null && jSONArray.length() > 0) {
                    for (int i = 0; i < jSONArray.length(); i++) {
                        JSONObject itemObject = jSONArray.getJSONObject(i);
                        String appId = itemObject.getString("appId");
                        int vc = itemObject.getInt("vc");
                        float percent = (float) itemObject.getDouble("percent");

                        if (mAppId.equals(appId) && curVc >= vc) {
                            return checkUidByPercent(uid, percent);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean checkUidByPercent(long uid, float percent) {
        // A zero uid or zero percent turns the feature off, and a percent of exactly 1 turns it on
        // for every uid, so only fractions in between use the uid bucket.
        if (uid == 0 || percent == 0) {
            LOG.d("checkUidByPercent", "未放量 percent= " + percent);
            return false;
        } else if (percent == 1f) {
            LOG.d("checkUidByPercent", "全量 percent= " + percent);
            return true;
        }
        // Buckets users by the last two decimal digits of the uid, 0 to 99, and enables buckets
        // below percent times 100. For example, uid 12345 with percent 0.5 gives uidLast 45 and
        // percentValue 50, so it returns true; uid 12367 gives 67 and returns false.
        int uidLast = (int) (uid % 100);
        // The cast truncates, so 0.255 becomes 25 and buckets 0 to 24 are enabled.
        int percentValue = (int) (percent * 100);
        LOG.d("checkUidByPercent", "uidLast= " + uidLast + ",percentValue=" + percentValue);

        if (uidLast < percentValue) {
            return true;
        }
        return false;
    }

    /**
     * 返回灰度用户uid列表
     */
    public static List<String> getGrayUidList() {
        List<String> uidList = new ArrayList<>();
        if (TextUtils.isEmpty(isUpdatePlayerConfig)) {
            return uidList;
        }

        try {
            JSONObject jsonObject = new JSONObject(isUpdatePlayerConfig);
            // getJSONObject throws when grayPlayerStrategy is absent, which the catch turns into
            // an empty list; a missing grayUid array instead comes back as null from optJSONArray.
            JSONObject jsonStrategy = jsonObject.getJSONObject("grayPlayerStrategy");
            JSONArray jSONArray = jsonStrategy.optJSONArray("grayUid");
            if (jSONArray == null) {
                return uidList;
            }
            for (int i = 0; i < jSONArray.length(); i++) {
                // Entries are kept as strings and empty ones are dropped; if parsing fails
                // partway, entries already added are still returned.
                String uidStr = jSONArray.getString(i);
                if (!TextUtils.isEmpty(uidStr)) {
                    uidList.add(uidStr);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return uidList;
    }

    /**
     * 返回灰度用户号码列表
     */
    public static List<String> getGrayPhoneList() {
        List<String> phoneList = new ArrayList<>();
        if (TextUtils.isEmpty(isUpdatePlayerConfig)) {
            return phoneList;
        }

        try {
            JSONObject jsonObject = new JSONObject(isUpdatePlayerConfig);
            JSONObject jsonStrategy = jsonObject.getJSONObject("grayPlayerStrategy");
            // Same shape as getGrayUidList, reading the grayPhone array.
            JSONArray jSONArray = jsonStrategy.optJSONArray("grayPhone");
            if (jSONArray == null) {
                return phoneList;
            }
            for (int i = 0; i < jSONArray.length(); i++) {
                String phone = jSONArray.getString(i);
                if (!TextUtils.isEmpty(phone)) {
                    phoneList.add(phone);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return phoneList;
    }

    /**
     * Only the airclass app id can turn this on; any other id returns false without parsing. The
     * flag is the top-level integer isUseLocalPlay, and it has no version or uid filter.
     */
    public static boolean getIsUseLocalAudio(String mAppId) {
        if (TextUtils.isEmpty(mAppId)) {
            return false;
        }
        try {
            int isUseLocalPlayValue = 0;
            // 空中课堂的包名
            if ("airclass".equals(mAppId)) {
                JSONObject jsonObject = new JSONObject(PlayerConfigUtil.isUpdatePlayerConfig);
                if (jsonObject.has("isUseLocalPlay")) {
                    // optInt gives 0 when the value cannot be read as a number, so only a value
                    // that reads as 1 enables it.
                    isUseLocalPlayValue = jsonObject.optInt("isUseLocalPlay");
                }
            }
            LOG.d("", "localAudio isUseLocalPlayValue= " + isUseLocalPlayValue);
            return isUseLocalPlayValue == 1;
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        return false;
    }

    /**
     * Reads the top-level integer isForbidChatOpt for every app, with no app id, version or uid
     * filter; 1 means on, and a missing key or any other value means off.
     */
    public static boolean getIsForbidOpt() {
        try {
            int isForbidChatOptValue = 0;
            // No emptiness check comes first, so a config that fails to parse reaches the catch
            // and yields false.
            JSONObject jsonObject = new JSONObject(PlayerConfigUtil.isUpdatePlayerConfig);
            if (jsonObject.has("isForbidChatOpt")) {
                isForbidChatOptValue = jsonObject.optInt("isForbidChatOpt");
            }
            return isForbidChatOptValue == 1;
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        return false;
    }


    /**
     * 是否使用vivo airclass+ 方案（仅 airclass）
     */
    public static boolean getIsUseVivoActivity(String mAppId) {
        // Follows the same airclass-only integer-flag pattern as getIsUseLocalAudio, with the key
        // isUseVivoPlusAct, but also returns false early when the config is empty.
        if (TextUtils.isEmpty(isUpdatePlayerConfig) || TextUtils.isEmpty(mAppId)) {
            return false;
        }
        try {
            int isUseVivoPlusActValue = 0;
            if ("airclass".equals(mAppId)) {
                JSONObject jsonObject = new JSONObject(PlayerConfigUtil.isUpdatePlayerConfig);
                if (jsonObject.has("isUseVivoPlusAct")) {
                    isUseVivoPlusActValue = jsonObject.optInt("isUseVivoPlusAct");
                }
            }
            return isUseVivoPlusActValue == 1;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 是否关闭 WebView 文件
     */
    public static boolean getIsCloseWebViewFile() {
        // Delegates to H5PluginUtil and does not read isUpdatePlayerConfig.
        return H5PluginUtil.getCloseWebViewFile();
    }
}
