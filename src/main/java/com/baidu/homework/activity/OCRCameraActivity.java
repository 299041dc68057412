/*
 * Runs a camera screen that captures or picks a photo, optionally crops it to the on-screen frame,
 * and uploads it for text recognition, returning the parsed info as the activity result. onCreate
 * builds a CameraPreview whose focus, picture and status callbacks point back at this activity,
 * and layout-time posts size the viewfinder and open a guide dialog. A shutter press or volume key
 * leads to onPictureTaken2, and a gallery pick leads to onActivityResult; both overwrite one
 * shared capture file and then call processPickedPhoto, which uploads it. Success ends in
 * hideResultViews and failure in showScanError, which resumes the preview. Each method that calls
 * PatchProxy.proxy returns early with its result when isSupported is true, skipping the body.
 */
package com.baidu.homework.activity;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.homework.action.OCRReadResultAction;
import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.bean.OCRGuideInfo;
import com.baidu.homework.bean.TextIdentify;
import com.baidu.homework.base.AppInfo;
import com.baidu.homework.camera.CameraCallbacks;
import com.baidu.homework.camera.CameraUtils;
import com.baidu.homework.camera.CaptureSource;
import com.baidu.homework.common.stat.EventTracker;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetworkClient;
import com.baidu.homework.common.net.img.ImageLoader;
import com.baidu.homework.common.ui.util.DisplayUtils;
import com.baidu.homework.common.ui.dialog.LoadingDialog;
import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.DialogCustomizer;
import com.baidu.homework.common.utils.BitmapUtils;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.IOUtils;
import com.baidu.homework.common.utils.PrefUtils;
import com.baidu.homework.ocr.GuideVideoPlayer;
import com.baidu.homework.ocr.OcrGuideConfigs;
import com.baidu.homework.ocr.OcrStore;
import com.baidu.homework.lib_book_bag.R;
import com.baidu.homework.utils.BookBagPreference;
import com.baidu.homework.utils.GalleryPicker;
import com.baidu.homework.utils.LoginChecker;
import com.baidu.homework.utils.Logger;
import com.baidu.homework.utils.MediaUtils;
import com.baidu.homework.utils.Navigator;
import com.baidu.homework.utils.ScanEvent;
import com.baidu.homework.view.CameraPreview;
import com.baidu.homework.view.OCRViewfinderView;
import com.baidu.homework.widget.ToastHelper;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.toast.ToastUtils;
import com.dradenor.nlog.statistics.StatTracker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * OCR 相机界面
 */
