/*
 * Runs a camera barcode-scanning screen. It checks for camera permission, opens the camera once
 * its preview surface exists, receives decoded text, and sends that text to a server check whose
 * answer decides which URL is opened. onCreate builds the views and then either starts the preview
 * or shows one of two permission dialogs. onResume repeats the preview start, and onPause drops
 * the decode handler and closes the camera. The surfaceReady flag links the SurfaceHolder
 * callbacks to startPreview, and failures go through showMessage, which queues a preview restart
 * on the decode handler. Most methods first call PatchProxy.proxy and return at once when it
 * reports the call as supported.
 */
package com.syronix.yike.scan.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetworkClient;
import com.baidu.homework.common.ui.util.DisplayUtils;
import com.baidu.homework.common.ui.dialog.LoadingDialog;
import com.baidu.homework.common.utils.DeviceUtils;
import com.baidu.homework.common.utils.NetworkUtils;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.livecommon.util.JsonUtils;
import com.baidu.homework.livecommon.util.ToastUtils2;
import com.baidu.homework.permission.api.IPermissionApplyService;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.yike.scan.BeepManager;
import com.syronix.yike.scan.ScanConfig;
import com.syronix.yike.scan.camera.CameraManager;
import com.syronix.yike.scan.decode.DecodeHandler;
import com.syronix.yike.scan.decode.InactivityTimer;
import com.syronix.yike.scan.log.ScanLogger;
import com.syronix.yike.scan.filter.ScanFilter;
import com.syronix.yike.scan.permission.PermissionStore;
import com.syronix.yike.scan.model.SCCheckInfo;
import com.syronix.yike.scan.model.SCResult;
import com.syronix.yike.scan.view.AutoFitSurfaceView;
import com.syronix.yike.scan.view.ViewfinderView;
import com.dradenor.lib_qrcode.R;
import com.dradenor.router.ServiceFactory;

import java.util.List;
import java.util.Vector;

/**
 * Implements SurfaceHolder.Callback so that startPreview can register this activity on the preview
 * surface and let surfaceCreated open the camera.
 */
public class ScanCodeActivity extends Activity implements SurfaceHolder.Callback {
    /**
     * Static and read by every PatchProxy.proxy guard in this class, including those inside its
     * anonymous classes, which resolve the name to this outer field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private AutoFitSurfaceView surfaceView;
    private ViewfinderView viewfinderView;
    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;
    private DecodeHandler decodeHandler;
    /**
     * Handed to the DecodeHandler constructor. startPreview sets this and characterSet to null,
     * and nothing else in the class assigns them, so the handler always receives nulls.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private ImageView resultImage;
    private ImageView scanLine;//扫描线
    private FrameLayout scanLayout;//扫描框布局
    private ConstraintLayout constraintLayout;
    private Animation resultAnimation;
    /**
     * True between surfaceCreated and surfaceDestroyed. startPreview reads it to choose between
     * opening the camera now and waiting for the surface callback.
     */
    private boolean surfaceReady;
    private ImageView backButton;
    // 扫描成功后的结果
    private String scanResult;
    // 是否已展示过扫描成功
    private boolean scanSuccess = false;
    /**
     * Limits the camera-ready logging to the first successful open in this activity instance,
     * although the camera is reopened on each resume.
     */
    private boolean cameraInitialized = false;
    /**
     * Holds the creation time in milliseconds as text. Every ScanLogger call passes it so that one
     * visit's events can be grouped.
     */
    private String scanSessionId;

