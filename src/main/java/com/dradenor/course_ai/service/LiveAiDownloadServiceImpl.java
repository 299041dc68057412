/*
 * Opens the course-AI download screen for a course and lesson under the IAiERService contract.
 * After logging, enterDownloadPage starts LiveAiDownloadActivity with an intent built from the two
 * ids; init defers to the interface default.
 */
package com.dradenor.course_ai.service;

import android.app.Activity;
import android.content.Context;

import com.baidu.homework.download.base.log.DownloadLog;
import com.baidu.homework.livecommon.util.ActivityUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.ai.IAiERService;
import com.dradenor.course_ai.download.LiveAiDownloadActivity;

public final class LiveAiDownloadServiceImpl implements IAiERService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.syronix.airclass.services.ai.IAiERService
    public void enterDownloadPage(Activity activity, long courseId, long lessonId) {
        Object[] params = {activity, new Long(courseId), new Long(lessonId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(params, this, redirect, false, 33361, new Class[]{Activity.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        DownloadLog.INSTANCE.log("跳转到下载页 开始下载页面相关逻辑");
        // Skipped when the calling activity is finishing. The log line above is still written, so
        // a log entry does not show that the page opened.
        if (ActivityUtils.isActivityFinishing(activity)) {
            return;
        }
        activity.startActivity(LiveAiDownloadActivity.Companion.buildIntent(activity, courseId, lessonId));
    }

    @Override // com.syronix.airclass.services.ai.IAiERService
    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 33362, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        IAiERService.DefaultImpls.init(this, context);
    }
}