public class OCRCameraActivity extends ZybBaseActivity implements CameraCallbacks.FocusCallback, CameraCallbacks.PictureTakenCallback,
        CameraCallbacks.CameraStatusCallback {

    // 启动回调关键词
    public static String SCAN_RESULT_KEY = "scan_result";
    /**
     * Patch redirect shared by the PatchProxy.proxy checks in this class; each anonymous inner
     * class declares its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    private String TAG = "OCRCameraActivity";
    private OCRViewfinderView viewfinderView; //自定义view
    private ImageView takePhotoButton; // 拍照
    private ImageView flashButton; //闪关灯
    private ImageView takenPictureView; //拍照后的 图片
    private LottieAnimationView loadingAnimation;  //加载动画
    private ImageView photoTipsView; //拍照提示
    private FrameLayout titleLayout;


    static final String STATE_ACTIVITY_ACTION = "STATE_ACTIVITY_ACTION"; //主要是判断 activity的状态
    /**
     * Saved in onSaveInstanceState and read back in onCreate. Only the value 1 counts as done, and
     * then onResume and onPause leave the camera and orientation listener untouched; in this class
     * it is assigned only from the restored state.
     */
    private int activityAction = 0;

    CameraPreview cameraPreview = null;
    /**
     * Created in onCreate, enabled in onResume and disabled in onPause, so orientation updates
     * reach the preview only while the screen is in the foreground.
     */
    private OrientationEventListener orientationListener = null;
    /**
     * Also names the capture file, so the camera output, the crop and any gallery copy all use the
     * same path.
     */
    private CaptureSource captureSource = CaptureSource.WEBVIEW;
    /**
     * Holds the decoded preview from showPreviewBitmap until onPictureTaken2 replaces it with the
     * cropped region.
     */
    private Bitmap croppedBitmap;
    // 是否对焦成功
    private boolean focusing = false;
    /**
     * One dialog reused by both guide dialogs; whichever is showing is dismissed before the other
     * is built.
     */
    private LoadingDialog dialog;
    /**
     * Holds the player of the new guide dialog until a dialog button or onDestroy releases it and
     * clears this field.
     */
    private GuideVideoPlayer guidePlayer;
    private final int guideDelayDefault = 8;
    /**
     * Taken from the CROP_IMG extra in onCreate; when false, onPictureTaken2 uploads the full
     * photo without cropping.
     */
    private boolean cropImage = true;
    /**
     * JPEG quality passed to BitmapUtils.saveBitmap when the crop is written back over the capture
     * file.
     */
    int jpegQuality = 90;

    /**
     * Builds the launch intent; the flag is boxed as a byte for the patch check and stored as the
     * CROP_IMG extra, which onCreate reads with a default of true.
     */
    public static Intent createIntent(Context context, boolean cropImageVaule) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Byte(cropImageVaule ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 104, new Class[]{Context.class, Boolean.TYPE}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent(context, OCRCameraActivity.class);
        intent.putExtra("CROP_IMG", cropImageVaule);
        return intent;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 105, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_ACTIVITY_ACTION, activityAction);
    }

    /**
     * Order matters here: the preview is created and its callbacks and photo path are set before
     * initViews, whose posted runnables read the preview's size and may open a guide dialog.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 106, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.OCRCameraActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // With no intent there is no crop flag to read, so the screen closes and the end trace is
        // still recorded before returning.
        if (intent == null) {
            finish();
            ActivityAgent.onTrace("com.baidu.homework.activity.OCRCameraActivity", "onCreate", false);
            return;
        }
        // 避免屏幕自动熄灭
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (savedInstanceState != null) {
            activityAction = savedInstanceState.getInt(STATE_ACTIVITY_ACTION);
        }
        cropImage = intent.getBooleanExtra("CROP_IMG", true);
        // Resets the shared orientation state to 0 before the preview is built.
        CameraUtils.setOrientationState(0);
        this.setContentView(R.layout.ocr_activity_camera_layout);
        cameraPreview = new CameraPreview(this, captureSource);
        ((FrameLayout) this.findViewById(R.id.preview)).addView(cameraPreview);
        cameraPreview.setFocusCallback(this);
        cameraPreview.setPictreTakenCallback(this);
        cameraPreview.setCameraStatusCallback(this);
        // The camera writes its photo to the same file that getCaptureFile returns later in
        // onPictureTaken2 and processPickedPhoto.
        cameraPreview.setPhotoPath(getCaptureFile(captureSource).getAbsolutePath());
        initViews();

        // The listener only forwards angles to handleOrientation; it does nothing until onResume
        // enables it.
        orientationListener = new OrientationEventListener(this) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onOrientationChanged(int orientation) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(orientation)}, this, changeQuickRedirect, false, 144, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                handleOrientation(orientation);
            }
        };

        EventTracker.track("SHOW_BOOK_OCR_CAMERA");
        ActivityAgent.onTrace("com.baidu.homework.activity.OCRCameraActivity", "onCreate", false);
    }

    /**
     * Passes a device angle to the preview, but only in landscape mode and only when the angle is
     * known.
     */
    void handleOrientation(int orientation) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(orientation)}, this, changeQuickRedirect, false, 107, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // -1 is OrientationEventListener.ORIENTATION_UNKNOWN, reported when the device lies flat,
        // so no angle is forwarded.
        if (orientation == -1) {
            return;
        }
        if (CameraUtils.isLandscapeMode()) {
            CameraPreview cameraPreview = this.cameraPreview;
            if (cameraPreview != null) {
                cameraPreview.onOrientationChanged(orientation);
            }
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 108, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        // When newConfig.orientation equals CameraUtils.ORIENTATION_BASE + 1, that value is
        // forwarded as an orientation and the preview reattaches to the camera; other
        // configuration changes only reach the superclass.
        if (newConfig.orientation == CameraUtils.ORIENTATION_BASE + 1) {
            handleOrientation(newConfig.orientation);
            this.cameraPreview.reAttachWithCamera();
        }
    }

    /**
     * Sends the event name only when camera debug is enabled, so these events are dropped in
     * normal runs.
     */
    void logEvent(String extra) {
        if (PatchProxy.proxy(new Object[]{extra}, this, changeQuickRedirect, false, 109, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (CameraUtils.isDebugEnabled()) {
            EventTracker.track(extra);
        }
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 110, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        takePhotoButton = (ImageView) findViewById(R.id.take_photo);
        flashButton = (ImageView) this.findViewById(R.id.flash);
        viewfinderView = (OCRViewfinderView) findViewById(R.id.viewfinder_content);
        takenPictureView = (ImageView) findViewById(R.id.taked_picture_iv);
        loadingAnimation = (LottieAnimationView) findViewById(R.id.ocr_loading_la);
        photoTipsView = (ImageView) this.findViewById(R.id.ocr_take_photo_tips);
        titleLayout = (FrameLayout) this.findViewById(R.id.ocr_title_layout);
        // Posted so it runs after layout, when cameraPreview has its measured width and height;
        // before that both would read as 0.
        viewfinderView.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 153, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                viewfinderView.setSurfaceViewSize(cameraPreview.getWidth(), cameraPreview.getHeight());
            }
        });


        this.findViewById(R.id.sample_icon_tv).setOnClickListener(v -> onSampleIconClick(v));
        // Tears down the preview surface before leaving, so the camera stops before the back
        // navigation finishes the screen.
        findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 154, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                logEvent("CAMERA_CLICK_CANCLE");
                cameraPreview.surfaceDestroyed(null);
                onBackPressed();
            }
        });

        findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 155, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                EventTracker.track(ScanEvent.GALLERY.value);
                // Request code 101 must match the case in onActivityResult; a false return from
                // pick is only logged.
                if (!new GalleryPicker().pick(OCRCameraActivity.this, 101)) {
                    logEvent("CAMERA_NO_GALLERY");
                }
            }
        });

        takePhotoButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 156, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                takePicture();
            }
        });
        // This button is stored as flashButton, but its click tracks an event and opens Navigator
        // rather than changing any flash mode.
        flashButton.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 157, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                EventTracker.track("JUMP_BOOK_REGISTER_FE");
                Navigator.open(OCRCameraActivity.this);
            }
        });

        // Posted so the guide appears once the layout is done, on every creation of the screen.
        takePhotoButton.post(() -> {
            showResultOrGuide();
        });
    }

    private void onSampleIconClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 137, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        EventTracker.track(ScanEvent.SAMPLE.value);
        showResultOrGuide();
    }

    /**
     * Chooses between the two guide dialogs using the string from OcrStore. When LoginChecker
     * accepts it, that string becomes the source of the video guide; otherwise jumpToRegister is
     * called and the image guide opens. The tips image is hidden in both branches, and the
     * dialogs' close buttons show it again.
     */
    private void showResultOrGuide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String sampleUrl = OcrStore.INSTANCE.getState();
        if (LoginChecker.INSTANCE.isValid(sampleUrl)) {
            EventTracker.track(ScanEvent.NEW_GUIDE_SHOWN.value);
            showNewGuideDialog(sampleUrl);
        } else {
            OcrStore.INSTANCE.jumpToRegister(this);
            EventTracker.track(ScanEvent.GUIDE_SHOWN.value);
            showGuideDialog();
        }
        photoTipsView.setVisibility(View.GONE);
    }

    /**
     * Shows a non-cancelable dialog that plays a guide video on a SurfaceView with rounded
     * corners, with title, subtitle and button texts taken from OcrGuideConfigs when a config
     * exists.
     */
    private void showNewGuideDialog(String sampleUrl) {
        if (PatchProxy.proxy(new Object[]{sampleUrl}, this, changeQuickRedirect, false, 112, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A finishing activity cannot safely host a new dialog, so nothing is built.
        if (isFinishing()) {
            return;
        }
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        if (this.dialog == null) {
            this.dialog = new LoadingDialog();
        }
        View contentView = View.inflate(this, R.layout.dialog_ocr_new_guide_layout, null);
        // A new player is made on every call. The dialog cannot be cancelled by back or an outside
        // touch, so the close and find buttons release it, and onDestroy releases one still held.
        final GuideVideoPlayer player = new GuideVideoPlayer();
        player.init();
        guidePlayer = player;
        contentView.findViewById(R.id.ocr_guide_close).setOnClickListener(v -> onNewGuideCloseClick(player, v));
        TextView titleTv = (TextView) contentView.findViewById(R.id.ocr_guide_title);
        TextView subTitleTv = (TextView) contentView.findViewById(R.id.ocr_guide_sub_title);
        TextView finishBtnTv = (TextView) contentView.findViewById(R.id.ocr_guide_find);
        final OCRGuideInfo.ActivateGuideConfig guideConfig = OcrGuideConfigs.INSTANCE.getActivateGuideConfig();
        // With no config, the texts defined in the layout stay as they are.
        if (guideConfig != null) {
            finishBtnTv.setText(guideConfig.finishBtnText);
            titleTv.setText(guideConfig.title);
            subTitleTv.setText(guideConfig.subTitle);
        }
        finishBtnTv.setOnClickListener(v -> onNewGuideFindClick(player, v));
        SurfaceView surfaceView = (SurfaceView) contentView.findViewById(R.id.ocr_guide_surface);
        setRoundedCorners(surfaceView, DisplayUtils.dpToPx(12.0f));
        // Playback cannot start until the surface exists, so setSurface, setSource and play all
        // wait for surfaceCreated; any failure there is only printed and the dialog stays open
        // without video.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 158, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    player.setSurface(holder.getSurface());
                    player.setSource(sampleUrl);
                    player.play();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
        this.dialog.buildCustomDialog(this).view(contentView).modifier(new DialogCustomizer() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCustomize(AlertController controller, View dialogView) {
                if (PatchProxy.proxy(new Object[]{controller, dialogView}, this, changeQuickRedirect, false, 159, new Class[]{AlertController.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The background is transparent, the width is MATCH_PARENT, and margins and padding
                // are cleared, so the custom content spans edge to edge.
                dialogView.setBackgroundColor(Color.TRANSPARENT);
                View panelWrapperView = dialogView.findViewById(R.id.iknow_alert_dialog_panel_wrapper);
                ViewGroup.MarginLayoutParams layout = (ViewGroup.MarginLayoutParams) panelWrapperView.getLayoutParams();
                layout.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layout.rightMargin = 0;
                layout.leftMargin = 0;
                View contentView = dialogView.findViewById(R.id.iknow_alert_dialog_custom_content);
                contentView.setPadding(0, 0, 0, 0);
            }
        }).cancelable(false).canceledOnTouchOutside(false).show();
    }

    /**
     * Dismisses the dialog, releases the player and clears guidePlayer so onDestroy will not
     * release it again, then shows the tips image; onNewGuideFindClick does the same and differs
     * only in the tracked event.
     */
    private void onNewGuideCloseClick(GuideVideoPlayer player, View v) {
        if (PatchProxy.proxy(new Object[]{player, v}, this, changeQuickRedirect, false, 136, new Class[]{GuideVideoPlayer.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        player.release();
        guidePlayer = null;
        photoTipsView.setVisibility(View.VISIBLE);
        EventTracker.track(ScanEvent.NEW_GUIDE_CLOSE.value);
    }

    private void onNewGuideFindClick(GuideVideoPlayer player, View v) {
        if (PatchProxy.proxy(new Object[]{player, v}, this, changeQuickRedirect, false, 135, new Class[]{GuideVideoPlayer.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        player.release();
        guidePlayer = null;
        photoTipsView.setVisibility(View.VISIBLE);
        EventTracker.track(ScanEvent.NEW_GUIDE_FIND.value);
    }

    /**
     * Clips the view to a rounded rectangle the size of its visible area; for example 12dp becomes
     * 36px of radius at a density of 3. Below Lollipop the view is left unclipped.
     */
    private void setRoundedCorners(View view, float radius) {
        if (PatchProxy.proxy(new Object[]{view, Float.valueOf(radius)}, this, changeQuickRedirect, false, 113, new Class[]{View.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setOutlineProvider(new ViewOutlineProvider() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void getOutline(View view, Outline outline) {
                    if (PatchProxy.proxy(new Object[]{view, outline}, this, changeQuickRedirect, false, 160, new Class[]{View.class, Outline.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Rect surfaceRect = new Rect();
                    // Only the width and height of the visible rectangle are used, so the outline
                    // always starts at 0,0 in the view's own coordinates.
                    view.getGlobalVisibleRect(surfaceRect);
                    outline.setRoundRect(new Rect(0, 0, surfaceRect.right - surfaceRect.left - 0,
                            surfaceRect.bottom - surfaceRect.top - 0), radius);
                }
            });
            view.setClipToOutline(true);
        }
    }

    /**
     * Shows the image-only guide in the same shared dialog, with one close button that dismisses
     * it and shows the tips image again.
     */
    private void showGuideDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 114, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        if (this.dialog == null) {
            this.dialog = new LoadingDialog();
        }
        View contentView = View.inflate(this, R.layout.dialog_ocr_guide_layout, null);
        contentView.findViewById(R.id.cancel_iv).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 145, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (OCRCameraActivity.this.dialog != null) {
                    OCRCameraActivity.this.dialog.dismiss();
                }
                OCRCameraActivity.this.photoTipsView.setVisibility(View.VISIBLE);
                EventTracker.track(ScanEvent.GUIDE_CLOSE.value);
            }
        });
        try {
            ImageView guideOcrImageIv = (ImageView) contentView.findViewById(R.id.guide_ocr_image);
            int screenWidth = DisplayUtils.getScreenWidth(this);
            int screenHeight = DisplayUtils.getScreenHeight(this);
            // Resizing applies only in portrait on screens wider than 360dp; smaller or landscape
            // screens keep the size from the layout.
            if (DisplayUtils.dpToPx(this, 360.0f) < screenWidth && screenWidth < screenHeight) {
                ViewGroup.LayoutParams layoutParams = guideOcrImageIv.getLayoutParams();
                // The factor is about 7/9 of the screen width. For example, a 1080px screen gives
                // an 840px width, and the height is WRAP_CONTENT.
                layoutParams.width = (int) (screenWidth * 0.77777779f);
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                guideOcrImageIv.setLayoutParams(layoutParams);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // Same customization as the video guide: transparent background, full-width panel with no
        // side margins and no content padding.
        this.dialog.buildCustomDialog(this).view(contentView).modifier(new DialogCustomizer() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCustomize(AlertController controller, View dialogView) {
                if (PatchProxy.proxy(new Object[]{controller, dialogView}, this, changeQuickRedirect, false, 146, new Class[]{AlertController.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialogView.setBackgroundColor(Color.TRANSPARENT);
                View panelWrapperView = dialogView.findViewById(R.id.iknow_alert_dialog_panel_wrapper);
                ViewGroup.MarginLayoutParams layout = (ViewGroup.MarginLayoutParams) panelWrapperView.getLayoutParams();
                layout.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layout.rightMargin = 0;
                layout.leftMargin = 0;
                View contentView = dialogView.findViewById(R.id.iknow_alert_dialog_custom_content);
                contentView.setPadding(0, 0, 0, 0);
            }
        }).cancelable(false).canceledOnTouchOutside(false).show();
    }

    /**
     * Tracks the shutter event and asks the preview to capture; the photo comes back through
     * onPictureTaken2, and nothing happens when the preview is null.
     */
    private void takePicture() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 115, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.track(ScanEvent.TAKE_PHOTO.value, new String[]{"state", "1"});
        if (cameraPreview != null) {
            cameraPreview.takePicture(true);
        }
    }

    private boolean isActivityActionDone() {
        return activityAction == 1;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 116, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.OCRCameraActivity", "onResume", true);
        super.onResume();
        if (isActivityActionDone()) {
            ActivityAgent.onTrace("com.baidu.homework.activity.OCRCameraActivity", "onResume", false);
            return;
        }

        if (cameraPreview != null) {
            cameraPreview.onResume();
        }
        handleOrientation(0);
        orientationListener.enable();
        ActivityAgent.onTrace("com.baidu.homework.activity.OCRCameraActivity", "onResume", false);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 117, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        Logger.debug(TAG, "activity on pause");
        if (isActivityActionDone()) {
            return;
        }
        if (cameraPreview != null) {
            cameraPreview.onPause();
        }

        orientationListener.disable();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 118, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (guidePlayer != null) {
            guidePlayer.release();
            guidePlayer = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(keyCode), event}, this, changeQuickRedirect, false, 119, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Volume keys act as a shutter. On Android N and later, changing ring volume in a way that
        // alters Do Not Disturb needs notification policy access, so without that access the key
        // opens the access settings page and is consumed.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            if (notificationManager == null) {
                return super.onKeyDown(keyCode, event);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    && !notificationManager.isNotificationPolicyAccessGranted()) {
                Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                getApplicationContext().startActivity(intent);
                return true;
            } else {
                // The ring volume is set to 0 around takePicture and then put back to its old
                // value, so a shutter sound on that stream is muted; without an AudioManager the
                // key falls through to the default handling.
                AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
                if (audioManager != null) {
                    int ringVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
                    audioManager.setStreamVolume(AudioManager.STREAM_RING, 0, 0);
                    takePicture();
                    audioManager.setStreamVolume(AudioManager.STREAM_RING, ringVolume, 0);
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onFocusStateChanged(boolean success, float x, float y) {
        // Records the latest focus result reported by the preview; other methods here do not read
        // it.
        focusing = success;
    }

    /**
     * Briefly covers the preview: the cover appears with a fade-out animation, whose end starts a
     * fade-in, whose end hides the cover again.
     */
    @Override
    public void showShutterAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 120, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 模拟快门动画：先淡出再淡入
        final FrameLayout shutterCover = (FrameLayout) findViewById(R.id.shutter_cover);

        if (shutterCover != null) {
            Animation fadeOut = AnimationUtils.loadAnimation(this, R.anim.camera_shutter_fade_out);

            fadeOut.setAnimationListener(new Animation.AnimationListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 147, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Animation fadeIn = AnimationUtils.loadAnimation(OCRCameraActivity.this, R.anim.camera_shutter_fade_in);
                    fadeIn.setAnimationListener(new Animation.AnimationListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 148, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            shutterCover.setVisibility(View.GONE);
                        }
                    });
                    // The finished fade-out is cleared before the fade-in is set, so the two
                    // animations never share the view.
                    shutterCover.clearAnimation();
                    shutterCover.setAnimation(fadeIn);
                }
            });
            shutterCover.setVisibility(View.VISIBLE);
            shutterCover.setAnimation(fadeOut);
        }
    }

    /**
     * Called once the camera has written its photo. The framing rectangle is turned into fractions
     * of the preview's layout size, then scaled onto the photo with the long side taken as
     * vertical. For example, top 300 and bottom 900 on a 1800px-high preview give 0.1667 and 0.5;
     * on a 4000x3000 photo that is top 666 and bottom 2000, and left 100 on a 1080px-wide preview
     * gives 0.0926 × 3000 = 277.
     */
    @Override
    public void onPictureTaken2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 121, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String filePath = getCaptureFile(captureSource).getAbsolutePath(); //拍照生成的图片 存储到图片文件的地址
        Logger.info(TAG, "onPictureTaken() filePath = " + filePath);
        Point bitmapSize = BitmapUtils.getImageSize(filePath);
        Logger.info(TAG, " onPictureTaken() bitmapSize x = " + bitmapSize.x + " y = " + bitmapSize.y);
        // The uncropped photo is shown right away, so the user sees it while cropping and upload
        // run.
        showPreviewBitmap(filePath, bitmapSize);
        Rect rect = viewfinderView.getFramingRect();
        int surfaceViewHeight = cameraPreview.getLayoutParams().height;
        int surfaceViewWidth = cameraPreview.getLayoutParams().width;
        Logger.info(TAG, "onPictureTaken() surfaceView layoutParams surfaceViewHeight = " + surfaceViewHeight + " surfaceViewWidth" + surfaceViewWidth +
                " rect.top = " + rect.top + " rect.bottom = " + rect.bottom);
        float topRate = 1.0f * rect.top / surfaceViewHeight;
        float bottomRate = 1.0f * rect.bottom / surfaceViewHeight;
        float leftRate = 1.0f * rect.left / surfaceViewWidth;
        float rightRate = 1.0f * rect.right / surfaceViewWidth;
        Logger.info(TAG, "onPictureTaken() 框区域比例 topRate = " + topRate + " bottomRate = " + bottomRate + " leftRate = " + leftRate +
                " rightRate = " + rightRate);
        int pictureWidth = Math.max(bitmapSize.x, bitmapSize.y); //应该是大的
        int pictureHeight = Math.min(bitmapSize.x, bitmapSize.y); //应该是小的
        Logger.info(TAG, "onPictureTaken() 照片pictureWidth = " + pictureHeight + " pictureHeight = " + pictureWidth);
        int left = (int) (leftRate * (pictureHeight));
        int right = (int) (rightRate * (pictureHeight));
        int top = (int) (topRate * (pictureWidth));
        int bottom = (int) (bottomRate * (pictureWidth));

        Logger.info(TAG, "onPictureTaken() 裁剪区域crop left " + left + " right = " + right + " top = " + top + " bottom = " + bottom);
        Rect cropRect = new Rect(left, top, right, bottom);
        // When cropping, the region replaces the photo in the same capture file; if decoding or
        // saving throws, the error is printed and the uncropped file is uploaded.
        if (cropImage) {
            try {
                BitmapRegionDecoder bitmapRegionDecoder = BitmapRegionDecoder.newInstance(filePath, true);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                croppedBitmap = decodeRegionWithRetry(croppedBitmap, bitmapRegionDecoder, cropRect, options, 8);
                BitmapUtils.saveBitmap(croppedBitmap, getCaptureFile(captureSource), jpegQuality);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Gets the capture file again rather than reusing filePath, since processPickedPhoto takes
        // a File; both point to the same path.
        processPickedPhoto(getCaptureFile(captureSource));
    }

    /**
     * Decodes one region of the image, doubling options.inSampleSize after each OutOfMemoryError
     * and using up one retry each time. From a sample size of 1, 8 retries can go up to 128, and
     * each step cuts width and height in half. Once the count reaches 0, a plain Exception is
     * thrown, which onPictureTaken2 catches.
     */
    Bitmap decodeRegionWithRetry(Bitmap croppedBitmap, BitmapRegionDecoder bitmapRegionDecoder, Rect rect, BitmapFactory.Options options, int retryCount) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{croppedBitmap, bitmapRegionDecoder, rect, options, Integer.valueOf(retryCount)}, this, changeQuickRedirect, false, 122, new Class[]{Bitmap.class, BitmapRegionDecoder.class, Rect.class, BitmapFactory.Options.class, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // Below GINGERBREAD_MR1 this returns null instead of decoding.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD_MR1) { //小于10 不处理
            return null;
        }
        int count = retryCount;
        while (count > 0) {
            try {
                return bitmapRegionDecoder.decodeRegion(rect, options);
            } catch (OutOfMemoryError e) { //内存溢出时，进行处理
                options.inSampleSize *= 2;
                count--;
                decodeRegionWithRetry(croppedBitmap, bitmapRegionDecoder, rect, options, count);
            }
        }
        throw new Exception();
    }

    /**
     * Adds the file to the media store, decodes it with a pixel limit of width × height (for a
     * 4000x3000 photo, 12,000,000), keeps the bitmap in croppedBitmap and shows it over the
     * preview. Any failure is only printed, and the preview then stays hidden.
     */
    private void showPreviewBitmap(String filePath, Point bitmapSize) {
        if (PatchProxy.proxy(new Object[]{filePath, bitmapSize}, this, changeQuickRedirect, false, 123, new Class[]{String.class, Point.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            MediaUtils.scanFile(this, filePath);
            File tempFile = new File(filePath);
            croppedBitmap = BitmapUtils.decodeSampledBitmap(tempFile, (bitmapSize.x) * (bitmapSize.y));
            takenPictureView.setVisibility(View.VISIBLE);
            ImageLoader.with(this).load(croppedBitmap).placeholder(Integer.MIN_VALUE).into(takenPictureView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //sd卡缺失
    @Override
    public void onSdCardMissing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 124, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Like logEvent, this reports only when camera debug is enabled; the screen stays open
        // either way.
        if (CameraUtils.isDebugEnabled()) {
            EventTracker.track("CAMERA_NO_SD");
            StatTracker.getTracker("CAMERA_BACK").put("nosd", true);
        }
    }

    /**
     * Disables the shutter and closes the screen; device info is still reported and the failure is
     * tracked with the exception name.
     */
    @Override
    public void onCameraOpenFailed(String exceptionName) {
        if (PatchProxy.proxy(new Object[]{exceptionName}, this, changeQuickRedirect, false, 125, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (takePhotoButton != null) {
            takePhotoButton.setEnabled(false);
        }
        Log.d(TAG, "onCameraOpenFailed:" + exceptionName);
        finish();
        reportCameraInfo();
        EventTracker.track("CAMERA_OPEN_FAIL", new String[]{"err", exceptionName});
    }

    @Override
    public void onCameraStarted() {
    }

    /**
     * The shutter is enabled only once the camera is ready. Device info is reported and, when
     * autofocus is missing, a toast asks the user to hold the device farther away.
     */
    @Override
    public void onCameraReady() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 126, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        takePhotoButton.setEnabled(true);

        cameraPreview.getCurrentFlashMode();

        reportCameraInfo();
        if (!cameraPreview.isDeviceSupportAutoFocus()) {
            ToastHelper.show("您的设备不支持对焦\n请适当远离，保证文字尽量清晰");
        }
    }

    @Override
    public void onCameraSizeChanged(float width, float height, boolean isLandscape) {
    }

    @Override
    public void onCameraPreviewChanged(boolean started) {

    }

    @Override
    public void onFocusFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 127, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only a toast and a stat entry follow; the user must press the shutter again to retry.
        ToastHelper.show("对焦失败，请调整位置后重试");
        StatTracker.getTracker("CAMERA_BACK").put("focusFailed", "true");
    }

    /**
     * Shared end point for camera and gallery photos. A missing or empty file becomes a scan
     * error; otherwise the preview is paused while the upload runs, the loading animation restarts
     * from progress 0, and the file is uploaded.
     */
    private void processPickedPhoto(File filePath) {
        if (PatchProxy.proxy(new Object[]{filePath}, this, changeQuickRedirect, false, 128, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        if (filePath == null || !filePath.exists() || filePath.length() <= 0) {
            showScanError("文件不存在");
            return;
        }
        if (cameraPreview != null) {
            cameraPreview.onPause();
        }
        loadingAnimation.setVisibility(View.VISIBLE);
        // A running animation is cancelled first, so a second upload restarts the loading
        // animation from the start.
        if (loadingAnimation.isAnimating()) {
            loadingAnimation.cancelAnimation();
        }
        loadingAnimation.setProgress(0f);
        loadingAnimation.playAnimation();
        uploadForRecognition(filePath);
    }

    private void uploadForRecognition(File filePath) {
        if (PatchProxy.proxy(new Object[]{filePath}, this, changeQuickRedirect, false, 129, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uploads the file as the multipart field "file"; the success listener casts the response
        // to TextIdentify, and the error listener turns the failure into a scan error.
        NetworkClient.upload(this, TextIdentify.Api.url(), "file", filePath, new NetworkClient.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 150, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleIdentify((TextIdentify) response);
            }

            public void handleIdentify(TextIdentify response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 149, new Class[]{TextIdentify.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null response is shown as a scan error, which clears the loading views.
                // response.info is dereferenced, so it must be non-null.
                if (response != null) {
                    // 返回结果
                    EventTracker.track(ScanEvent.RESULT.value, new String[]{"state", "1"});
                    String account = response.info.account;
                    Logger.info(TAG, "account " + account);

                    Intent data = new Intent();
                    data.putExtra(OCRCameraActivity.SCAN_RESULT_KEY, response.info);
                    // setResult only sets what the caller gets back; the screen stays open and the
                    // data is delivered when it finishes.
                    setResult(RESULT_OK, data);

                    String channel = AppInfo.getChannel();

                    // Only for the two listed channels is the info also stored through
                    // OCRReadResultAction and Navigator opened; other channels only get the
                    // activity result.
                    if ("zybbook".equals(channel) || "airclass".equals(channel)) {
                        // 特定渠道下 记录扫描结果并跳转
                        OCRReadResultAction.setScanResult(response.info);
                        Navigator.open(OCRCameraActivity.this);
                    }

                    //有结果 隐藏加载动画与预览图
                    hideResultViews();
                } else {
                    showScanError("OCR识别失败");
                }
            }
        }, new NetworkClient.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 151, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }

                // The message of the wrapped error is both logged and appended to the error text
                // that is tracked.
                Logger.error(TAG, " ERROR " + error.getError().getMessage());
                showScanError("OCR识别失败" + error.getError().getMessage());
            }
        });
    }

    /**
     * Undoes processPickedPhoto after a failure: the camera preview resumes and the loading
     * animation is hidden, then the failure is tracked and a custom toast is shown. The captured
     * picture stays visible for 2000 ms before being hidden, so the user can see which photo
     * failed.
     */
    private void showScanError(final String error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 130, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (cameraPreview != null) {
            cameraPreview.onResume();
        }
        if (loadingAnimation != null) {
            loadingAnimation.setVisibility(View.GONE);
            loadingAnimation.cancelAnimation();
            loadingAnimation.clearAnimation();
        }

        EventTracker.track(ScanEvent.RESULT.value, new String[]{"state", "-1", "error_msg", error});
        ToastUtils.toast(View.inflate(this, R.layout.ocr_scan_fail_layout, null));

        if (takePhotoButton != null) {
            takePhotoButton.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 152, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (OCRCameraActivity.this.takenPictureView != null) {
                        takenPictureView.setVisibility(View.GONE);
                    }
                }
            }, 2000);
        }
    }

    /**
     * Sends the camera's capabilities once per install, guarded by a saved preference flag that is
     * set after the first report.
     */
    private void reportCameraInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 131, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean deviceInfoSended = PrefUtils.getBoolean(BookBagPreference.KEY_CAMERA_DEVICE_INFO_SENDED);
        if (!deviceInfoSended) {
            // getMemoryClass returns megabytes, so this is kilobytes; for example 256 becomes
            // 262144.
            int memoryClass = ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getMemoryClass() * 1024;
            int flashSupported = cameraPreview.getCurrentFlashMode() == null ? 0 : 1;
            int supportAutoFocus = cameraPreview.isDeviceSupportAutoFocus() ? 1 : 0;
            int supportManulFocus = cameraPreview.isDeviceSupportManulFocus() ? 1 : 0;
            Camera.Size picSize = cameraPreview.getPictureSize();
            // A missing picture size is sent as an empty string; otherwise it is sent as
            // width-height, such as 4000-3000.
            String picSizeString = (picSize == null) ? "" : picSize.width + "-" + picSize.height;

            EventTracker.track("CAMERA_DEVICE_INFO",
                    new String[]{"memory", String.valueOf(memoryClass), "flash", String.valueOf(flashSupported), "autofocus", String.valueOf(supportAutoFocus),
                    "manulfocus", String.valueOf(supportManulFocus), "picsize", picSizeString});

            PrefUtils.putBoolean(BookBagPreference.KEY_CAMERA_DEVICE_INFO_SENDED, true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 132, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }

        switch (requestCode) {
            // 101 is the request code passed to GalleryPicker in initViews.
            case 101:
                if (resultCode == RESULT_OK) {
                    // An OK result with no image URI closes the screen without a scan error.
                    if (data == null || data.getData() == null) {
                        finish();
                        return;
                    }
                    InputStream in = null;
                    OutputStream out = null;
                    // The picked image is copied over the shared capture file, replacing any
                    // earlier photo; gallery images are never cropped, because cropping happens
                    // only in onPictureTaken2.
                    File imageFile = getCaptureFile(captureSource);
                    try {
                        if (!imageFile.exists()) {
                            imageFile.createNewFile();
                        }
                        in = getContentResolver().openInputStream(data.getData());
                        out = new FileOutputStream(imageFile);
                        IOUtils.copy(in, out);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        showScanError("文件不存在");
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                        showScanError("文件不存在");
                        return;
                    } finally {
                        try {
                            if (in != null) {
                                in.close();
                            }
                            if (out != null) {
                                out.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    String filePath = getCaptureFile(captureSource).getAbsolutePath();
                    Point bitmapSize = BitmapUtils.getImageSize(filePath);
                    showPreviewBitmap(filePath, bitmapSize);
                    processPickedPhoto(imageFile);
                } else {
                    logEvent("CAMERA_GALLERY_CANCEL");
                }
                break;
        }
    }

    /**
     * Maps each capture source to one fixed JPEG in the image directory and creates it when
     * missing, so the camera and the gallery copy can write to an existing path.
     */
    public static File getCaptureFile(CaptureSource captureSource) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{captureSource}, null, changeQuickRedirect, true, 133, new Class[]{CaptureSource.class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        File file = new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.IMAGE),
                captureSource.name() + "_capture_photo.jpg");
        if (!file.exists()) {
            try {
                // If creation fails it is tried once more, and a second failure is only printed;
                // the file is returned either way and may not exist.
                file.createNewFile();
            } catch (IOException e) {
                try {
                    file.createNewFile();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * After a successful recognition, stops and hides the loading animation and hides the captured
     * preview, leaving the camera view on screen.
     */
    private void hideResultViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 134, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (loadingAnimation != null) {
            loadingAnimation.setVisibility(View.GONE);
            loadingAnimation.cancelAnimation();
            loadingAnimation.clearAnimation();
        }
        if (takenPictureView != null) {
            takenPictureView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean checkStatusBar() {
        // Overrides the base activity's status bar check and always answers false for this screen.
        return false;
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 141, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.OCRCameraActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.baidu.homework.activity.OCRCameraActivity", "onStart", false);
    }


    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 142, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.OCRCameraActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.baidu.homework.activity.OCRCameraActivity", "onRestart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 143, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.OCRCameraActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

}
