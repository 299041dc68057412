/*
 * Starts lesson playback either from a PlaybackParams object or from a scheme URL, and checks and
 * records video expiry. openPlayback first prepares the playback cache service, then waits for
 * PrepareHelper's callback before choosing a branch. An empty URL sends the given params to
 * startPlayback; any other URL goes through parseSchemeAndPlay, which builds fresh params from the
 * query. isExpired and markExpired work on VideoInfo records, and markExpired writes the expired
 * state back to PlaybackScheduleTable.
 */
package com.baidu.homework.livecommon.videocache;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.homework.base.BaseCallback;
import com.baidu.homework.common.utils.TimeUtils;
import com.baidu.homework.livecommon.FixUidConfig;
import com.baidu.homework.livecommon.LiveCommonHelper;
import com.baidu.homework.livecommon.helper.PrepareHelper;
import com.baidu.homework.livecommon.host.HostHelper;
import com.baidu.homework.livecommon.util.playback.VideoInfo;
import com.db.table.PlaybackScheduleTable;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.services.ServiceManager;
import com.syronix.airclass.services.in.IPlaybackCacheServie;

public class PlaybackLauncher {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void openPlayback(final Activity activity, final PlaybackParams params, final String url, final String source) {
        // Each method first asks PatchProxy whether an installed patch handles the call; if so,
        // the body is skipped and, where there is a result, the patch's result is returned.
        if (PatchProxy.proxy(new Object[]{activity, params, url, source}, null, changeQuickRedirect, true, 14430, new Class[]{Activity.class, PlaybackParams.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ServiceManager.getInstance().getService(IPlaybackCacheServie.class).prepare();
        // The branch runs only inside the callback, so nothing starts until PrepareHelper reports
        // back; url, params and source are final so the callback can capture them.
        PrepareHelper.prepare(new BaseCallback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 14440, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A non-empty url wins, and params and source are then ignored.
                if (TextUtils.isEmpty(url)) {
                    startPlayback(activity, params, source);
                } else {
                    parseSchemeAndPlay(activity, url);
                }
            }
        });
    }

