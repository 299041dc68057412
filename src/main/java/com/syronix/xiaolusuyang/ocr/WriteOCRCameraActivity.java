/*
 * Runs a landscape capture screen for a handwritten practice piece. It opens an in-app camera
 * view, takes one photo and shows it for review, then crops it to a centred square, uploads it and
 * submits the image URL together with the course, lesson, room, word and tid read from the
 * launching intent. Control runs onResume → checkCameraPermission → initCamera, which registers
 * this activity for the camera view's focus, capture, open/close, permission, preview, motion and
 * statistics callbacks. A tap runs takePicture → captureImage, and the camera's onPictureTaken
 * switches to review through setPreviewMode(true). A second tap runs startUpload → CropUploadTask
 * → uploadCroppedImage → submitWriteCorrect, which on success returns RES_IMAGE_URL with RESULT_OK
 * and finishes. The fields previewing, loadingShown, captureStep and captureState decide which
 * taps, back presses and lifecycle steps take effect, and a failed camera open hands capture to
 * the system camera activity.
 */
package com.syronix.xiaolusuyang.ocr;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.activity.tag.InfoTagManager;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.Callback;
import com.baidu.homework.bean.UploadResult;
import com.baidu.homework.common.camera.CameraPreference;
import com.baidu.homework.common.camera.CameraSettings;
import com.baidu.homework.common.camera.SystemCameraActivity;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetworkClient;
import com.baidu.homework.common.net.model.v1.WriteCorrectSubmit;
import com.baidu.homework.common.photo.PhotoConfig;
import com.baidu.homework.common.photo.core.PhotoFileUtils;
import com.baidu.homework.common.stat.EventTracker;
import com.baidu.homework.common.ui.dialog.DialogBuilder;
import com.baidu.homework.common.ui.dialog.LoadingDialog;
import com.baidu.homework.common.utils.BitmapUtils;
import com.baidu.homework.common.utils.DisplayUtils;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.common.utils.device.FoldScreenUtils;
import com.baidu.homework.common.utils.device.SmartScreenUtils;
import com.baidu.homework.livecommon.event.EventStatistics;
import com.baidu.homework.livecommon.log.LogBuilder;
import com.baidu.homework.livecommon.util.DeviceUtils;
import com.baidu.homework.livecommon.util.ToastUtils2;
import com.baidu.homework.upload.ImageUploader;
import com.syronix.widget.SecureLottieAnimationView;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.deviceconfig.task.DialogConfig;
import com.syronix.async.AsyncTaskUtils;
import com.syronix.camel.CamelConfig;
import com.syronix.camel.CameraSize;
import com.syronix.camel.ZybCameraView;
import com.syronix.camel.cameraview.CameraStateHolder;
import com.syronix.common.datastorage.DataStorageUtils;
import com.syronix.common.logger.Logger;
import com.syronix.xiaolusuyang.R;
import com.dradenor.nlog.statistics.StatTracker;
import com.dradenor.permission.PermissionCheck;
import com.dradenor.trace.SLogTimeTraceFactory;
import com.dradenor.trace.TimeTrace;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.io.File;
import java.util.List;

/**
 * 拍摄功能
 */
