package com.dradenor.yike.mvp.plugin.bar.input;

import android.app.Activity;
import android.widget.ImageView;

import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.plugin.ppt.capture.service.ICaptureComponentService;

/**
 * The room's side of the live control bar: quitting leaves the room's page, a capture goes to the
 * room's capture service, a refresh makes the page anew, closing an interaction ends the
 * containers' questions. Full screen is a state the bar's button shows. The build has no label
 * list, quiz or lecture switch in the room, so those asks change nothing.
 */
public class LiveControlBarRequestImpl implements LiveControlBarRequest {
    private final Activity activity;
    private boolean fullScreen;

    public LiveControlBarRequestImpl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void quitPage() {
        activity.finish();
    }

    @Override
    public void capture(boolean makeLabel) {
        ICaptureComponentService capture = ComponentServiceManager.getInstance().getService(ICaptureComponentService.class);
        if (capture != null) {
            capture.doCapture(makeLabel);
        }
    }

    @Override
    public void showLabelList() {
    }

    @Override
    public void testBtnCLick() {
    }

    @Override
    public void fullScreen(ImageView fullScreenButton) {
        fullScreen = !fullScreen;
        fullScreenButton.setSelected(fullScreen);
    }

    @Override
    public boolean isFullScreen() {
        return fullScreen;
    }

    @Override
    public void clikeFastMode(ImageView fastModeButton, boolean open) {
        fastModeButton.setSelected(open);
    }

    @Override
    public boolean getShowLiveTestTips() {
        return false;
    }

    @Override
    public void refresh(int from) {
        activity.recreate();
    }

    @Override
    public void forceCloseInteract() {
        ContainerManager.getInstance().finishInteracts();
    }

    @Override
    public void switchBpLecture(boolean currentSwitchOpen) {
    }
}
