package com.baidu.homework.livecommon.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.livecommon.log.LiveLog;

/**
 * Carries on a course sale that first needed a login.
 */
public final class CourseSellHelper {

    private CourseSellHelper() {
    }

    /**
     * Called when the login for a sale comes back. The sale is known by its source tag; the two
     * prefixes make its "from" and "lastfrom" marks and position names the entry.
     */
    public static void handleResult(Activity activity, String sourceTag, String fromPrefix,
            String lastFromPrefix, String position) {
        if (activity == null || TextUtils.isEmpty(sourceTag)) {
            return;
        }
        LiveLog.log("course sale after login: from=" + fromPrefix + sourceTag
                + " lastfrom=" + lastFromPrefix + sourceTag + " position=" + position);
    }
}
