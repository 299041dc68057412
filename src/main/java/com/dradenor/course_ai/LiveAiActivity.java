/*
 * Hosts an AI live lesson page. It checks that the launching intent carries positive course and
 * lesson ids with cached room info for that pair, then seeds global statistics, tracking and
 * signalling configuration from that room info. It then hands room behaviour to a
 * LiveAiController. The check in isDateInvalid also fills the id fields and mData, which initData,
 * setCommonParams and the controller read afterwards, so the check must run first. Key,
 * activity-result, network and home events go to the controller when it exists. When the page is
 * rebuilt from saved state, a RestoreHelper dialog is shown shortly after resume, and its callback
 * finishes the page.
 */
package com.dradenor.course_ai;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.baidu.homework.base.Callback;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.livecommon.LiveCommonHelper;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.RoomBaseActivity;
import com.baidu.homework.livecommon.baseroom.RoomData;
import com.baidu.homework.livecommon.baseroom.RoomDataProvider;
import com.baidu.homework.livecommon.baseroom.RoomPort;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.cache.AiRoomDataCache;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo;
import com.baidu.homework.livecommon.baseroom.statistics.RoomStatistics;
import com.baidu.homework.livecommon.cache.offline.OfflineCacheManager;
import com.baidu.homework.livecommon.event.EventStatistics;
import com.baidu.homework.livecommon.event.process.ProcessEventManager;
import com.baidu.homework.livecommon.lcs.LcsConfigManager;
import com.baidu.homework.livecommon.track.TrackParam;
import com.baidu.homework.livecommon.track.TrackParams;
import com.baidu.homework.livecommon.util.DeviceUtils;
import com.baidu.homework.livecommon.util.ScreenAdaptUtil;
import com.baidu.homework.livecommon.util.ToastUtils2;
import com.baidu.homework.router.RoutePage;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.work.debugplugin.DebugPlugin;
import com.syronix.arc.gate.Arc;
import com.syronix.device.LowDeviceChecker;
import com.syronix.model.IsLowDevicePreference;
import com.dradenor.course_ai.signal.LcsConfigUtil;
import com.dradenor.course_ai.utils.AiPathFinder;
import com.dradenor.course_ai.utils.RestoreHelper;
import com.dradenor.lib_teaching_course_ai.R;
import com.dradenor.yike.mvp.container.util.ContainerUtil;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;
import com.dradenor.zms.utils.ZmsUtils;

@RoutePage(name = "aiLivePage", enabled = true)
public class LiveAiActivity extends RoomBaseActivity implements RoomDataProvider {
    /**
     * Redirect hook passed to every PatchProxy.proxy call in this class. When a call reports
     * isSupported, the method returns the proxy's result, or returns early for void methods, and
     * skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Built in buildOrRebuildController from mData. It is null before that and after onDestroy, so
     * every forwarding method checks it first.
     */
    private LiveAiController mPresenter;

    /**
     * Looked up from AiRoomDataCache by isDateInvalid. Once onCreate passes that check, its
     * roomInfo is non-null, which initData and setCommonParams depend on.
     */
    private LiveAiRoomInfo mData;

    /**
     * Created in onCreate with a callback that finishes this page. It is shown by doRestore or
     * forceDoRestore, closed in onStop and set to null in onDestroy.
     */
    private RestoreHelper restoreHelper;

