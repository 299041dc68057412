/*
 * Plays back a recorded lesson chosen by video id on top of PlaybackBaseActivity. It builds its
 * launch Intent, loads the video through PlaybackLoader and controls how the screen is left.
 * onCreate copies any saved position, state and room id into fields before calling super.onCreate,
 * and parseIntent lets those fields override the launch extras, so a rebuilt screen resumes where
 * it was. Back presses go through FinishClassHelper and, when one exists, the ExitInterceptor
 * before exitPlayback closes the screen. While the screen is alive it shares its lessonId with
 * LiveClassLogger.
 */
package com.syronix.airclass.live.playback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.homework.base.Callback;
import com.baidu.homework.livecommon.LiveCommonHelper;
import com.baidu.homework.livecommon.base.room.RoomCommonInfoProvider;
import com.baidu.homework.livecommon.config.RequestUtil;
import com.baidu.homework.livecommon.event.EventStatistics;
import com.baidu.homework.livecommon.event.LogEvents;
import com.baidu.homework.livecommon.exit.ExitInterceptor;
import com.baidu.homework.livecommon.replay.PlaybackLoader;
import com.baidu.homework.livecommon.util.DeviceUtils;
import com.baidu.homework.livecommon.util.FinishClassHelper;
import com.baidu.homework.livecommon.util.PadAdapter;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.exit.LiveExitHelper;
import com.syronix.airclass.live.log.LiveClassLogger;
import com.syronix.airclass.live.playback.base.PlaybackBaseActivity;
import com.syronix.airclass.live.test.TestPlugin;
import com.syronix.plugin.H5PluginUtil;

import java.util.HashMap;

public class LivePlaybackActivity extends PlaybackBaseActivity implements RoomCommonInfoProvider {
    /**
     * Robust patch hook: when PatchProxy.proxy reports isSupported, the patched code has run and
     * the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private int videoId;
    private int liveState;
    /**
     * 0 means nothing was saved; parseIntent only applies values above zero.
     */
    private int savedPlayPosition = 0;
    /**
     * -1 means no saved state.
     */
    private int savedLiveState = -1;
    /**
     * Empty means no saved room id.
     */
    private String savedRoomId = "";
    /**
     * Created in onCreate and released in onDestroy; the back-press paths check it for null before
     * use.
     */
    private ExitInterceptor playbackHelper;

