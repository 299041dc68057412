/*
 * Hosts the permission check screen: onCreate sets up a full-screen, keep-awake landscape window
 * and places a PermissionFragment into the root container. The fragment's downData, built from the
 * launching intent, supplies the course and lesson ids that the back, restart and stop handlers
 * use for leave reports and enter-room tracking. Each of those steps is skipped while downData is
 * still null. The static isEnterPermission lets callers ask whether camera or microphone access is
 * still lacking.
 */
package com.dradenor.yike.mvp.plugin.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;

import com.baidu.homework.livecommon.room.page.RoomPage;
import com.baidu.homework.livecommon.baseroom.enterroom.statistics.MixRoomStatistics;
import com.baidu.homework.livecommon.baseroom.enterroom.statistics.EnterRoomStatistics;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.util.DeviceUtils;
import com.baidu.homework.livecommon.util.ImmersiveUtils;
import com.baidu.homework.livecommon.util.ActivityFixUtils;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.router.ServiceFactory;
import com.dradenor.yike.mvp.EntryLiveProcessActivity;

public class PermissionActivity extends EntryLiveProcessActivity implements RoomPage {
    public static ChangeQuickRedirect changeQuickRedirect;

    private PermissionFragment checkFragment;

    // True when camera or microphone permission is still missing
    public static boolean isEnterPermission(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 46094, new Class[]{Activity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // If the permission service cannot be found, the method falls through to true and treats
        // the permissions as missing.
        IPermissionCheckService service = ServiceFactory.getService(IPermissionCheckService.class);
        // Camera and microphone must both be held; lacking either one returns true.
        if (service != null && service.hasPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 46095, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Start and end trace markers wrap the whole creation, so the measured span covers the
        // super call, the device fix and the view setup.
        ActivityAgent.onTrace("com.dradenor.yike.mvp.plugin.permission.PermissionActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        // The activity fix runs only on devices the utility flags, and only after super.onCreate
        // has run.
        if (DeviceUtils.needsActivityFix(getApplication())) {
            ActivityFixUtils.apply(getApplication(), this);
        }
        // Window flags and orientation are set before initView calls setContentView.
        setPageParams();
        initView();
        ActivityAgent.onTrace("com.dradenor.yike.mvp.plugin.permission.PermissionActivity", "onCreate", false);
    }

    private void setPageParams() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46096, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        ImmersiveUtils.hideSystemBars(getWindow().getDecorView());
        // Orientation is forced to landscape however the device is held.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46097, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setContentView(R.layout.mvp_activity_permission_check_layout);
        setTitleVisible(false);

        // The fragment is kept in checkFragment so the lifecycle handlers can read its downData.
        checkFragment = PermissionFragment.newInstance();
        // commitAllowingStateLoss lets the transaction go through even after the activity state
        // has been saved, where a plain commit would throw.
        getSupportFragmentManager().beginTransaction().replace(R.id.mvp_permission_activity_root,
                checkFragment).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46098, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super runs first, so the screen is already closing when the reports are sent; nothing is
        // reported if the fragment has not yet built its downData.
        super.onBackPressed();
        if (checkFragment != null && checkFragment.downData != null) {
            long cid = checkFragment.downData.courseId;
            long lid = checkFragment.downData.lessonId;

            // The leave report always carries reason code 5 and the fixed label for this screen's
            // back key.
            EnterRoomStatistics.reportLeave(cid, lid, 5, "权限页返回键");
            // Mixed rooms report through MixRoomStatistics and all other rooms through RoomReport,
            // both with the PERMISSION_BACK event.
            if (RoomData.isMixRoom(cid, lid)) {
                MixRoomStatistics.report(MixRoomStatistics.PERMISSION_BACK, cid, lid);
            } else {
                com.baidu.homework.livecommon.baseroom.report.RoomReport.report(com.baidu.homework.livecommon.baseroom.report.RoomReport.PERMISSION_BACK, cid, lid);
            }
        }
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46099, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.mvp.plugin.permission.PermissionActivity", "onRestart", true);
        super.onRestart();
        // Restart tracking and stop tracking both pass the value 4 along with the course and
        // lesson ids.
        if (checkFragment != null && checkFragment.downData != null) {
            com.baidu.homework.livecommon.baseroom.enterroom.track.EnterRoomTracker.trackRestart(checkFragment.downData.courseId,
                    checkFragment.downData.lessonId, 4);
        }
        ActivityAgent.onTrace("com.dradenor.yike.mvp.plugin.permission.PermissionActivity", "onRestart", false);
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46100, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        if (checkFragment != null && checkFragment.downData != null) {
            // isFinishing is passed so the tracker learns whether the stop comes from the screen
            // closing or only from it being hidden.
            com.baidu.homework.livecommon.baseroom.enterroom.track.EnterRoomTracker.trackStop(checkFragment.downData.courseId,
                    checkFragment.downData.lessonId, 4, isFinishing());
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46102, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.mvp.plugin.permission.PermissionActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.dradenor.yike.mvp.plugin.permission.PermissionActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46101, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.mvp.plugin.permission.PermissionActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.dradenor.yike.mvp.plugin.permission.PermissionActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 46103, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.mvp.plugin.permission.PermissionActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
