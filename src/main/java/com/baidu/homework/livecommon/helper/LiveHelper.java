package com.baidu.homework.livecommon.helper;

import android.app.Activity;

import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.web.WebLauncher;

/** Small live-module jobs: open a web page, keep the user's uid. */
public class LiveHelper {

    public static void openUrl(Activity activity, String url) {
        WebLauncher.openUrl(activity, url);
    }

    public static void saveUid(String uid) {
        PreferenceUtils.put(LiveCommonPreference.KEY_LIVE_USER_UID, uid);
    }

    /** An amount in fen as yuan with two decimals: 1234 gives "12.34". */
    public static String formatAmount(int fen) {
        return String.format(java.util.Locale.US, "%.2f", fen / 100f);
    }
}