    private static void startPlayback(Activity activity, PlaybackParams params, String from) {
        boolean hostInHomeWork;
        if (PatchProxy.proxy(new Object[]{activity, params, from}, null, changeQuickRedirect, true, 14431, new Class[]{Activity.class, PlaybackParams.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (HostHelper.isHomeworkHost(params.courseId)) {
            hostInHomeWork = true;
        } else {
            hostInHomeWork = false;
        }
        // hostInHomeWork is whether HostHelper treats params.courseId as a homework host;
        // PlaybackStarter does the rest.
        new PlaybackStarter(activity, hostInHomeWork, params, from).start();
    }

    private static void parseSchemeAndPlay(Activity activity, String url) {
        if (PatchProxy.proxy(new Object[]{activity, url}, null, changeQuickRedirect, true, 14432, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        try {
            int i;
            String courseStr = uri.getQueryParameter("courseId");
            String lessonStr = uri.getQueryParameter("lessonId");
            String from = uri.getQueryParameter("from");
            String timeStr = uri.getQueryParameter("seekToCurrentTime");
            String roomId = uri.getQueryParameter("liveRoomId");
            String isMvpStr = uri.getQueryParameter("isMvp");
            String smallmathStr = uri.getQueryParameter("smallmath");
            String playTypeStr = uri.getQueryParameter("playType");
            String liveStageStr = uri.getQueryParameter("liveStage");
            // fixuid takes effect only in a debug build; otherwise the fix uid is reset to 0 on
            // every parse. If the value is not a number, setFixUid is not called and the previous
            // value stays.
            try {
                String fixuidStr = uri.getQueryParameter("fixuid");
                if (LiveCommonHelper.isDebug() && !TextUtils.isEmpty(fixuidStr)) {
                    FixUidConfig.setFixUid(Long.parseLong(fixuidStr));
                } else {
                    FixUidConfig.setFixUid(0L);
                }
            } catch (NumberFormatException numberFormatException) {
                numberFormatException.printStackTrace();
            }
            // Each numeric parameter falls back to 0 when missing or not all digits; isDigitsOnly
            // rejects a sign, so courseId=-3 gives 0. A digit string too long for long or int
            // makes parsing throw, and the outer catch then drops the whole launch.
            long courseId = !TextUtils.isEmpty(courseStr) && TextUtils.isDigitsOnly(courseStr) ? Long.parseLong(courseStr) : 0;
            long lessonId = (TextUtils.isEmpty(lessonStr) || !TextUtils.isDigitsOnly(lessonStr)) ? 0 : Long.parseLong(lessonStr);
            int smallmath = (TextUtils.isEmpty(smallmathStr) || !TextUtils.isDigitsOnly(smallmathStr)) ? 0 : Integer.parseInt(smallmathStr);
            if (TextUtils.isEmpty(isMvpStr) || !TextUtils.isDigitsOnly(isMvpStr)) {
                i = 0;
            } else {
                i = Integer.parseInt(isMvpStr);
            }
            int isMvp = i;
            if (TextUtils.isEmpty(playTypeStr) || !TextUtils.isDigitsOnly(playTypeStr)) {
                i = 0;
            } else {
                i = Integer.parseInt(playTypeStr);
            }
            int playType = i;
            if (TextUtils.isEmpty(liveStageStr) || !TextUtils.isDigitsOnly(liveStageStr)) {
                i = 0;
            } else {
                i = Integer.parseInt(liveStageStr);
            }
            int liveStage = i;
            int timeLong;
            // For playType 1 the seek time skips the digits check, so seekToCurrentTime=-30 gives
            // -30; for other play types it gives 0. Anything unparsable gives 0 in both cases.
            if (playType == 1) {
                try {
                    if (!TextUtils.isEmpty(timeStr)) {
                        timeLong = Integer.parseInt(timeStr);
                    } else {
                        timeLong = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    timeLong = 0;
                }
            } else {
                try {
                    if (!TextUtils.isEmpty(timeStr) && TextUtils.isDigitsOnly(timeStr)) {
                        timeLong = Integer.parseInt(timeStr);
                    } else {
                        timeLong = 0;
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    timeLong = 0;
                }
            }
            PlaybackParams params = new PlaybackParams(lessonId, courseId);
            params.seekTime = timeLong;
            params.liveRoomId = roomId;
            params.isMvp = isMvp;
            params.liveStage = liveStage;
            // smallMath becomes 1 whenever the text smallmath appears anywhere in the url, the
            // parameter name included, so smallmath=0 in the query still yields 1.
            if (url.contains("smallmath") || smallmath == 1) {
                i = 1;
            } else {
                i = 0;
            }
            params.smallMath = i;
            params.playType = playType;
            startPlayback(activity, params, from);
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Expired when liveState is 1 or expDate is before TimeUtils' current time; unlike isExpired,
     * an expDate of 0 counts as expired here.
     */
    public static boolean isExpiredAt(int liveState, long expDate) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(liveState), new Long(expDate)}, null, changeQuickRedirect, true, 14434, new Class[]{Integer.TYPE, Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (liveState == 1 || expDate < TimeUtils.getCurrentTime()) {
            return true;
        }
        return false;
    }

    public static boolean isExpired(VideoInfo info) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{info}, null, changeQuickRedirect, true, 14435, new Class[]{VideoInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // A null info or an expDate of 0 is never expired; otherwise expDate must be strictly
        // before now, so expDate equal to now is not yet expired.
        if (info == null || info.expDate == 0 || info.expDate >= TimeUtils.getCurrentTime()) {
            return false;
        }
        return true;
    }

    public static void markExpired(VideoInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, null, changeQuickRedirect, true, 14436, new Class[]{VideoInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A record already at state 5 is left alone, so repeated calls cause no further database
        // writes.
        if (info != null && isExpired(info) && info.state != 5) {
            info.state = 5;
            // Only the expDate and expDateState columns are updated, in rows whose videoId is the
            // record's resourceId and whose userid is the signed-in account.
            String[] strArr = new String[]{"expDate", "expDateState"};
            String str = "videoId=? and userid = ?";
            String[] strArr2 = new String[2];
            strArr2[0] = info.resourceId;
            strArr2[1] = LiveCommonHelper.getAccountService().getUserId();
            PlaybackScheduleTable.update(info.transferVideoInfoModel(), strArr, str, strArr2);
        }
    }
}