    /**
     * Orientation is requested before super.onCreate and before initViews loads a layout:
     * landscape on pad, portrait otherwise. surfaceCreated relies on this choice when it orders
     * the aspect-ratio arguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 29871, new Class[]{Bundle.class}, Void.TYPE).isSupported)
            return;
        ActivityAgent.onTrace("com.syronix.yike.scan.activity.ScanCodeActivity", "onCreate", true);

        if (ScanConfig.isPad()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);

        // 生成会话ID
        scanSessionId = String.valueOf(System.currentTimeMillis());
        // Records the start of the session before any permission or camera status is logged under
        // the same id.
        ScanLogger.logSessionStart(scanSessionId);

        // 先初始化UI，再检查相机权限
        initViews();

        // Views must already exist here, because a granted permission leads straight into
        // startPreview, which reads surfaceView, scanLine, scanLayout and constraintLayout.
        checkCameraPermission();

        // 初始化有关结果UI
        initResultViews();

        // Cleared explicitly so that a new activity treats the surface as unusable until
        // surfaceCreated reports it.
        surfaceReady = false;

        // Created last. onDestroy shuts it down without a null check, and handleDecode reports
        // activity to it.
        inactivityTimer = new InactivityTimer(this);
        ActivityAgent.onTrace("com.syronix.yike.scan.activity.ScanCodeActivity", "onCreate", false);
    }

    /**
     * 初始化成功后结果的UI
     */
    private void initResultViews() {
        // Prepares the success feedback: the beep manager and the result animation. The listener
        // hides resultImage when the animation ends, so handleDecode only has to show the image
        // and start the animation.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29872, new Class[0], Void.TYPE).isSupported)
            return;
        beepManager = new BeepManager();
        beepManager.setup(this);
        resultAnimation = AnimationUtils.loadAnimation(this, R.anim.sc_result_anim);
        resultAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 29896, new Class[]{Animation.class}, Void.TYPE).isSupported)
                    return;
                resultImage.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 检查与申请相机权限
     * 注意onCreate中需先初始化扫描相关UI
     */
    private void checkCameraPermission() {
        // Makes a three-way choice. If the permission is held, it clears the stored refusal flag
        // and starts the preview. If it is not held and a refusal was stored, it shows the
        // settings dialog; otherwise it shows the rationale dialog. When the service lookup
        // returns null, none of these paths runs.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29873, new Class[0], Void.TYPE).isSupported)
            return;
        IPermissionCheckService permissionCheckService = ServiceFactory.getService(IPermissionCheckService.class);
        if (permissionCheckService != null) {
            // 检查是否已有相机权限
            if (permissionCheckService.hasPermissions(Manifest.permission.CAMERA)) {
                // 已有权限，重置拒绝状态
                PermissionStore.INSTANCE.setPermissionRequested(false);
                // 开始扫码
                startPreview();
            } else {
                // 检查用户是否已拒绝过权限
                if (PermissionStore.INSTANCE.isPermissionRequested()) {
                    // 拒绝过，引导去系统设置页面开启权限
                    showGoToSettingsDialog();
                } else {
                    // 没有拒绝过，用自定义弹框说明理由申请权限
                    showPermissionRationaleDialog();
                }
            }
        }
    }

    private void initViews() {
        // Sets up an immersive status bar and applies a grey tint only when no status bar color is
        // set. It then loads the pad or phone layout. CameraManager.init here must come before the
        // getInstance calls in openCameraDriver, surfaceCreated and onPause.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29874, new Class[0], Void.TYPE).isSupported)
            return;
        // 设置半透明状态栏
        DeviceUtils.initImmersive(this);

        if (!DeviceUtils.hasStatusBarColor(this)) {
            DeviceUtils.setStatusBarColor(this, Color.parseColor("#88888888"));
        }

        // 设置横竖屏布局
        int layoutId = ScanConfig.isPad() ? R.layout.activity_scanner_pad : R.layout.activity_scanner_phone;
        setContentView(layoutId);
        CameraManager.init(getApplication());
        surfaceView = (AutoFitSurfaceView) findViewById(R.id.scanner_view);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_content);
        resultImage = (ImageView) findViewById(R.id.iv_sc_circle);
        constraintLayout = (ConstraintLayout) findViewById(R.id.sc_constrain);
        scanLayout = (FrameLayout) findViewById(R.id.fl_scan);
        scanLine = (ImageView) findViewById(R.id.iv_scan);

        backButton = (ImageView) findViewById(R.id.scanner_toolbar_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29897, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                Log.d("CaptureActivity", "点击返回:isScanSuc=" + scanSuccess);
                // 如果扫描成功但用户主动退出，记录扫描结果
                if (scanSuccess && !TextUtils.isEmpty(scanResult)) {
                    // scanSuccess is set in handleDecode and cleared only by the network
                    // callbacks. Text whose request has not answered, or was never sent, is
                    // therefore logged here with code -999 before the screen closes.
                    ScanLogger.logResult(scanSessionId, scanResult, -999);
                }
                finish();
            }
        });

        FrameLayout titleLayout = (FrameLayout) findViewById(R.id.title_layout);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) titleLayout.getLayoutParams();
        int statusHeight = DeviceUtils.getStatusBarHeight(this);
        // Falls back to 28dp when the reported status bar height is zero or negative. The top
        // margin then places the title below the translucent status bar.
        if (statusHeight <= 0) {
            statusHeight = DisplayUtils.dpToPx(28.0F);
        }
        layoutParams.setMargins(0, statusHeight, 0, 0);
    }

    /**
     * 开始扫描线动画
     */
    private void startScanLineAnimation() {
        // Starts the looping scan line only once the camera permission is present. If the check
        // service itself is missing, the animation still starts.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29875, new Class[0], Void.TYPE).isSupported)
            return;
        // 检查相机权限，没有权限不开始动画
        IPermissionCheckService permissionCheckService = ServiceFactory.getService(IPermissionCheckService.class);
        if (permissionCheckService != null && !permissionCheckService.hasPermissions(Manifest.permission.CAMERA)) {
            return;
        }

        // startPreview runs on every onResume, so returning early while an animation is attached
        // keeps the line from jumping back to its start.
        if (scanLine.getAnimation() != null) return;

        constraintLayout.setVisibility(View.VISIBLE);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) scanLayout.getLayoutParams();
        int w = layoutParams.width;
        int swidth = DisplayUtils.getScreenWidth();
        // Centers a square of side w on the whole screen. For example, a 1080x2340 screen with w
        // 720 gives a left margin of (1080-720)/2 = 180 and a top margin of (2340-720)/2 = 810.
        int leftMargin = (swidth - w) / 2;
        int topMargin = (DisplayUtils.getScreenHeight() - w) / 2;
        layoutParams.topMargin = topMargin;
        layoutParams.leftMargin = leftMargin;

        TranslateAnimation scanLineAnimation;
        // The line travels from 57dp above its resting position to 258dp below it on pad, or to
        // 208dp below it on phone.
        if (ScanConfig.isPad()) {
            scanLineAnimation = new TranslateAnimation(0, 0,
                    -DisplayUtils.dpToPx(57.0F), DisplayUtils.dpToPx(258.0F));
        } else {
            scanLineAnimation = new TranslateAnimation(0, 0,
                    -DisplayUtils.dpToPx(57.0F), DisplayUtils.dpToPx(208.0F));
        }

        // Each pass takes 2200 ms at constant speed, jumps back to the top and repeats until
        // onDestroy clears the animation.
        scanLineAnimation.setDuration(2200);
        scanLineAnimation.setRepeatCount(Animation.INFINITE);
        scanLineAnimation.setRepeatMode(Animation.RESTART);
        Interpolator interpolator = new LinearInterpolator();
        scanLineAnimation.setInterpolator(interpolator);
        scanLine.setVisibility(View.VISIBLE);
        scanLine.startAnimation(scanLineAnimation);
    }

    /**
     * 显示权限说明弹框（首次申请）
     * 用户同意后调用公共权限申请service弹系统权限申请弹框
     * 用户拒绝则Activity关闭
     */
    private void showPermissionRationaleDialog() {
        // Shows a dialog that cannot be dismissed. "不允许" logs status 100 and closes the screen;
        // "允许" passes a granted action and a denied action to the permission apply service for the
        // camera permission.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29876, new Class[0], Void.TYPE).isSupported)
            return;
        // 获取权限申请服务
        final IPermissionApplyService permissionApplyService = ServiceFactory.getService(IPermissionApplyService.class);

        new LoadingDialog().setContext(this)
                .setTitle("请求开启相机权限")
                .setMessage("需要你开启相机使用权限，才能帮助你完成二维码扫描")
                .setLeftButtonText("不允许")
                .setRightButtonText("允许")
                .setListener(new LoadingDialog.ButtonClickListener() {
                    @Override
                    public void OnLeftButtonClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29898, new Class[0], Void.TYPE).isSupported)
                            return;
                        ScanLogger.logStatus(scanSessionId, 100);
                        finish();
                    }

                    @Override
                    public void OnRightButtonClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29899, new Class[0], Void.TYPE).isSupported)
                            return;
                        // 用户同意后，弹系统权限申请弹框
                        permissionApplyService.checkPermission(new com.yanzhenjie.permission.Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 29901, new Class[]{List.class}, Void.TYPE).isSupported)
                                    return;
                                // Delegates to a private helper in the same anonymous action,
                                // which also goes through its own PatchProxy guard.
                                handleGranted(data);
                            }

                            private void handleGranted(List<String> data) {
                                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 29900, new Class[]{List.class}, Void.TYPE).isSupported)
                                    return;
                                // 已授予权限，开始预览
                                startPreview();
                            }
                        }, new com.yanzhenjie.permission.Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 29903, new Class[]{List.class}, Void.TYPE).isSupported)
                                    return;
                                handleDenied(data);
                            }

                            private void handleDenied(List<String> data) {
                                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 29902, new Class[]{List.class}, Void.TYPE).isSupported)
                                    return;
                                // 记录用户已拒绝权限
                                PermissionStore.INSTANCE.setPermissionRequested(true);
                                showGoToSettingsDialog();
                            }
                        }, Manifest.permission.CAMERA);
                    }
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .show();
    }

    /**
     * 显示引导去设置页面的弹框（已拒绝过权限）
     * 用户同意后跳转系统设置页面，结果回调中检查权限，无则退出
     */
    private void showGoToSettingsDialog() {
        // Cancel logs status 100 and closes the screen. "去开启" opens the system settings page, and
        // the callback closes the screen if the camera permission is still missing afterwards.
        // When the permission was granted, the callback does nothing, and starting the preview is
        // left to onResume as the screen returns to the foreground.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29877, new Class[0], Void.TYPE).isSupported)
            return;
        // 获取权限申请服务
        final IPermissionApplyService permissionApplyService = ServiceFactory.getService(IPermissionApplyService.class);

        new LoadingDialog().show(this, "你还未开启相机权限", "取消", "去开启",
                new LoadingDialog.ButtonClickListener() {
                    @Override
                    public void OnLeftButtonClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29904, new Class[0], Void.TYPE).isSupported)
                            return;
                        // 点击取消，退出页面
                        ScanLogger.logStatus(scanSessionId, 100);
                        finish();
                    }

                    @Override
                    public void OnRightButtonClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29905, new Class[0], Void.TYPE).isSupported)
                            return;
                        // 点击去开启，跳转系统设置
                        permissionApplyService.startSystemSettingPageForResult(new IPermissionApplyService.SettingAction() {
                            @Override
                            public void onAction() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29906, new Class[0], Void.TYPE).isSupported)
                                    return;
                                // 从设置页面返回后，仍未开启权限则退出页面
                                IPermissionCheckService permissionCheckService = ServiceFactory.getService(IPermissionCheckService.class);
                                if (permissionCheckService != null && !permissionCheckService.hasPermissions(Manifest.permission.CAMERA)) {
                                    finish();
                                }
                            }
                        });
                    }
                }, "需要你开启相机使用权限，才能帮助你完成二维码扫描", false, false, null);
    }

    private void startPreview() {
        // If the surface is already live, it opens the camera now. Otherwise it registers this
        // activity as a surface callback so that surfaceCreated opens the camera later. onResume
        // calls this without a permission check; only the scan line animation checks the
        // permission itself.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29878, new Class[0], Void.TYPE).isSupported)
            return;
        if (surfaceView != null) {
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            if (surfaceReady) {
                openCameraDriver(surfaceHolder);
            } else {
                surfaceHolder.addCallback(this);
                surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            }
            decodeFormats = null;
            characterSet = null;
            startScanLineAnimation();
        }
    }

    @Override
    public void onResume() {
        // Pairs with onPause: each resume calls startPreview again, and openCameraDriver builds a
        // new decode handler because onPause nulled the old one.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29879, new Class[0], Void.TYPE).isSupported)
            return;
        ActivityAgent.onTrace("com.syronix.yike.scan.activity.ScanCodeActivity", "onResume", true);
        super.onResume();
        startPreview();
        ActivityAgent.onTrace("com.syronix.yike.scan.activity.ScanCodeActivity", "onResume", false);
    }

    @Override
    public void onPause() {
        // The handler is quit and then stripped of any pending restart so the restart cannot run
        // against a stopped decoder. Nulling it makes showMessage skip scheduling and lets
        // openCameraDriver create a new one. The camera driver is closed after that.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29880, new Class[0], Void.TYPE).isSupported)
            return;
        super.onPause();
        if (decodeHandler != null) {
            decodeHandler.quit();
            decodeHandler.removeCallbacks(restartPreviewRunnable);
            decodeHandler = null;
        }
        CameraManager.getInstance().closeDriver();
    }

    @Override
    public void onBackPressed() {
        // The base class handles finishing. The log then records scanSuccess; unlike the toolbar
        // back button, this path does not log the pending result.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29881, new Class[0], Void.TYPE).isSupported)
            return;
        super.onBackPressed();
        Log.i("CaptureActivity", "onBackPressed:isScanSuc=" + scanSuccess);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29882, new Class[0], Void.TYPE).isSupported)
            return;
        // The timer is shut down before super.onDestroy. The beep manager is released only if it
        // exists, and the scan line animation is cleared last.
        inactivityTimer.shutdown();
        super.onDestroy();
        if (beepManager != null) {
            beepManager.close();
        }
        scanLine.clearAnimation();
    }


    public void handleDecode(Result rawResult, Bitmap barcode) {
        // Entry point for a decoded barcode; the result's text and the captured bitmap arrive
        // together.
        if (PatchProxy.proxy(new Object[]{rawResult, barcode}, this, changeQuickRedirect, false, 29883, new Class[]{Result.class, Bitmap.class}, Void.TYPE).isSupported)
            return;
        // Set before any check, so a back press during the network round trip, or after the early
        // returns below, logs the text.
        scanSuccess = true;
        String result = rawResult.getText();
        scanResult = result;
        // Without a network connection, the screen shows a message, which also queues a restart in
        // 3 s, logs code 300 and stops before the filter or any request.
        if (!NetworkUtils.isNetworkConnected()) {
            showMessage("网络异常，请检查网络后重试");
            ScanLogger.logResult(scanSessionId, result, 300);
            return;
        }
        // A filtered result returns silently: no log, no beep and no restart is queued from here.
        if(ScanFilter.INSTANCE.isFiltered(ScanCodeActivity.this,result)){
            return;
        }
        inactivityTimer.onActivity();

        // 记录识别结果
        ScanLogger.logResult(scanSessionId, result, 0);
        Log.d("CaptureActivity", "handleDecode:" + result);
        beepManager.playBeepSoundAndVibrate();

        // The result image is shown and animated; the animation listener hides it again when the
        // animation ends.
        resultImage.setVisibility(View.VISIBLE);
        resultImage.startAnimation(resultAnimation);
        // Empty text is logged with code 400 and shown as a toast. showMessage is not used, so no
        // restart is queued on this path.
        if (TextUtils.isEmpty(result)) {
            ScanLogger.logResult(scanSessionId, "Scan failed!", 400);
            ToastUtils2.showToast("Scan failed!");
        } else {
            // 记录开始解码
            ScanLogger.logDecodeStart(scanSessionId);
            // The request is built from the raw text; the success and error listeners below are
            // the only places that reset scanSuccess.
            NetworkClient.send(ScanCodeActivity.this,
                    SCCheckInfo.Factory.create(result),
                    new NetworkClient.SuccessListener<String>() {
                        @Override
                        public void onResponse(String response) {
                            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 29907, new Class[]{String.class}, Void.TYPE).isSupported)
                                return;
                            Log.d("CaptureActivity", "onResponse:" + response);
                            try {
                                SCResult scResult = JsonUtils.getGson().fromJson(response, SCResult.class);
                                // When errNo is 0 and data is present, the response is logged with
                                // code 0 and the server's qrCodeUrl is opened. When data is
                                // absent, the raw scanned text is opened instead and no response
                                // is logged. Neither path queues a restart.
                                if (scResult.errNo == 0) {
                                    // 记录解码成功
                                    if (scResult.data != null) {    //如果服务端返回了结果
                                        ScanLogger.logResponse(scanSessionId, result, 0);
                                        LiveHelper.openUrl(ScanCodeActivity.this, scResult.data.qrCodeUrl);
                                    } else {
                                        LiveHelper.openUrl(ScanCodeActivity.this, result);
                                    }
                                } else {
                                    // 记录解码失败
                                    ScanLogger.logResponse(scanSessionId, result, scResult.errNo);
                                    // Any other errNo is logged with that code, and the server
                                    // message is shown through showMessage, which queues a
                                    // restart.
                                    showMessage(scResult.errMsg);
                                }
                            } catch (Exception e) { // json转换失败情况
                                // Catches parse failures and also a null parse result, since
                                // reading errNo on null throws inside the try.
                                showMessage("服务器异常");
                                e.printStackTrace();
                            }
                            // Cleared after every response branch, so the back button stops
                            // logging this result.
                            scanSuccess = false;
                        }
                    }, new NetworkClient.ErrorListener() {
                        @Override
                        public void onErrorResponse(NetError error) {
                            if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 29909, new Class[]{NetError.class}, Void.TYPE).isSupported)
                                return;
                            Log.e("CaptureActivity", "onErrorResponse:" + error.getErrorCode() + ",msg=" + error.getMessage());
                            // Shows the error code's description; showMessage also queues a
                            // restart.
                            showMessage(error.getErrorCode().getErrorInfo());
                            scanSuccess = false;
                        }
                    });
        }
    }

    /**
     * 失败时Toast提示，延时后重新开始识别
     **/
    private void showMessage(String message) {
        // Shows a toast and, if a decode handler exists, replaces any pending restart with a new
        // one 3000 ms later. Repeated failures therefore leave only one restart pending.
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 29884, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        ToastUtils2.showToast((CharSequence) message);
        // 页面暂停后解码Handler已释放
        if (decodeHandler == null) {
            return;
        }
        decodeHandler.removeCallbacks(restartPreviewRunnable);
        //闪烁框后重新开始识别
        decodeHandler.postDelayed(restartPreviewRunnable, 3000);
    }

    /**
     * Kept as a single field instance so that the removeCallbacks calls in showMessage and onPause
     * can find and cancel it. It runs on the decode handler's looper and asks that handler to
     * restart the preview.
     */
    private Runnable restartPreviewRunnable = new Runnable() {
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29910, new Class[0], Void.TYPE).isSupported)
                return;
            decodeHandler.restartPreview();
        }
    };

    private void openCameraDriver(SurfaceHolder surfaceHolder) {
        // If opening the camera throws, the code logs status 200, shows a toast and returns
        // without creating a decode handler. On success, readiness is logged once, and a handler
        // is created only if none exists.
        if (PatchProxy.proxy(new Object[]{surfaceHolder}, this, changeQuickRedirect, false, 29885, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported)
            return;
        try {
            CameraManager.getInstance().openDriver(surfaceHolder);
            // 记录相机初始化成功
            if (!cameraInitialized) {
                cameraInitialized = true;
                ScanLogger.logStatus(scanSessionId, 0);
                ScanLogger.logCameraReady(scanSessionId);
            }
        } catch (Exception ioe) {
            // 记录相机初始化失败
            ScanLogger.logStatus(scanSessionId, 200);
            ToastUtils2.showToast("相机打开失败，请检查相机权限或是否被其他应用占用");
            return;
        }
        if (decodeHandler == null) {
            decodeHandler = new DecodeHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Only logs; size or format changes do not reopen the camera.
        if (PatchProxy.proxy(new Object[]{holder, format, width, height}, this, changeQuickRedirect, false, 29886, new Class[]{SurfaceHolder.class, int.class, int.class, int.class}, Void.TYPE).isSupported)
            return;
        Log.d("CaptureActivity", "surfaceChanged------->");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag guard means only the first creation after a destroy opens the camera. On phone,
        // the camera resolution's x and y are passed swapped: for example, 1920x1080 gives a
        // 1080:1920 surface on phone and 1920:1080 on pad.
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 29887, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported)
            return;
        Log.d("CaptureActivity", "surfaceCreated------->");
        if (!surfaceReady) {
            surfaceReady = true;
            openCameraDriver(holder);
            Point cameraResolution = CameraManager.getInstance().getCameraResolution();
            if (cameraResolution != null) {
                if (ScanConfig.isPad()) {
                    surfaceView.setAspectRatio(cameraResolution.x, cameraResolution.y);
                } else {
                    surfaceView.setAspectRatio(cameraResolution.y, cameraResolution.x);
                }
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 29888, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported)
            return;
        // Clearing the flag makes the next startPreview register for a new surfaceCreated instead
        // of opening the camera on this holder. The camera itself is closed in onPause, not here.
        surfaceReady = false;
        Log.d("CaptureActivity", "surfaceDestroyed------->");
    }

    /**
     * Exposes the viewfinder view to code outside this class.
     */
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Returns null before the camera has opened successfully and after onPause.
     */
    public android.os.Handler getHandler() {
        return decodeHandler;
    }

    /**
     * Delegates redrawing to the viewfinder view.
     */
    public void drawViewfinder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29889, new Class[0], Void.TYPE).isSupported)
            return;
        viewfinderView.drawViewfinder();
    }

    @Override
    public void onRestart() {
        // Wraps the base call in start and end trace events.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29894, new Class[0], Void.TYPE).isSupported)
            return;
        ActivityAgent.onTrace("com.syronix.yike.scan.activity.ScanCodeActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.syronix.yike.scan.activity.ScanCodeActivity", "onRestart", false);
    }

    @Override
    public void onStart() {
        // Wraps the base call in start and end trace events.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29893, new Class[0], Void.TYPE).isSupported)
            return;
        ActivityAgent.onTrace("com.syronix.yike.scan.activity.ScanCodeActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.syronix.yike.scan.activity.ScanCodeActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The boolean is packed as a byte of 1 or 0 so that it fits the Object array given to the
        // proxy check.
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29895, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.yike.scan.activity.ScanCodeActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