public class WriteOCRCameraActivity extends ZybBaseActivity implements
        ZybCameraView.FocusListener, ZybCameraView.TakePictureListener, ZybCameraView.CameraListener, ZybCameraView.PermissionsListener,
        ZybCameraView.PreviewListener, ZybCameraView.BlurPreviewCallback, ZybCameraView.DeviceMoveCallback, ZybCameraView.TouchMoveListener,
        ZybCameraView.StatisticsCallback{
    /**
     * Checked by PatchProxy.proxy at the top of most methods here and in each inner class. When
     * the proxy reports the call as supported, the method returns at once, or returns the proxy's
     * result, and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Uses the same Logger instance as WriteOcrHelper. Calls pass the tag "camera" or "old" as the
     * first argument.
     */
    static Logger LOGGER = WriteOcrHelper.logger;

    /**
     * Length in milliseconds of the level-guide fade-in and fade-out that onDeviceMove starts.
     */
    private static int animDurationMs = 200;

    /**
     * 0 means the in-app camera view is in use, as isInitState tests. 1 means onCameraOpened has
     * handed capture to the system camera, as isSystemCameraState tests. In state 1, onResume
     * skips the permission check and the orientation work, and onPause leaves the camera view
     * alone.
     */
    private int captureState = 0;
    private ZybCameraView cameraView = null;
    private View levelGuideView = null;
    private ImageView takePicView;
    private ImageView backButton;
    private ImageView flashButton;
    private View sampleView;

    /**
     * Shows the decoded captured photo during review. setPreviewMode toggles its visibility
     * together with the previewing flag.
     */
    private ImageView newPicPreview;
    /**
     * Full-screen overlay with a spinning icon, shown from startUpload until some end of the
     * upload flow calls hideLoading.
     */
    private View loadingView;
    private ImageView loadingIcon;
    /**
     * Parent of the flash button. It is visible only when the camera reports flash support and no
     * photo is under review.
     */
    private View flashContainer;
    /**
     * Non-null only between playShutterSound and stopShutterSound. The stop method releases the
     * player and clears the field, so a second stop call does nothing.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Checked by takePicture before every shot. It becomes false once capture is handed to the
     * system camera, after which taps on the shutter no longer start in-app captures.
     */
    private boolean autoTakeEnabled = true;
    /**
     * -1 until handleOrientationChange records a first reading. After that it holds 0, 90, 180 or
     * 270, always the rounded value.
     */
    private int orientationDegrees = -1;
    /**
     * Rotation in degrees derived from the display rotation and orientationDegrees by
     * updateUiRotation. In this class it is only logged.
     */
    int uiRotation = 0;
    private OrientationEventListener orientationListener = null;

    /**
     * True between onPause and onResume, except in the system-camera state, where onPause returns
     * before setting it. takePicture does nothing while it is set.
     */
    boolean isPaused;


    /**
     * Selects the one photo file that the camera writes, that onPictureTaken decodes for review
     * and that startUpload crops. The cropped square goes to a separate WRITE_OCR_HANDLE file.
     */
    private PhotoConfig.PhotoType photoType = PhotoConfig.PhotoType.WRITE_OCR;
    /**
     * Set when a capture starts, either in captureImage or before launching the system camera.
     * onPictureTaken subtracts it to log and track the capture cost, and it is reset to 0
     * afterwards.
     */
    private long captureStartTime = 0L;
    /**
     * True while the sample overlay is open. onDeviceMove keeps the level guide hidden while it is
     * set.
     */
    private boolean sampleShown = false;
    /**
     * True while the taken photo is under review. In that state the shutter button uploads instead
     * of shooting, back returns to the live camera, and setSampleVisible refuses to open the
     * sample.
     */
    private boolean previewing = false;
    /**
     * Set true when the guide's fade-out finishes and set false as soon as a fade-in has been
     * started. onDeviceMove therefore starts only one fade-in per tilt, and because the field
     * starts true, the first tilt fades the guide in.
     */
    private boolean guideShown = true;
    /**
     * Time of the last accepted shot. takePicture compares it against getAutoTakeIntervalMs to
     * throttle taps.
     */
    long lastTakeTime;
    /**
     * True from showLoading until hideLoading. While it is set, onBackPressed ignores the back key
     * so the upload cannot be abandoned halfway.
     */
    private boolean loadingShown = false;

    /**
     * Set by onCameraLightChange when the light value is 1. While it is true, updateFlashIcon
     * shows the animated flash button instead of the static icon.
     */
    private boolean flashLightOn = false;
    /**
     * Built on first use by showFlashAnimation and reused afterwards. setPreviewMode and
     * stopFlashAnimation stop it.
     */
    AnimationDrawable flashAnimation;

    /**
     * Shared dialog helper. showPermissionDialog and the submit-error dialog both build their
     * dialogs from it.
     */
    private LoadingDialog dialogUtil = getDialogUtil();
    /**
     * Set while the answer to the runtime camera permission request is pending. This stops the
     * onResume that follows the system prompt from opening the explanation dialog again. It is
     * cleared when permission is granted or when the right button of showPermissionDialog is
     * pressed.
     */
    private boolean permissionRequesting = false;


    /**
     * Holds the reason code passed to onCameraOpened, as text. It is attached to the camera
     * tracking events sent from takePicture, onPictureTaken, onTakePictureError and
     * reportCameraInfo.
     */
    private String cameraApiVersion = "";
    // 拍摄步骤：0初始化，1预览，2拍摄中，3拍摄完成，4处理结束，5拍摄失败，6已销毁
    private int captureStep = -1;

    // 作业信息
    private long courseId = 0;
    private long lessonId = 0;
    private long roomId = 0;
    /**
     * Starts empty, but onCreate replaces it with the INPUT_WORD extra, which is null when that
     * extra is missing. getSearchType treats null the same as empty through TextUtils.isEmpty.
     */
    private String word = "";
    private String tid = "";

    /**
     * Limits onPreviewFrame logging. It starts at 5, is reset to 10 on each onResume, and counts
     * down to 0, after which frames are no longer logged.
     */
    private int previewFrameLogCount = 5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 29134, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.xiaolusuyang.ocr.WriteOCRCameraActivity", "onCreate", true);
        // Detects split-window mode by searching the configuration's text. The result is only
        // logged.
        boolean magicWindowMode = getResources().getConfiguration().toString().contains("hw-magic-windows");
        LOGGER.e("old", "--isInMagicWindow--" + magicWindowMode);
        // Landscape is requested before the layout is inflated further down, so the camera screen
        // is built in landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without an intent there are no ids to submit, so the screen closes at once. The trace
        // call is closed on this early-return path as well.
        if (intent == null) {
            finish();
            ActivityAgent.onTrace("com.syronix.xiaolusuyang.ocr.WriteOCRCameraActivity", "onCreate", false);
            return;
        }

        // Missing ids default to 0 and missing strings to null. All five values later go unchanged
        // into WriteCorrectSubmit.Input, and lessonId also goes into the stat events.
        courseId = intent.getLongExtra("INPUT_COURSE_ID", 0L);
        lessonId = intent.getLongExtra("INPUT_LESSON_ID", 0L);
        roomId = intent.getLongExtra("INPUT_ROOM_ID", 0L);
        word = intent.getStringExtra("INPUT_WORD");
        tid = intent.getStringExtra("INPUT_TID");

        LOGGER.e("camera",
                new LogBuilder("")
                .put("paramCourseId", courseId)
                .put("paramLessonId", lessonId)
                .put("paramRoomId", roomId)
                .put("paramWord", word)
                .put("paramTid", tid)
                .build());

        // Marks the screen as created. initCamera moves the step to 1 once the camera is started.
        captureStep = 0;

        // Full screen with the display kept on, so the screen does not dim while the user lines up
        // the page.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        CameraSettings.setCameraMode(1);
        this.captureState = 0;
        // captureState was set to 0 on the line above, so this branch runs on every create that
        // gets this far. The views and the orientation listener therefore exist before onResume
        // uses them.
        if (isInitState()) {
            // Large screens get their own layout. Both layouts must provide the same view ids,
            // because bindViews looks them up by id.
            if (!DeviceUtils.isLargeScreen(this)) {
                setContentView(R.layout.activity_write_ocr_camera);
            } else {
                setContentView(R.layout.activity_write_ocr_camera_big);
            }
            cameraView = (ZybCameraView) findViewById(R.id.zyb_camera_view);
            // The camera is pointed at the shared photoType file. initCamera sets the same path
            // again each time it runs.
            cameraView.setPhotoPath(PhotoFileUtils.getPhotoFile(photoType).getAbsolutePath());
            LOGGER.e("camera", "photo file path:" + PhotoFileUtils.getPhotoFile(photoType).getAbsolutePath());
            // On smart screens the rule that places the camera view above another view is removed,
            // so the preview's height is no longer cut off at that view.
            if (SmartScreenUtils.INSTANCE.isSmartScreen()) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)cameraView.getLayoutParams();
                params.removeRule(RelativeLayout.ABOVE);
                cameraView.setLayoutParams(params);
            }
            bindViews();
            // Feeds raw sensor angles into handleOrientationChange. The listener is enabled in
            // onResume and disabled in onStop and onDestroy.
            orientationListener = new OrientationEventListener(this) {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onOrientationChanged(int orientation) {
                    if (PatchProxy.proxy(new Object[]{orientation}, this, changeQuickRedirect, false, 29200, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    handleOrientationChange(orientation);
                }
            };
        }

        setSwapBackEnabled(false);
        // Page exposure event. The type is "1" or "2" from getSearchType, and lesson_id is sent as
        // text.
        EventStatistics.reportEventWithParams(WriteOcrHelper.statPageExpose, new String[]{"type", getSearchType(), "lesson_id", lessonId + ""});
        ActivityAgent.onTrace("com.syronix.xiaolusuyang.ocr.WriteOCRCameraActivity", "onCreate", false);
    }

    /**
     * Returns "2" when word has two or more characters and "1" otherwise, including null or empty.
     * For example, "山" gives "1" and "山水" gives "2". The value tags the exposure, shutter and
     * submit events.
     */
    private String getSearchType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29135, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        boolean isWord = false;
        if (!TextUtils.isEmpty(word) && word.length() > 1) {
            isWord = true;
        }
        return isWord ? "2" : "1";
    }

    /**
     * Runs from onResume unless a permission request is already pending or the system camera is in
     * use. If permission is already held, it goes straight to initCamera. Otherwise it shows an
     * explanation dialog: the left button closes the screen, and the right button starts the
     * runtime request.
     */
    private void checkCameraPermission() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29136, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean hasCameraPermission = PermissionCheck.hasPermissions(this, "android.permission.CAMERA");

        if (!hasCameraPermission) {
            new LoadingDialog().createDialog(this)
                    .setMessage("如需正常使用搜索答疑服务，需开启相机权限")
                    .setLeftButton("")
                    .setRightButton("")
                    .setTitle("开启相机权限")
                    .setListener(new LoadingDialog.ButtonClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void OnLeftButtonClick() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29208, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            finish();
                        }

                        @Override
                        public void OnRightButtonClick() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29209, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // Set before the request is made, so the onResume that follows the
                            // system permission prompt does not show this dialog a second time.
                            permissionRequesting = true;
                            // The request is made with the application context. Grant leads to
                            // initCamera. Denial posts to the UI thread and then shows the second
                            // permission dialog.
                            PermissionCheck.checkPermission(BaseApplication.getApplication(),
                                    list -> onPermissionGranted(list),
                                    list -> onPermissionDenied(list),
                                    new String[]{"android.permission.CAMERA"});
                        }

                        private void onPermissionGranted(List list) {
                            if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 29211, new Class[]{List.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // initCamera runs first, and only afterwards is the pending flag
                            // cleared, which lets later resumes check permission again.
                            initCamera();
                            permissionRequesting = false;
                        }

                        private void onPermissionDenied(List list) {
                            if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 29210, new Class[]{List.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            runOnUiThread(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;
                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29212, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    showPermissionDialog();
                                }
                            });
                        }
                    }).show();
        } else {
            // With permission already held, the camera starts immediately. This happens on every
            // resume that reaches this method.
            initCamera();
        }
    }

    /**
     * Registers this activity for every camera view callback, sets capture options and size
     * limits, then starts the camera with onResume and moves captureStep to 1. It runs on each
     * resume that passes the permission check, so the listeners and options are applied again
     * every time. bindViews must have run first, because the last step uses flashContainer.
     */
    private void initCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29137, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        cameraView.setFacing(0);
        cameraView.forcePortraitCapture(false);
        cameraView.setFocusListener(this);
        cameraView.setTakePictureListener(this);
        cameraView.setCameraListener(this);
        cameraView.setPermissionsListener(this);
        cameraView.setPreviewListener(this);
        cameraView.setBlurPreviewCallback(this);
        cameraView.setDeviceMoveCallback(this);
        cameraView.setPhotoPath(PhotoFileUtils.getPhotoFile(photoType).getAbsolutePath());
        cameraView.setTouchMoveListener(this);
        cameraView.setStatisticsCallback(this);
        cameraView.setRadicalCaptureMode(true);
        // Asks the camera view to rotate the image before writing the file, so the preview decode
        // and the crop work on the stored photo as it is.
        cameraView.setRotateBeforeWriteToFile(true);
        // If building the config throws, the exception is printed and the camera still starts with
        // whatever config it already had.
        try {
            DisplayMetrics displayMetrics = DisplayUtils.getDisplayMetrics(getApplicationContext());
            LOGGER.e("camera", displayMetrics.heightPixels + ", " + displayMetrics.widthPixels);
            // Bounds the capture size to 1064–2000 pixels wide and 798–1500 high, with quality 95.
            // Both ends of the ranges have a 4:3 ratio (1064/798 and 2000/1500).
            cameraView.setCamelConfig(new CamelConfig.Builder()
                    .setQuality(95)
                    .setMinWidth(1064)
                    .setMaxWidth(2000)
                    .setMinHeight(798)
                    .setMaxHeight(1500)
                    .build());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Starts the camera. onPause calls the matching cameraView.onPause, and setPreviewMode
        // pauses and resumes it around review.
        cameraView.onResume();
        captureStep = 1;

        LOGGER.e("camera", "是否支持闪光灯：" + cameraView.isSupportFlash());
        // The flash controls appear only when the opened camera reports flash support.
        flashContainer.setVisibility(cameraView.isSupportFlash()?View.VISIBLE:View.GONE);

    }

    /**
     * On Android N and later, asks the camera view to reset after a configuration change. On older
     * versions, or before the view exists, it does nothing.
     */
    private void resetCameraIfNeeded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29138, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && this.cameraView != null) {
            this.cameraView.resetCamera();
        }
    }

    /**
     * When this runs, the activity has not been recreated, so the camera and orientation state
     * must be updated here by hand.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 29139, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        // On fold screens the orientation is re-read from angle 0 and uiRotation is recomputed
        // against the new display rotation.
        if (FoldScreenUtils.isFoldScreen()) {
            if (orientationListener != null) {
                orientationListener.onOrientationChanged(0);
            }
            updateUiRotation();
        }
        resetCameraIfNeeded();

        // On tablets whose new orientation equals CameraSettings.orientation, that value is passed
        // to handleOrientationChange and the camera is resumed, which returns captureStep to 1.
        if (DisplayUtils.isTablet() && newConfig.orientation == CameraSettings.orientation) {
            handleOrientationChange(newConfig.orientation);
            if (cameraView != null) {
                cameraView.onResume();
                captureStep = 1;
            }
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29140, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Step 6 marks the screen as destroyed. The orientation listener is disabled so it stops
        // delivering sensor readings.
        captureStep = 6;

        LOGGER.e("old", "NewYKCameraActivity.onDestroy is called.");
        if (this.orientationListener != null) {
            this.orientationListener.disable();
        }
    }

    // 状态 1-提交中，2-提交成功，3-提交失败
    private void reportStatus(int status, int errCode) {
        if (PatchProxy.proxy(new Object[]{status, new Integer(errCode)}, this, changeQuickRedirect, false, 29141, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Sends the submit-button event. The code is 0 on the submitting and success paths, the
        // server error code on a network failure, -111 when cropping yields no file, and -222 when
        // the image upload fails.
        EventStatistics.reportEventWithParams(WriteOcrHelper.statSubmitButtonClick,
                new String[]{"type", getSearchType(), "lesson_id", lessonId + "", "status", status + "", "code", errCode + ""});
    }


    /**
     * Looks up the views, wires every button, and hides the sample, preview and loading overlays.
     * On the very first run it opens the sample with its sound. It must run before initCamera,
     * which uses flashContainer.
     */
    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29142, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        takePicView = (ImageView) findViewById(R.id.iv_write_ocr_take_pic);
        takePicView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29213, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // One button serves both stages. While not previewing it shoots; while previewing
                // it submits the photo being reviewed.
                if (!previewing) {
                    EventStatistics.reportEventWithParams(WriteOcrHelper.statCameraButtonClick, new String[]{"type", getSearchType(), "lesson_id", lessonId + ""});
                    takePicture();
                } else {
                    reportStatus(1, 0);
                    startUpload();
                }
            }
        });
        backButton = (ImageView) findViewById(R.id.iv_ocr_camera_back);
        // The back icon goes through onBackPressed, so it gets the same rules: ignored during
        // upload, and it leaves review before it leaves the screen.
        backButton.setOnClickListener(view -> onBackClicked(view));

        flashContainer = findViewById(R.id.ll_write_ocr_flash);
        flashButton = (ImageView) findViewById(R.id.iv_write_ocr_flash);
        flashButton.setVisibility(View.VISIBLE);
        flashButton.setOnClickListener(view -> onFlashClicked(view));

        // applyOrientationToCamera copies orientationDegrees into CameraSettings. At this point in
        // onCreate the value is still -1.
        levelGuideView = findViewById(R.id.cacmq_level_guide);
        applyOrientationToCamera();

        sampleView = findViewById(R.id.fl_write_sample);
        sampleView.setVisibility(View.GONE);
        // An empty click listener makes the overlay consume taps, so touches do not reach the
        // camera view and buttons underneath it.
        sampleView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
            }
        });

        findViewById(R.id.fl_write_ocr_camera_sample).setOnClickListener(view -> onSampleClicked(view));
        findViewById(R.id.iv_ocr_camera_sample_close).setOnClickListener(view -> onSampleCloseClicked(view));
        findViewById(R.id.bt_write_ocr_sample_know).setOnClickListener(view -> onSampleKnowClicked(view));

        newPicPreview = (ImageView) findViewById(R.id.iv_ocr_upload_new_pic);
        newPicPreview.setVisibility(View.GONE);
        loadingView = findViewById(R.id.fl_ocr_camera_loading);
        loadingView.setVisibility(View.GONE);
        loadingIcon = (ImageView) findViewById(R.id.iv_ocr_camera_upload_loading);

        // The flag is stored after the first show, so the sample and its sound appear
        // automatically only once. After that the sample opens only from its button.
        boolean firstShow = !DataStorageUtils.getBoolean("SAMPLE_SOUND_PLAY_KEY");
        if (firstShow) {
            setSampleVisible(true);
            playShutterSound();
            DataStorageUtils.putBoolean("SAMPLE_SOUND_PLAY_KEY", true);
        }
    }

    // 返回
    private void onBackClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29189, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.onBackPressed();
    }

    // 闪光灯
    private void onFlashClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29188, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        EventStatistics.reportEvent(WriteOcrHelper.statLightTouchClick);
        // Cycles the flash mode. In mode 0 with flashLightOn set, the button animates. Otherwise
        // stopFlashAnimation stops the animation and redraws the icon for the new mode through
        // updateFlashIcon.
        if (this.cameraView != null) {
            this.cameraView.toggleFlashMode();
            if (this.cameraView.getFlashMode() == 0 && flashLightOn) {
                showFlashAnimation();
            } else {
                stopFlashAnimation();
            }
        }
    }

    // 打开示例
    private void onSampleClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29187, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        EventStatistics.reportEvent(WriteOcrHelper.statSampleButtonClick);
        this.setSampleVisible(true);
    }

    // 关闭示例
    private void onSampleCloseClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29186, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.setSampleVisible(false);
    }

    /**
     * Same effect as the close icon: hides the sample, stops its sound and shows the border images
     * again.
     */
    private void onSampleKnowClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29185, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.setSampleVisible(false);
    }

    /**
     * Plays WriteOcrHelper.sampleSoundResId once, without looping. Its only caller is the first
     * automatic opening of the sample in bindViews.
     */
    private void playShutterSound() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29143, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mediaPlayer = MediaPlayer.create(this, WriteOcrHelper.sampleSoundResId);
        mediaPlayer.setLooping(false);
        mediaPlayer.start();
    }

    /**
     * Stops and frees the player. It is called when the sample is hidden and in onPause, and it
     * does nothing when no sound was started.
     */
    private void stopShutterSound() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29144, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Shows the loading overlay, then runs CropUploadTask through AsyncTaskUtils. The crop happens
     * off the main thread, and the flow continues in the task's onPostExecute on the main thread.
     */
    private void startUpload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29145, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showLoading();

        // The same file that onPictureTaken decoded for the review image, so the upload sends
        // exactly the photo the user saw.
        String uploadFile = PhotoFileUtils.getPhotoFile(photoType).getAbsolutePath();

        CropUploadTask task = new CropUploadTask();
        AsyncTaskUtils.execute(task, new String[]{uploadFile});

    }

    /**
     * Sets loadingShown, which blocks onBackPressed until hideLoading. The icon's animation is
     * cleared before the new one is set, so repeated calls do not stack animations.
     */
    private void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29146, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loadingShown = true;
        loadingView.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.write_anim_ocr_loading);
        loadingIcon.clearAnimation();
        loadingIcon.setAnimation(operatingAnim);

        // The shutter shows its pressed upload icon while the upload runs, and hideLoading
        // restores the plain upload icon.
        takePicView.setImageResource(R.drawable.write_ic_ocr_upload_down);
    }

    /**
     * Called at every end of the upload flow: an empty crop result, an upload error, and both
     * outcomes of submitWriteCorrect.
     */
    private void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29147, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loadingShown = false;
        loadingIcon.clearAnimation();
        loadingView.setVisibility(View.GONE);
        takePicView.setImageResource(R.drawable.write_ic_ocr_upload);
    }

    /**
     * Ignored while previewing, so the sample never covers a photo under review. Showing it hides
     * the level guide and the four border images. Hiding it stops the sound and restores the
     * borders.
     */
    private void setSampleVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29148, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (previewing) {
            return;
        }
        if (!visible) {
            stopShutterSound();
        }
        this.sampleShown = visible;
        if (visible) {
            this.levelGuideView.setVisibility(View.GONE);
        }

        sampleView.setVisibility((visible?View.VISIBLE:View.GONE));
        findViewById(R.id.iv_write_ocr_border1).setVisibility((visible ?View.GONE: View.VISIBLE));
        findViewById(R.id.iv_write_ocr_border2).setVisibility((visible ?View.GONE: View.VISIBLE));
        findViewById(R.id.iv_write_ocr_border3).setVisibility((visible ?View.GONE: View.VISIBLE));
        findViewById(R.id.iv_write_ocr_border4).setVisibility((visible ?View.GONE: View.VISIBLE));
    }

    /**
     * Switches between shooting and reviewing. Entering review hides the guides, borders,
     * reminder, sample button and flash, shows the captured photo, pauses the camera and turns the
     * shutter into an upload button. Leaving review resumes the camera, restores the shutter icon
     * and shows the flash controls again if the camera supports flash.
     */
    private void setPreviewMode(boolean isPreview) {
        if (PatchProxy.proxy(new Object[]{new Byte(isPreview ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29149, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        this.previewing = isPreview;

        if (isPreview) {
            levelGuideView.setVisibility(View.GONE);
            // A flash left in mode 2 is toggled away, its animation is stopped and the off icon is
            // shown before the camera pauses.
            if (cameraView.getFlashMode() == 2) {
                cameraView.toggleFlashMode();
                if (flashAnimation != null) {
                    flashAnimation.stop();
                }
                flashButton.setImageResource(R.drawable.write_ic_ocr_light_off);
            }

        }

        findViewById(R.id.iv_write_ocr_border1).setVisibility((previewing ?View.GONE: View.VISIBLE));
        findViewById(R.id.iv_write_ocr_border2).setVisibility((previewing ?View.GONE: View.VISIBLE));
        findViewById(R.id.iv_write_ocr_border3).setVisibility((previewing ?View.GONE: View.VISIBLE));
        findViewById(R.id.iv_write_ocr_border4).setVisibility((previewing ?View.GONE: View.VISIBLE));
        findViewById(R.id.tv_write_ocr_reminder).setVisibility((previewing?View.GONE: View.VISIBLE));
        newPicPreview.setVisibility(previewing? View.VISIBLE: View.GONE);
        findViewById(R.id.fl_write_ocr_camera_sample).setVisibility((previewing ?View.GONE: View.VISIBLE));
        if (previewing) {
            flashContainer.setVisibility(View.GONE);
        } else {
            flashContainer.setVisibility(cameraView.isSupportFlash()?View.VISIBLE:View.GONE);
        }
        // The camera is paused so it does not keep running behind the still photo. The same button
        // icon swap tells the user that the next tap uploads.
        if (this.previewing) {
            this.cameraView.onPause();
            takePicView.setImageResource(R.drawable.write_ic_ocr_upload);
        } else {
            this.cameraView.onResume();
            takePicView.setImageResource(R.drawable.write_bg_ocr_take_btn);

        }
    }



    /**
     * Stops the hint animation, then lets updateFlashIcon choose what to draw from flashLightOn
     * and the current flash mode.
     */
    private void stopFlashAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29150, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.flashAnimation != null) {
            this.flashAnimation.stop();
        }
        updateFlashIcon();
    }


    /**
     * Copies orientationDegrees into the static CameraSettings field, the same field
     * handleOrientationChange updates when it records a new value.
     */
    private void applyOrientationToCamera() {
        CameraSettings.orientationDegrees = this.orientationDegrees;
    }

    /**
     * Combines the display rotation with the recorded orientation. For example, display rotation 1
     * gives 90; with orientationDegrees 90, (90 + 90) % 360 = 180 and 360 - 180 = 180. With both
     * at 0, the outer % 360 turns 360 into 0. If the display query throws, the previous value is
     * kept.
     */
    private void updateUiRotation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29151, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // getRotation returns 0 to 3, so multiplying by 90 gives 0, 90, 180 or 270.
            int ui = getWindowManager().getDefaultDisplay().getRotation() * 90;
            this.uiRotation = (360 - (ui + this.orientationDegrees) % 360) % 360;
        } catch (Exception e) { /* 获取屏幕旋转失败时保留原值 */ }

        LOGGER.e("old", "renderUI is called, uiRotation=" + this.uiRotation);
    }

    /**
     * Rounds a raw angle to the nearest multiple of 90, but records it only after the device has
     * turned more than 60 degrees from the last recorded value, measured the short way round the
     * circle, or when nothing is recorded yet. For example, with 0 stored, a reading of 70 gives
     * diff 70 > 60 and rounds to 90, so 90 is stored. A reading of 330 gives diff 330, which wraps
     * to 30, so nothing changes.
     */
    void handleOrientationChange(int degrees) {
        if (PatchProxy.proxy(new Object[]{new Integer(degrees)}, this, changeQuickRedirect, false, 29152, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // -1 is OrientationEventListener's value for an unknown orientation, such as a device
        // lying flat, and is ignored.
        if (degrees == -1)
            return;

        int diff = Math.abs(degrees - this.orientationDegrees);
        //每次记录orientation后，需要改变一定的角度之后才允许再次记录。
        if (diff > 180)
            diff = 360 - diff;
        boolean save = (diff > 60) || this.orientationDegrees == -1;

        if (save) {
            // Adding 45 before integer division rounds to the nearest quarter turn: 44 gives 0 and
            // 46 gives 90. A reading of 350 gives 395 / 90 * 90 = 360, which % 360 wraps to 0.
            int ori = ((degrees + 45) / 90 * 90) % 360;
            // CameraSettings and uiRotation are updated only when the rounded value actually
            // changes, so small shakes near a boundary cause no extra work.
            if (ori != this.orientationDegrees) {
                this.orientationDegrees = ori;
                CameraSettings.orientationDegrees = ori;
                this.updateUiRotation();
            }
        }
    }

    /**
     * Returns the minimum gap between accepted shots. It is 3800 ms on smart screens and 2000 ms
     * everywhere else, because the final clamp raises the 800 ms default and the 1600 ms for
     * Android M and older to the 2000 ms floor.
     */
    private long getAutoTakeIntervalMs() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29153, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        long interval = 800;
        if (SmartScreenUtils.INSTANCE.isSmartScreen()) {
            interval = 3800;
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            interval = 1600;
        }

        interval = interval < 2000 ? 2000 : interval;

        return interval;
    }

    /**
     * Ignored while paused. While a photo is being processed (step 3) it only calls showTip.
     * Otherwise it shoots only when autoTakeEnabled is set and the absolute gap since lastTakeTime
     * is at least the interval. Smart screens play a countdown first; other devices capture at
     * once.
     */
    void takePicture() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29154, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.isPaused) {
            return;
        }
        if (this.captureStep == 3) {
            showTip("请稍等，图片正在处理中", 2000);
            return;
        }
        long interval = getAutoTakeIntervalMs();
        boolean timeCond = Math.abs(System.currentTimeMillis() - this.lastTakeTime) >= interval;

        if (this.autoTakeEnabled && timeCond) {
            // lastTakeTime is set before the capture or the countdown starts, so taps during a
            // countdown are throttled too.
            this.lastTakeTime = System.currentTimeMillis();
            // Starts the shared time trace. onPictureTaken adds its step to the same trace.
            TraceHolder.timeTrace.start();
            TraceHolder.timeTrace.step("takePicture");
            EventTracker.track("NEW_CAMERA_CLICK_TAKE_PICTURE", new String[]{
                    "info_tag", InfoTagManager.getInstance().getInfoTag(), "type", "autoanswer",
                    "cameraApiVersion", this.cameraApiVersion,
                    "cameraState", CameraStateHolder.getInstance().getState()});
            if (SmartScreenUtils.INSTANCE.isSmartScreen()) {
                // On smart screens the capture runs only when the countdown animation ends;
                // onCropReady ignores the callback's string.
                playCountdownThen(value -> onCropReady(value));
            } else {
                this.captureImage();
            }
        }
    }

    private void onCropReady(String value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 29184, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.captureImage();
    }

    /**
     * Plays the countdown animation and runs the callback when it ends; a cancelled countdown
     * never calls back. A call made while the animation is still playing is dropped. Old listeners
     * are removed first so a replay does not also fire callbacks from earlier plays.
     */
    private void playCountdownThen(Callback<String> callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 29155, new Class[]{Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        SecureLottieAnimationView anim = findViewById(R.id.camera_countdown_anim);
        if (anim.isAnimating()) {
            return;
        }
        anim.setAnimation("anim/huawei_smartscreen_takephoto/data.json");
        anim.setImageAssetsFolder("anim/huawei_smartscreen_takephoto/images");
        anim.removeAllAnimatorListeners();
        anim.addAnimatorListener(new AnimatorListenerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onAnimationCancel(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 29214, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 29215, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationEnd(animation);
                callback.callback("");
            }
        });
        anim.playAnimation();
    }


    /**
     * Records the start time used for the capture cost in onPictureTaken and moves the step to 2,
     * which onCameraError checks. Without a camera view nothing happens and the step is unchanged.
     */
    void captureImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29156, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.cameraView != null) {
            captureStartTime = System.currentTimeMillis();

            this.cameraView.captureImage();

            captureStep = 2;

        }
    }

    private boolean isInitState() {
        return this.captureState == 0;
    }

    private boolean isSystemCameraState() {
        return this.captureState == 1;
    }


    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29157, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.xiaolusuyang.ocr.WriteOCRCameraActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.syronix.xiaolusuyang.ocr.WriteOCRCameraActivity", "onStart", false);
    }

    /**
     * Clears isPaused and resets frame logging. It then runs the permission check, which starts
     * the camera, unless a request is pending or the system camera is in use. In the system-camera
     * state it returns before touching orientation. Otherwise it seeds the orientation reading,
     * enables the listener and recomputes uiRotation.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29158, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.xiaolusuyang.ocr.WriteOCRCameraActivity", "onResume", true);
        super.onResume();

        this.isPaused = false;
        previewFrameLogCount = 10;

        if (!permissionRequesting && !isSystemCameraState())
            checkCameraPermission();

        if (this.isSystemCameraState()) {
            ActivityAgent.onTrace("com.syronix.xiaolusuyang.ocr.WriteOCRCameraActivity", "onResume", false);
            return;
        }

        if (this.orientationListener != null) {
            // Feeding angle 0 before enabling resets the recorded orientation to 0 from any stored
            // value, because -1 always records and 90, 180 and 270 all differ from 0 by more than
            // 60.
            this.orientationListener.onOrientationChanged(0);
            this.orientationListener.enable();
        }
        updateUiRotation();
        ActivityAgent.onTrace("com.syronix.xiaolusuyang.ocr.WriteOCRCameraActivity", "onResume", false);
    }


    /**
     * In the system-camera state nothing further is done. Otherwise the camera view is paused, a
     * step of 3 becomes 4, isPaused blocks takePicture, and the sample sound is released.
     */
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29159, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        LOGGER.e("old", "activity on pause");

        if (this.isSystemCameraState()) {
            return;
        }

        if (cameraView != null) {
            cameraView.onPause();
        }

        // A capture that was still being processed when the screen paused is marked finished, so
        // takePicture accepts taps again after resume.
        if (captureStep == 3) {
            captureStep = 4;
        }

        this.isPaused = true;
        stopShutterSound();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29160, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        LOGGER.e("old", "CameraManyQuestionsActivity.onStop is called.");
        // Stops sensor delivery while the screen is not visible. onResume enables the listener
        // again.
        if (this.orientationListener != null) {
            this.orientationListener.disable();
        }
    }

    /**
     * Only logs the focus point together with the camera view's size.
     */
    @Override
    public void onFocusStart(boolean success, float x, float y) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), new Float(x), new Float(y)}, this, changeQuickRedirect, false, 29161, new Class[]{boolean.class, float.class, float.class}, Void.TYPE).isSupported) {
            return;
        }
        LOGGER.e("old", "onFocusStart, x=" + x + "" + y + ",width=" + this.cameraView.getWidth() + ",height=" + this.cameraView.getHeight());
    }

    @Override
    public void onFocusEnd(boolean success, float x, float y) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), new Float(x), new Float(y)}, this, changeQuickRedirect, false, 29162, new Class[]{boolean.class, float.class, float.class}, Void.TYPE).isSupported) {
            return;
        }
        LOGGER.e("old", "onFocusEnd, x=" + x + "" + y + ",success=" + success);
    }


    /**
     * Flashes a shutter cover over the preview. The cover is made visible with a fade-out
     * animation; when that ends, it is replaced by a fade-in, and when the fade-in ends the cover
     * is hidden. If the layout has no cover view, nothing happens.
     */
    @Override
    public void onTakePictureStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29164, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final FrameLayout shutterCover = (FrameLayout) this.findViewById(R.id.shutter_cover);
        if (shutterCover == null) {
            return;
        }
        Animation fadeOut = AnimationUtils.loadAnimation(this, R.anim.camera_shutter_fade_out);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 29216, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                Animation fadeIn = AnimationUtils.loadAnimation(WriteOCRCameraActivity.this, R.anim.camera_shutter_fade_in);
                fadeIn.setAnimationListener(new Animation.AnimationListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 29217, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        shutterCover.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                shutterCover.clearAnimation();
                shutterCover.setAnimation(fadeIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        shutterCover.setVisibility(View.VISIBLE);
        shutterCover.setAnimation(fadeOut);
    }

    /**
     * Never reads buffer; the photo is decoded from the shared photoType file instead. It logs and
     * tracks the time since captureStartTime, enters review (which pauses the camera) and shows
     * the photo. If decoding throws, the error is logged and review still opens with the previous
     * image.
     */
    @Override
    public void onPictureTaken(byte[] buffer) {
        if (PatchProxy.proxy(new Object[]{buffer}, this, changeQuickRedirect, false, 29165, new Class[]{byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        long captureCost = System.currentTimeMillis() - captureStartTime;
        captureStartTime = 0;
        LOGGER.e("old", "picture cost: " + captureCost);

        TraceHolder.timeTrace.step("onPictureTaken");
        EventTracker.trackSampled("NEW_CAMERA_TAKING_TIME", 100, new String[]{
                "cost", String.valueOf(captureCost),
        "cameraApiVersion", this.cameraApiVersion,
        "cameraState", CameraStateHolder.getInstance().getState()});

        // Step 3 blocks takePicture while the preview is prepared, and the check at the end moves
        // it to 4 once decoding is done.
        captureStep = 3;


        setPreviewMode(true);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize 1 decodes at full size. The options and the value 3 are passed through to
        // BitmapUtils.decodeBitmap.
        options.inSampleSize = 1;
        try {
            Bitmap bm = BitmapUtils.decodeBitmap(
                    PhotoFileUtils.getPhotoFile(photoType).getAbsolutePath(), options, 3);
            newPicPreview.setImageBitmap(bm);
        }
        catch (Exception e) {
            LOGGER.e("camera", "" + e);
        }

        if (captureStep == 3) {
            captureStep = 4;
        }
    }

    /**
     * Reason 1 only sends a tracking event. Reason 2 sends storage tracking and shows the storage
     * tip. Every reason sets step 5, which does not block takePicture, so the user can simply tap
     * again.
     */
    @Override
    public void onTakePictureError(int reason, String tips) {
        if (PatchProxy.proxy(new Object[]{new Integer(reason), tips}, this, changeQuickRedirect, false, 29166, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        captureStartTime = 0;
        if (reason == 1) {
            EventTracker.track("NEW_LIVE_CAMERA_TAKE_DATA_NULL", new String[]{
                    "cameraApiVersion", this.cameraApiVersion, "cameraState", CameraStateHolder.getInstance().getState()});
        } else if (reason == 2) {
            EventTracker.track("NEW_CAMERA_NO_SD", new String[]{
                    "cameraApiVersion", this.cameraApiVersion, "cameraState", CameraStateHolder.getInstance().getState()});
            StatTracker.getTracker("CAMERA_BACK").put("nosd", true);
            showTip("图片存储失败，请先检查手机存储空间是否足够，或者SD卡是否故障，然后再重试", 4000);
        }

        captureStep = 5;
    }

    /**
     * Stores the reason code for tracking, then takes one of three paths: a successful open, a
     * denied permission that a strict recheck confirms, or a fallback to the system camera for any
     * other failure.
     */
    @Override
    public void onCameraOpened(int reason, boolean success, String info) {
        if (PatchProxy.proxy(new Object[]{new Integer(reason), new Byte(success ? (byte) 1 : (byte) 0), info}, this, changeQuickRedirect, false, 29167, new Class[]{int.class, boolean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.cameraApiVersion = String.valueOf(reason);
        if (success) {
            // After a successful open, the flash icon is refreshed 300 ms later on the camera
            // view's message queue.
            cameraView.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29218, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    updateFlashIcon();
                }
            }, 300);
            reportCameraInfo();

            // Without autofocus the user is told to move back from the page so the text stays
            // sharp.
            if (!cameraView.isSupportAutoFocus()) {
                showTip("您的设备不支持对焦\n请适当远离作业题，保证文字尽量清晰", 3700);
            }
        } else if (info != null && info.contains("Permission Denied")
                && !PermissionCheck.strictCheck(this, "android.permission.CAMERA")) {
            // Denied at the system level and confirmed by the strict check: the permission dialog
            // is shown instead of falling back to the system camera.
            if (cameraView != null) {
                showPermissionDialog();
            }

        } else {
            // Any other open failure hands capture to the system camera. Auto shots stop, and
            // captureState becomes 1 so onResume and onPause leave the in-app camera alone. The
            // result comes back through onActivityResult with request code 103.
            this.autoTakeEnabled = false;
            this.captureState = 1;
            // the shot's time, which onPictureTaken reports, runs from here for the system camera
            this.captureStartTime = System.currentTimeMillis();
            this.startActivityForResult(SystemCameraActivity.createIntent(this, photoType), 103);
            reportCameraInfo();

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled system capture changes nothing, so the screen stays in state 1 with auto
        // shots off.
        super.onActivityResult(requestCode, resultCode, data);
        // 系统相机已把照片存入拍照文件，同应用内拍摄后一样预览
        if (requestCode == 103 && resultCode == RESULT_OK) {
            // onPictureTaken ignores its buffer, so passing null still decodes the saved file and
            // opens review as a normal capture would.
            onPictureTaken(null);
        }
    }

    @Override
    public void onCameraClose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29168, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LOGGER.e("old", "onCameraClose is called in CameraManyQuestionsActivity.");
    }

    /**
     * The error is always logged. A tip is shown only when the error arrives during a capture,
     * that is, at step 2.
     */
    @Override
    public void onCameraError(int reason, int info, String extra) {
        if (PatchProxy.proxy(new Object[]{new Integer(reason), new Integer(info), extra}, this, changeQuickRedirect, false, 29169, new Class[]{int.class, int.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LOGGER.e("old", "onCameraError: cameraAPI:%d %d %s.", reason, info, extra);

        if (captureStep == 2) {
            showTip("", 4000);
        }
    }

    @Override
    public void onPreviewStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29170, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LOGGER.e("old", "onPreviewStart is called in CameraManyQuestionsActivity.");
        // Each new preview redraws the flash button, so it matches the flash mode after a pause or
        // reopen.
        updateFlashIcon();
    }

    @Override
    public void onPreviewFrame(byte[] data, int dataFormat, int width, int height) {
        if (PatchProxy.proxy(new Object[]{data, new Integer(dataFormat), new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 29171, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Only the first few frames after each resume are logged, with their length and size, to
        // keep the log small.
        if (previewFrameLogCount > 0) {
            LOGGER.e("old", "onPreviewFrame is called, argb data buffer length=" + data.length + ",width:" + width+ ",height:" + height);
            previewFrameLogCount--;
        }
    }

    /**
     * A value of 1 sets flashLightOn and any other value clears it. In flash mode 0, a set flag
     * starts the button animation and counts a CAMERA_FLASH_TIP show, while a cleared flag stops
     * the animation. In other modes only the flag changes, and updateFlashIcon uses it later.
     */
    @Override
    public void onCameraLightChange(int lightSensorValue) {
        if (PatchProxy.proxy(new Object[]{new Integer(lightSensorValue)}, this, changeQuickRedirect, false, 29172, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int flashMode = cameraView.getFlashMode();
        flashLightOn = lightSensorValue == 1;
        LOGGER.e("old", "onCameraLightChange====>" + lightSensorValue);

        if (flashMode == 0) {
            if (flashLightOn) {
                StatTracker.getTracker("CAMERA_FLASH_TIP").count("show");
                showFlashAnimation();
            } else {
                stopFlashAnimation();
            }
        }
    }

    private void showFlashAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29173, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The animation drawable is loaded once and reused, so repeated calls restart the same
        // animation instead of creating new ones.
        if (flashAnimation == null) {
            flashAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.write_anim_ocr_flash_btn);
        }
        flashButton.setImageDrawable(flashAnimation);
        flashAnimation.start();
    }

    /**
     * While flashLightOn is set, the animation takes priority over the static icon. Otherwise mode
     * 0 shows the off icon and any other mode shows the on icon.
     */
    private void updateFlashIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29174, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (flashLightOn) {
            showFlashAnimation();
            return;
        }
        int flashMode = cameraView.getFlashMode();
        if (flashButton != null) {
            flashButton.setImageResource(flashMode == 0 ? R.drawable.write_ic_ocr_light_off : R.drawable.write_ic_ocr_light_on);
        }
    }

    private void reportCameraInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29176, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sent once: after the first send the preference flag is set, and later calls do nothing.
        // Nothing is sent before the camera view exists.
        if (!PreferenceUtils.getBoolean(CameraPreference.KEY_CAMERA_DEVICE_INFO_SENDED) && cameraView != null) {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            // The memory class is in megabytes, so multiplying by 1024 gives kilobytes; a class of
            // 256 is sent as 262144.
            int memory = am.getMemoryClass() * 1024;
            int isFlashSupported = cameraView.isSupportFlash() ? 0 : 1;
            int isAutoFocusSupported = cameraView.isSupportAutoFocus() ? 1 : 0;
            int isFocusAreaSupported = cameraView.isSupportFocusArea() ? 1 : 0;

            // The picture size is sent as width-height, for example 2000-1500, or as an empty
            // string when the camera reports no size.
            CameraSize pictureSize = cameraView.getPictureSize();
            String picSize = "";
            if (pictureSize != null) {
                picSize = pictureSize.getWidth() + "-" + pictureSize.getHeight();
            }

            EventTracker.track("NEW_CAMERA_DEVICE_INFO", new String[]{
                    "memory", String.valueOf(memory),
                    "flash", String.valueOf(isFlashSupported),
                    "autofocus", String.valueOf(isAutoFocusSupported),
                    "manulfocus", String.valueOf(isFocusAreaSupported),
                    "picsize", picSize,
                    "cameraApiVersion", this.cameraApiVersion,
                    "cameraState", CameraStateHolder.getInstance().getState(),
            });
            PreferenceUtils.setBoolean(CameraPreference.KEY_CAMERA_DEVICE_INFO_SENDED, true);
        }

    }

    /**
     * Three cases apply. During upload the press is ignored. During review it returns to the live
     * camera for a retake. Otherwise the screen closes, with overridePendingTransition(0, 0)
     * called after finish's own transition call.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29177, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (loadingShown) {
            LOGGER.e("camera", "正在展示loading，不处理");
            return;
        }
        if (previewing) {
            setPreviewMode(false);
        } else {
            super.onBackPressed();
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Shows a level guide while the device is tilted and fades it out when the device is held
     * level. The sample overlay and review keep the guide hidden with no animation.
     */
    @Override
    public void onDeviceMove(float pitch, float roll, float azimuth) {
        if (PatchProxy.proxy(new Object[]{new Float(pitch), new Float(roll), new Float(azimuth)}, this, changeQuickRedirect, false, 29178, new Class[]{float.class, float.class, float.class}, Void.TYPE).isSupported) {
            return;
        }

        float absPitch = Math.abs(pitch);
        float absRoll = Math.abs(roll);
        // Level means pitch within 15 degrees and roll within 15 degrees or between 75 and 105.
        // For example, pitch 10 with roll 90 is level, while pitch 20 is not level whatever the
        // roll.
        final boolean levelled = absPitch < 15 && (absRoll < 15 || absRoll > 75 && absRoll < 105);

        if (sampleShown || previewing) {
            this.levelGuideView.setVisibility(View.GONE);
            return;
        }

        // Each level reading starts a fade-out. When it ends, the guide is hidden and guideShown
        // is set, which arms the next fade-in.
        if (levelled) {
            this.levelGuideView.animate()
                    .alpha(0)
                    .setDuration(animDurationMs)
                    .setListener(new AnimatorListenerAdapter() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 29219, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            guideShown = true;
                            levelGuideView.setVisibility(View.GONE);
                        }
                    })
                    .start();

        } else {
            // 指引已消失时，从透明开始重新执行出现动画
            this.levelGuideView.setVisibility(View.VISIBLE);
            if (guideShown) {
                levelGuideView.setAlpha(0);
                levelGuideView.animate()
                        .alpha(1f)
                        .setDuration(animDurationMs)
                        .setListener(new AnimatorListenerAdapter() {
                            public static ChangeQuickRedirect changeQuickRedirect;
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 29220, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                levelGuideView.setVisibility(View.VISIBLE);
                            }
                        })
                        .start();

            }
            // Cleared on every tilted reading, so later tilted readings keep the guide visible
            // without restarting the fade.
            guideShown = false;
        }
    }

    @Override
    public void onPermissionsSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29179, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LOGGER.e("old", "onPermissionsSuccess is called.");
    }

    /**
     * The camera view reports a failure; the dialog is shown on the UI thread.
     */
    @Override
    public void onPermissionsFailure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29180, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LOGGER.e("old", "onPermissionsFailure is called.");
        runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29201, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                showPermissionDialog();
            }
        });
    }

    /**
     * The left button closes the screen. The right button only clears permissionRequesting, so the
     * next onResume runs the permission check again. The dialog is not shown once the activity is
     * finishing.
     */
    public void showPermissionDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29181, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DialogBuilder permitDialog = dialogUtil.createDialog(this);
        permitDialog.setTitle("")
                .setMessage("")
                .setLeftButton("")
                .setRightButton("");

        permitDialog.setListener(new LoadingDialog.ButtonClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void OnLeftButtonClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29202, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
            @Override
            public void OnRightButtonClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29203, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                permissionRequesting = false;
            }
        });

        if (!isFinishing()) {
            permitDialog.show();
        }
    }

    /**
     * Every close path goes through here, including back, the submit success and the permission
     * dialogs, so they all use the landing-page fade transitions.
     */
    @Override public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29182, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        overridePendingTransition(R.anim.camera_landing_page_fade_in,
                R.anim.camera_landing_page_fade_out);
        super.finish();
    }

    /**
     * Sends the ids, tid, word and uploaded URL. On success it hides loading, reports status 2 and
     * returns the URL to the caller with RESULT_OK. On error it reports the server code, and for
     * codes 2001 to 2005 shows a dialog that cannot be cancelled, whose right button returns to
     * live shooting. Other codes get a toast and the photo stays in review.
     */
    private void submitWriteCorrect(String imageUrl) {
        if (PatchProxy.proxy(new Object[]{imageUrl}, this, changeQuickRedirect, false, 29183, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        NetworkClient.request(this,
                WriteCorrectSubmit.Input.buildInput(courseId, lessonId, roomId, tid, word, imageUrl),
                new NetworkClient.SuccessListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onResponse(Object response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 29205, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        onSubmitSuccess((WriteCorrectSubmit) response);
                    }

                    public void onSubmitSuccess(WriteCorrectSubmit wd) {
                        if (PatchProxy.proxy(new Object[]{wd}, this, changeQuickRedirect, false, 29204, new Class[]{WriteCorrectSubmit.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        hideLoading();
                        // 上传成功
                        reportStatus(2, 0);

                        Intent i = new Intent();
                        i.putExtra("RES_IMAGE_URL", imageUrl);
                        setResult(Activity.RESULT_OK, i);
                        finish();
                    }
                },
                new NetworkClient.ErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onErrorResponse(NetError error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 29206, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        hideLoading();
                        String msg = "";
                        // Each known code picks the message shown in the failure dialog: 2003,
                        // then 2001 or 2002, then 2004 or 2005. Any other code leaves msg empty
                        // and falls through to the toast.
                        int code = error.getErrorCode().getCode();
                        reportStatus(3, code);
                        if (code == 2003) {
                            msg = "请将作品外框完整且清晰的拍入";
                        } else if (code == 2001 || code == 2002) {
                            msg = "请将作品水平放置桌面上，拍摄时将保持设备与纸面平行";
                        } else if (code == 2004 || code == 2005) {
                            msg = "请拍摄正在练习的字";
                        }
                        if (!TextUtils.isEmpty(msg)) {
                            // The helper's current dialog is dismissed first, so a new failure
                            // does not stack a second dialog on the first.
                            dialogUtil.dismissDialog();
                            DialogBuilder d = dialogUtil.createDialog(WriteOCRCameraActivity.this)
                                    .setTitle("作品上传失败")
                                    .setMessage(msg)
                                    .setRightButton("")
                                    .setCancelable(false)
                                    .setCanceledOnTouchOutside(false)
                                    .setModifier(DialogConfig.INSTANCE.getModifier())
                                    .setListener(new LoadingDialog.ButtonClickListener() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void OnLeftButtonClick() {
                                        }

                                        @Override
                                        public void OnRightButtonClick() {
                                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29207, new Class[0], Void.TYPE).isSupported) {
                                                return;
                                            }
                                            // Leaving review resumes the camera so the user can
                                            // shoot the piece again.
                                            setPreviewMode(false);
                                        }
                                    });
                            d.show();
                        } else {
                            ToastUtils2.showToast("");
                        }

                    }
                });

    }

    /**
     * Crops on a background thread and hands the result to uploadCroppedImage on the main thread.
     * As an inner class it calls the activity's hideLoading, reportStatus and submitWriteCorrect
     * directly.
     */
    public class CropUploadTask extends AsyncTask {
        public static ChangeQuickRedirect changeQuickRedirect;

        CropUploadTask() {
        }

        @Override
        public void onPreExecute() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29221, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{objects}, this, changeQuickRedirect, false, 29225, new Class[]{Object[].class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            // Expects the String[] built in startUpload; the first entry is the photo path.
            return cropSquare((String[]) objects);
        }

        @Override
        public void onPostExecute(Object o) {
            if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 29224, new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }
            // The result is null when cropping failed, and uploadCroppedImage handles that case.
            uploadCroppedImage((String) o);
        }

        /**
         * Decodes the photo, cuts the largest centred square and saves it to the WRITE_OCR_HANDLE
         * file. It returns that file's path, or null when decoding fails or the saved file is
         * missing or empty.
         */
        public String cropSquare(String... path) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 29222, new Class[]{String[].class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            String imgPath = path[0];
            LOGGER.e("camera", "" + imgPath);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            Bitmap bmp = null;
            try {
                // Catching Throwable means that an out-of-memory error while decoding the
                // full-size file also ends in null rather than a crash.
                bmp = BitmapFactory.decodeFile(imgPath, options);
            } catch (Throwable e) {
                LOGGER.e("camera", "" + e);
                return null;
            }
            if (bmp == null) {
                LOGGER.e("camera", "");
                return null;
            }

            int side = 0;
            int offsetX = 0;
            int offsetY = 0;
            int width = bmp.getWidth();
            int height = bmp.getHeight();
            // The shorter side becomes the square's side, and the longer side is trimmed equally
            // at both ends. A 4000x3000 photo gives side 3000 and offsetX 500; a 3000x4000 photo
            // gives side 3000 and offsetY 500. A square photo takes the else branch with offset 0.
            if (width > height) {
                side = height;
                offsetX = (width - side) / 2;
            } else {
                side = width;
                offsetY = (height - side) / 2;
            }
            LOGGER.e("camera", new LogBuilder("")
                    .put("width", width)
                    .put("height", height)
                    .put("", offsetX)
                    .put("", offsetY)
                    .put("", side)
                    .put("", side)
                    .build());
            Bitmap squareBmp = Bitmap.createBitmap(bmp, offsetX, offsetY, side, side);
            // The crop goes to a separate file, so the original photo is left as it was for
            // another review or retake.
            File file = PhotoFileUtils.getPhotoFile(PhotoConfig.PhotoType.WRITE_OCR_HANDLE);
            // Saves the square, passing 90 to BitmapUtils.saveBitmap.
            BitmapUtils.saveBitmap(squareBmp, file, 90);

            LOGGER.e("camera", "" + file.getAbsolutePath() + ", length = " + file.length());
            // A missing or zero-length file counts as a failed crop, the same as a failed decode.
            if (!file.exists() || file.length() <= 0) {
                return null;
            } else {
                return file.getAbsolutePath();
            }
        }


        /**
         * An empty or null path ends the flow with a toast, hideLoading and status 3 with code
         * -111. Otherwise the cropped file is uploaded, and the callback passes the resulting URL
         * on to submitWriteCorrect.
         */
        public void uploadCroppedImage(String path) {
            if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 29223, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPostExecute(path);
            ImageUploader uploader = new ImageUploader();
            if (TextUtils.isEmpty(path)) {
                ToastUtils2.showToast("");
                hideLoading();
                reportStatus(3, -111);
                return;
            }

            // The uploader calls invoke with an UploadResult, which handleUploadResult checks. The
            // returned value is not used.
            uploader.upload(WriteOCRCameraActivity.this, new File(path), new Function1() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public Unit handleUploadResult(UploadResult result) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 29226, new Class[]{UploadResult.class}, Unit.class);
                    if (proxyResult.isSupported) {
                        return (Unit) proxyResult.result;
                    }
                    LOGGER.e("camera", "" + result.url + ", result = " + result);

                    // Any code other than FINISH ends the flow with a toast, hideLoading and
                    // status 3 with code -222.
                    if (result.code != UploadResult.Code.FINISH) {
                        ToastUtils2.showToast("图片上传错误");
                        hideLoading();
                        reportStatus(3, -222);
                        return null;
                    }
                    LOGGER.e("camera", "" + result.url);

                    submitWriteCorrect(result.url);
                    return null;
                }
                @Override
                public Object invoke(Object o) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 29227, new Class[]{Object.class}, Object.class);
                    if (proxyResult.isSupported) {
                        return proxyResult.result;
                    }
                    return handleUploadResult((UploadResult)o);
                }
            });
        }
    }

    /**
     * Holds the shared time trace. The field is created when the class is first used, which
     * happens in takePicture, and onPictureTaken adds its step to the same trace.
     */
    public static class TraceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final TimeTrace timeTrace = SLogTimeTraceFactory.countByMilliseconds("old");
    }

    private void showTip(String tip, long durationMs) {
    }

    @Override
    public void onStatistics(String event, String... params) {
    }

    @Override
    public void onBlurDetected(int value) {
    }

    /**
     * Only wraps the base call in start and end trace calls.
     */
    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29198, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.xiaolusuyang.ocr.WriteOCRCameraActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.syronix.xiaolusuyang.ocr.WriteOCRCameraActivity", "onRestart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29199, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.xiaolusuyang.ocr.WriteOCRCameraActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