    @Override
    public RoomData getData() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32905, new Class[0], RoomData.class);
        // Returns the same object as getRoomInfo, so callers see null until isDateInvalid has
        // found room info.
        return proxy.isSupported ? (RoomData) proxy.result : getRoomInfo();
    }

    /**
     * These ids are filled from the launch intent by isDateInvalid and stay 0 when the intent is
     * null.
     */
    long lessonId = 0;
    long courseId = 0;
    /**
     * Copied from mData.roomInfo.liveRoomId in initData and used to pick the signalling config
     * item.
     */
    long roomId = 0;

    /**
     * The extra keys here must match those read in isDateInvalid. For example, createIntent(ctx,
     * 12, 34) passes the id test because both values are above zero; it then still needs cached
     * room info for course 12, lesson 34.
     */
    public static Intent createIntent(Context context, long courseId, long lessonId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 32882, new Class[]{Context.class, Long.TYPE, Long.TYPE}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        Intent intent = new Intent(context, LiveAiActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("lessonId", lessonId);
        intent.putExtra("INPUT_NEED_LANDSCAPE", true);
        return intent;
    }

    /**
     * 是否应该显示退出dialog，页面重建时置为true
     */
    private boolean shouldShowQuitDialog = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 32883, new Class[]{Bundle.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.course_ai.LiveAiActivity", "onCreate", true);
        // Saved support-fragment state is removed before super.onCreate, because fragment
        // restoration happens inside that call; removing it afterwards would be too late.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        if (DeviceUtils.needScreenAdapt(getApplication())) {
            ScreenAdaptUtil.adaptScreen(getApplication(), this);
        }
        // Both early exits call finish before restoreHelper or mPresenter exist, so later
        // lifecycle methods must tolerate both being null.
        if (!LiveCommonHelper.getUserService().isLogin()) {
            ToastUtils2.showToast("用户未登录");
            finish();
            ActivityAgent.onTrace("com.dradenor.course_ai.LiveAiActivity", "onCreate", false);
            return;
        }
        Intent intent = getIntent();
        // Besides answering, this call sets lessonId, courseId and mData; initData and
        // resetSomething read mData.roomInfo and rely on it having returned false.
        if (isDateInvalid(intent)) {
            ToastUtils2.showToast("课程信息为空");
            finish();
            ActivityAgent.onTrace("com.dradenor.course_ai.LiveAiActivity", "onCreate", false);
            return;
        }
        initData(intent);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.activity_live_ai, true);
        resetSomething();
        // Whatever the helper reports through this callback ends the whole lesson page.
        restoreHelper = new RestoreHelper(this, courseId, lessonId, new Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 32911, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                LiveAiActivity.this.finish();
            }
        });
        // A non-null state means the system rebuilt the page. The flag then drives the delayed
        // restore dialog in onResume and is what currentIsRestore reports.
        if (savedInstanceState != null) {
            shouldShowQuitDialog = true;
        }
        // Runs after initData so the controller receives room info that has already passed the
        // check.
        buildOrRebuildController();
        // Enabled here and disabled again in onDestroy.
        DebugPlugin.getInstance().setEnabled(true);
        initSkin();
        ActivityAgent.onTrace("com.dradenor.course_ai.LiveAiActivity", "onCreate", false);
    }

    private void initSkin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32884, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Skin paths are derived from the same course and lesson pair that passed the check in
        // isDateInvalid.
        ChangeSkinUtil.initSkin(AiPathFinder.getCourseLessonId(courseId, lessonId), AiPathFinder.getPrePath(courseId, lessonId), AiPathFinder.getPreCurrencyPath(courseId, lessonId));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 32885, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
    }

    private void buildOrRebuildController() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32886, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mPresenter = new LiveAiController(this, this.mData);
    }

    /**
     * Returns true when the page cannot open: the intent is null, either id is not above zero, or
     * the cache has no room info or roomInfo for the pair. The id and cache failures also show a
     * toast here, on top of the one onCreate shows. For example, lessonId 34 with courseId 0 fails
     * the test and returns true without touching the cache.
     */
    private boolean isDateInvalid(Intent intent) {
        Object extra;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 32887, new Class[]{Intent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (intent != null) {
            lessonId = intent.getLongExtra("lessonId", 0);
            courseId = intent.getLongExtra("courseId", 0);
            long currentLessonId = lessonId;
            if (currentLessonId > 0 && courseId > 0) {
                mData = AiRoomDataCache.INSTANCE.getRoomInfo(courseId, currentLessonId);
                LiveAiRoomInfo liveAiRoomInfo = mData;
                if (liveAiRoomInfo == null || (extra = liveAiRoomInfo.roomInfo) == null) {
                    L.e("checkData", "initRoom为空");
                    ToastUtils2.showToast("课程信息验证失败");
                    return true;
                }
                L.e("roomData", "" + this.mData);
                return false;
            }
            L.e("checkData", "bundle中Init为空");
            extra = "课程信息验证失败";
            ToastUtils2.showToast((CharSequence) extra);
            return true;
        }
        return true;
    }

    private void resetSomething() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32888, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setCommonParams();
    }

    /**
     * Writes into the shared COMMON parameter set, which onDestroy clears. Most values come from
     * mData.roomInfo, while isContainer is decided from the intent ids.
     */
    private void setCommonParams() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32889, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventStatistics.putParam(EventStatistics.COMMON, "uid", "" + LiveCommonHelper.getUserInfo().getUid());
        EventStatistics.putParam(EventStatistics.COMMON, "avn", LiveCommonHelper.getAppVersionName());
        EventStatistics.putParam(EventStatistics.COMMON, "courseId", "" + this.mData.roomInfo.courseId);
        EventStatistics.putParam(EventStatistics.COMMON, "lessonId", "" + this.mData.roomInfo.lessonId);
        EventStatistics.putParam(EventStatistics.COMMON, "whether_playback", "0");
        EventStatistics.putParam(EventStatistics.COMMON, "liveRoomId", "" + this.mData.roomInfo.liveRoomId);
        EventStatistics.putParam(EventStatistics.COMMON, "isContainer", ContainerUtil.isUseContainer(this.courseId, this.lessonId) ? "1" : "0");
        EventStatistics.putParam(EventStatistics.COMMON, "isOfflineLocal", OfflineCacheManager.Companion.getInstance().isOfflineLocal() ? "1" : "0");
    }

    private void initData(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 32890, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sets a process-wide static flag; nothing in this class sets it back.
        ZmsUtils.use_player_branch = true;
        L.e(this.TAG, "直播课上AI课时强制使用流媒体新分支");
        this.roomId = this.mData.roomInfo.liveRoomId;
        EventStatistics.putExtraParam("liveRoomExtraInfo", this.mData.roomInfo.liveRoomExtraInfo);
        // Reset first so parameters left over from an earlier room do not mix with the three added
        // below.
        TrackParams.reset();
        TrackParams.add(new TrackParam("liveRoomId", Long.valueOf(this.roomId)));
        TrackParams.add(new TrackParam("lessonId", Long.valueOf(this.lessonId)));
        TrackParams.add(new TrackParam("courseId", Long.valueOf(this.courseId)));
        // lessonId is always above zero on this path because isDateInvalid required it, so the
        // fallback string is not reached from onCreate.
        Arc.logUpdateLessonID(this.lessonId == 0 ? "233" : String.valueOf(this.lessonId));
        // The config item is chosen by roomId from the room's config list, then converted and
        // installed in the global LcsConfigManager.
        LiveAiRoomInfo.LcsConfigItem lcConfig = LcsConfigUtil.getLcConfig(this.roomId, this.mData.lcsConfig);
        LcsConfigManager.getInstance().setConfig(LcsConfigUtil.convertLcsConfig(lcConfig));
        // Only ever stores true. A device not judged low leaves any value stored earlier
        // unchanged.
        if (LowDeviceChecker.isLowDevice(getApplicationContext())) {
            PreferenceUtils.setBoolean(IsLowDevicePreference.IS_LOW_DEVICE_PREFERENCE, true);
        }
    }

    private void testData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32891, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.mData == null) {
            this.mData = new LiveAiRoomInfo();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32892, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.course_ai.LiveAiActivity", "onResume", true);
        super.onResume();
        // The restore check and audio request run 800 ms after every resume, not just the first.
        // So a rebuilt page can show the restore dialog again after each return to the foreground,
        // since onStop closes it and the flag stays set.
        postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32912, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                RoomBaseActivity.L.e(LiveAiActivity.this.TAG, "onResume，判断shouldShowQuitDialog = " + LiveAiActivity.this.shouldShowQuitDialog);
                LiveAiActivity.this.mIsWindowAttach = true;
                LiveAiActivity.this.doRestore();
                LiveAiActivity.this.muteOtherAppAudio();
            }
        }, 800L);
        ActivityAgent.onTrace("com.dradenor.course_ai.LiveAiActivity", "onResume", false);
    }

    private void doRestore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32893, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shows the dialog only for a page rebuilt from saved state. forceDoRestore is the path
        // that ignores this flag.
        if (this.shouldShowQuitDialog) {
            this.restoreHelper.show();
        }
    }

    private void muteOtherAppAudio() {
        AudioManager audioManager;
        // Returns early when mIsStop is set, for example when the page stopped during the 800 ms
        // delay, or when no audio service is returned.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32894, new Class[0], Void.TYPE).isSupported || this.mIsStop || (audioManager = (AudioManager) getSystemService("audio")) == null) {
            return;
        }
        // No focus listener is passed, so later focus changes are not observed here.
        if (audioManager.requestAudioFocus(null, 3, 2) == 1) {
            L.e(this.TAG, "静音其它app成功 ");
        }
    }

    @Override
    public RoomPort.PortData getPortData() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32895, new Class[0], RoomPort.PortData.class);
        if (proxy.isSupported) {
            return (RoomPort.PortData) proxy.result;
        }
        // Both ids fall back to 0 when mData is null, for instance when called before
        // isDateInvalid has run.
        LiveAiRoomInfo courseRoomInfo = this.mData;
        long portLessonId = 0;
        long portCourseId = courseRoomInfo == null ? 0L : courseRoomInfo.roomInfo.courseId;
        LiveAiRoomInfo lessonRoomInfo = this.mData;
        if (lessonRoomInfo != null) {
            portLessonId = lessonRoomInfo.roomInfo.lessonId;
        }
        return new RoomPort.PortData(portCourseId, portLessonId);
    }

    public LiveAiRoomInfo getRoomInfo() {
        return this.mData;
    }

    @Override
    public void forceDoRestore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32896, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The null check covers calls made before onCreate creates the helper, after an early
        // exit, or after onDestroy.
        RestoreHelper restoreHelper = this.restoreHelper;
        if (restoreHelper != null) {
            restoreHelper.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 32897, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The controller gets the first chance to consume the key. The base class handles it only
        // when there is no controller or the controller returns false.
        LiveAiController liveAiController = this.mPresenter;
        if (liveAiController == null || !liveAiController.onKeyDown(keyCode, event)) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 32898, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base class runs first, then the controller, so both see every result.
        super.onActivityResult(requestCode, resultCode, data);
        LiveAiController liveAiController = this.mPresenter;
        if (liveAiController != null) {
            liveAiController.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onNetChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32899, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LiveAiController liveAiController = this.mPresenter;
        if (liveAiController != null) {
            liveAiController.onNetChange();
        }
    }

    @Override
    public void onHomeKeyEnent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32900, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The statistics event is sent even when no controller exists.
        super.onHomeKeyEnent();
        LiveAiController liveAiController = this.mPresenter;
        if (liveAiController != null) {
            liveAiController.onHomeKeyEvent();
        }
        RoomStatistics.send(RoomStatistics.HOME_KEY, this.courseId, this.lessonId);
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32901, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Exceptions from the base detach handler are printed and swallowed, so detaching never
        // ends the process.
        try {
            super.onDetachedFromWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32902, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        // Closing on every stop keeps the dialog from staying open in the background; the next
        // resume can show it again.
        RestoreHelper restoreHelper = this.restoreHelper;
        if (restoreHelper != null) {
            restoreHelper.close();
        }
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32903, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs on every finish, including the early exits in onCreate and the restore callback, so
        // tracking parameters do not outlive the page.
        super.finish();
        TrackParams.clear();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32904, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Tears down process-wide state set up during creation. Setting the controller and helper
        // to null makes later forwarding calls do nothing.
        super.onDestroy();
        EventStatistics.clearParams(EventStatistics.COMMON);
        EventStatistics.clearAll();
        ProcessEventManager.release();
        ChangeSkinUtil.clear();
        DebugPlugin.getInstance().setEnabled(false);
        this.restoreHelper = null;
        this.mPresenter = null;
    }

    @Override
    public boolean currentIsRestore() {
        // True only when the page was rebuilt from saved state; nothing in this class clears the
        // flag after the dialog shows.
        return this.shouldShowQuitDialog;
    }

    @Override
    public void doRestoreForH5Container(long switchId) {
    }

    @Override
    public LiveBaseActivity getContext() {
        return this;
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32909, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.course_ai.LiveAiActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.dradenor.course_ai.LiveAiActivity", "onRestart", false);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32908, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.course_ai.LiveAiActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.dradenor.course_ai.LiveAiActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 32910, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.course_ai.LiveAiActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
