package com.dradenor.yike.mvp.plugin.permission.check;

import android.app.Activity;

import com.dradenor.yike.mvp.enterroom.MixPageDispatcher;
import com.dradenor.yike.mvp.resourcedown.core.download.input.BaseDownData;

/**
 * The permission page's logic: checks the camera and microphone on each resume and shows their
 * states; the open buttons ask for them (the settings page when refused for good). Once both are
 * on, the entry goes on from the permission page, which closes.
 */
public class PermissionCheckPresenter implements IPermissionChange, PermissionCheckView.OnOpenListener {
    public static final String FROM_PERMISSION = "permission";

    private final Activity activity;
    private final PermissionCheckView view;
    private final BaseDownData downData;
    private final PermissionCheckManger manger = new PermissionCheckManger();

    public PermissionCheckPresenter(Activity activity, PermissionCheckView view, BaseDownData downData) {
        this.activity = activity;
        this.view = view;
        this.downData = downData;
        manger.registerListener(this);
        view.setOnOpenListener(this);
    }

    public void onResume() {
        manger.check(activity);
    }

    @Override
    public void cameraStatusChange(int status) {
        view.setCameraStatus(status);
    }

    @Override
    public void audioStatusChange(int status) {
        view.setAudioStatus(status);
    }

    @Override
    public void allPermissionOpen(boolean fromRequest) {
        MixPageDispatcher.getInstance().enterMixRoomDispatchPage(activity, downData.courseId, downData.lessonId, FROM_PERMISSION);
        activity.finish();
    }

    @Override
    public void openCamera() {
        manger.openCameraPermission(activity);
    }

    @Override
    public void openMic() {
        manger.openMicPermission(activity);
    }

    public void release() {
        manger.release();
    }
}