    /**
     * Packs the launch arguments as extras that parseIntent reads back. liveRoomId and roomMode,
     * which parseIntent also reads, are not set here, so the caller must add them or they default
     * to null and 0.
     */
    public static Intent createIntent(Context context, int videoId, int liveStateId, long courseId, long lessonId, boolean allow4G, boolean isOnline, String from, int teachingType, int curPos, int playType) {
        // Primitives are boxed for the PatchProxy argument array, with booleans as bytes 1 or 0.
        Object[] objArr = {context, new Integer(videoId), new Integer(liveStateId), new Long(courseId), new Long(lessonId), new Byte(allow4G ? (byte) 1 : (byte) 0), new Byte(isOnline ? (byte) 1 : (byte) 0), from, new Integer(teachingType), new Integer(curPos), new Integer(playType)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 18530, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Long.TYPE, Long.TYPE, Boolean.TYPE, Boolean.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Intent.class);
        // A patched implementation supplies the Intent instead.
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        Intent intent = new Intent(context, LivePlaybackActivity.class);
        intent.putExtra("INPUT_NEED_LANDSCAPE", true);
        intent.putExtra("INPUT_VIDEO_ID", videoId);
        intent.putExtra("INPUT_LIVE_STATE_ID", liveStateId);
        intent.putExtra("INPUT_COURSE_ID", courseId);
        intent.putExtra("INPUT_LESSON_ID", lessonId);
        intent.putExtra("INPUT_ALLOW_4G", allow4G);
        intent.putExtra("INPUT_IS_ONLINE", isOnline);
        intent.putExtra("INPUT_FROM", from);
        intent.putExtra("INPUT_TEACHING_TYPE", teachingType);
        intent.putExtra("INPUT_CUR_POS", curPos);
        intent.putExtra("INPUT_PLAYTYPE", playType);
        return intent;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 18531, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(bundle);
        // Nothing is saved before a player exists, so a rebuild at that point falls back to the
        // launch extras.
        if (this.player != null) {
            bundle.putInt("sLastPlayPosition", this.player.currentPosition);
            bundle.putInt("sLastPlayState", this.liveState);
            bundle.putString("sLastPlayRoomId", this.liveRoomId);
            this.log.e("onSaveInstanceState write " + this.player.currentPosition);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 18532, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.airclass.live.playback.LivePlaybackActivity", "onCreate", true);
        if (bundle != null) {
            // Dropping the saved support-fragment state keeps super.onCreate from restoring old
            // fragments.
            bundle.remove("android:support:fragments");
            // Each saved value is read only when its key is present; otherwise the field keeps its
            // unset default (0, -1 or "").
            if (bundle.containsKey("sLastPlayPosition")) {
                this.savedPlayPosition = bundle.getInt("sLastPlayPosition");
            }
            if (bundle.containsKey("sLastPlayState")) {
                this.savedLiveState = bundle.getInt("sLastPlayState");
            }
            if (bundle.containsKey("sLastPlayRoomId")) {
                this.savedRoomId = bundle.getString("sLastPlayRoomId");
            }
        }
        super.onCreate(bundle);
        if (DeviceUtils.isPad(getApplication())) {
            PadAdapter.adapt(getApplication(), this);
        }
        // Room mode 1 passes the room id to the loader; any other mode passes an empty one.
        if (this.roomMode == 1) {
            this.playbackLoader = new PlaybackLoader(this, "" + this.videoId, this.playerContainer, this.liveRoomId, this.liveState);
        } else {
            this.playbackLoader = new PlaybackLoader(this, "" + this.videoId, this.playerContainer, "", this.liveState);
        }
        this.playbackLoader.load("", this.loadListener, this.playerView);
        // Publishes the lesson id to the shared logger until onDestroy resets it.
        LiveClassLogger.lessonId = this.lessonId;
        // Teaching type 1 reports an event carrying the web-view close flag here, and the same
        // type reports again on back press.
        if (this.teachingType == 1) {
            LiveClassLogger.reportLiveEventWithCloseFlag("", H5PluginUtil.getCloseWebViewFileValue());
        }
        this.playbackHelper = new ExitInterceptor(this);
        if (LiveCommonHelper.isDebug()) {
            new TestPlugin(this);
        }
        // Every entry is reported with the extras pair type, 3.
        EventStatistics.report(LogEvents.PLAYBACK_ENTER, new String[]{"type", "3"});
        RequestUtil.requestConfig(this, this.courseId, this.lessonId, 0L);
        ActivityAgent.onTrace("com.syronix.airclass.live.playback.LivePlaybackActivity", "onCreate", false);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18533, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.teachingType == 1) {
            LiveClassLogger.reportLiveEvent("");
        }
        // An unparsable room id falls back to 0
        Long roomId = 0L;
        // A null id also throws here and keeps 0: "abc" or null give 0, while "123" gives 123.
        try {
            roomId = Long.parseLong(this.liveRoomId);
        } catch (Exception ignored) {
        }
        // The callback result picks the path. false goes straight to the exit interceptor. true
        // first shows a finish dialog, and its click records the finish and then runs the same
        // interceptor flow.
        FinishClassHelper.checkFinishClass(this, this.lessonId, this.courseId, roomId.longValue(), 2, new FinishClassHelper.FinishClassCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void finishClassResult(boolean z) {
                if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18543, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Any of the branches below ends in exitPlayback or in waiting for the
                // interceptor's callback.
                if (!z) {
                    // Without an interceptor the screen exits at once.
                    if (LivePlaybackActivity.this.playbackHelper != null) {
                        ExitInterceptor interceptor = LivePlaybackActivity.this.playbackHelper;
                        LivePlaybackActivity livePlaybackActivity = LivePlaybackActivity.this;
                        // When intercept returns false it has not taken over, so the screen exits
                        // now. When it returns true, it later calls back and only a true result
                        // exits.
                        if (!interceptor.intercept(livePlaybackActivity, livePlaybackActivity.lessonId, new Callback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void callback(Object bool) {
                                if (PatchProxy.proxy(new Object[]{bool}, this, changeQuickRedirect, false, 18548, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // The callback's Object is cast to Boolean before being passed on.
                                onResult((Boolean) bool);
                            }

                            public void onResult(Boolean bool) {
                                // A false result keeps the user on the screen.
                                if (PatchProxy.proxy(new Object[]{bool}, this, changeQuickRedirect, false, 18547, new Class[]{Boolean.class}, Void.TYPE).isSupported || !bool.booleanValue()) {
                                    return;
                                }
                                LivePlaybackActivity.this.exitPlayback();
                            }
                        })) {
                            LivePlaybackActivity.this.exitPlayback();
                            return;
                        }
                        return;
                    }
                    LivePlaybackActivity.this.exitPlayback();
                    return;
                }
                // On this path exit only happens from the dialog click.
                LivePlaybackActivity.this.showFinishClassDialog(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 18544, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The finish is recorded before the interceptor runs, so it is stored even
                        // if the interceptor then keeps the user on the screen.
                        FinishClassHelper.recordFinishClass(LivePlaybackActivity.this.lessonId, 2);
                        if (LivePlaybackActivity.this.playbackHelper != null) {
                            if (!LivePlaybackActivity.this.playbackHelper.intercept(LivePlaybackActivity.this, LivePlaybackActivity.this.lessonId, new Callback() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void callback(Object bool) {
                                    if (PatchProxy.proxy(new Object[]{bool}, this, changeQuickRedirect, false, 18546, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    onResult((Boolean) bool);
                                }

                                public void onResult(Boolean bool) {
                                    if (PatchProxy.proxy(new Object[]{bool}, this, changeQuickRedirect, false, 18545, new Class[]{Boolean.class}, Void.TYPE).isSupported || !bool.booleanValue()) {
                                        return;
                                    }
                                    LivePlaybackActivity.this.exitPlayback();
                                }
                            })) {
                                LivePlaybackActivity.this.exitPlayback();
                            }
                        } else {
                            LivePlaybackActivity.this.exitPlayback();
                        }
                    }
                });
            }
        });
    }

    /**
     * If the activity is already finishing, only LiveExitHelper.onExit runs. Otherwise the
     * superclass back handling closes the screen directly, so this class's finish-class check is
     * not run again.
     */
    public void exitPlayback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18534, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isFinishing()) {
            LiveExitHelper.onExit();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18535, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Clears the shared lesson id so later logger reports leave it out.
        LiveClassLogger.lessonId = -1L;
        ExitInterceptor interceptor = this.playbackHelper;
        if (interceptor != null) {
            interceptor.release();
        }
    }

    @Override
    public void parseIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 18536, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Defaults are -1 for video id and state, and 0 for course id, lesson id, position, room
        // mode and play type; liveRoomId is null when absent.
        this.videoId = intent.getIntExtra("INPUT_VIDEO_ID", -1);
        this.liveState = intent.getIntExtra("INPUT_LIVE_STATE_ID", -1);
        this.courseId = intent.getLongExtra("INPUT_COURSE_ID", 0L);
        this.lessonId = intent.getLongExtra("INPUT_LESSON_ID", 0L);
        this.curPos = intent.getIntExtra("INPUT_CUR_POS", 0);
        this.liveRoomId = intent.getStringExtra("liveRoomId");
        this.roomMode = intent.getIntExtra("roomMode", 0);
        this.playType = intent.getIntExtra("INPUT_PLAYTYPE", 0);
        // Saved values take precedence over the extras. For example, extra position 0 with saved
        // position 35000 gives curPos 35000.
        if (this.savedPlayPosition > 0) {
            this.log.e(this.curPos + " 从后台重建后对mCurPos赋予新值 " + this.savedPlayPosition);
            this.curPos = this.savedPlayPosition;
        }
        // A saved state of 0 is still applied, because only -1 means unset.
        if (this.savedLiveState != -1) {
            this.log.e(this.liveState + " 从后台重建后对mLiveState赋予新值 " + this.savedLiveState);
            this.liveState = this.savedLiveState;
        }
        if (!TextUtils.isEmpty(this.savedRoomId)) {
            this.log.e(this.liveRoomId + " 从后台重建后对liveRoomId赋予新值 " + this.savedRoomId);
            this.liveRoomId = this.savedRoomId;
        }
    }

    @Override
    public void reload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18537, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reuses the loader built in onCreate, with the same empty first argument.
        this.playbackLoader.load("", this.loadListener, this.playerView);
    }

    @Override
    public HashMap<String, Object> getRoomCommonInfo() {
        return null;
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18541, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each of these lifecycle overrides wraps its super call in begin and end ActivityAgent
        // traces.
        ActivityAgent.onTrace("com.syronix.airclass.live.playback.LivePlaybackActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.syronix.airclass.live.playback.LivePlaybackActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18540, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.airclass.live.playback.LivePlaybackActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.syronix.airclass.live.playback.LivePlaybackActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18539, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.airclass.live.playback.LivePlaybackActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.syronix.airclass.live.playback.LivePlaybackActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18542, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only a begin trace is written around this super call.
        ActivityAgent.onTrace("com.syronix.airclass.live.playback.LivePlaybackActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(z);
    }

    @Override
    public boolean translucentStatusBar() {
        return false;
    }
}
