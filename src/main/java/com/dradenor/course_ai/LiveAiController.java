/*
 * Builds the AI room's component services once, in the constructor, and then forwards the page's
 * back key, activity results and events. Every service receives the registry returned by open, and
 * the course and lesson ids from the room info. The end-of-class listener either replays the video
 * from its start or finishes the page. Back asks the registered finish-class service whether its
 * dialog shows. Activity results walk the whole view tree to reach each hybrid web view.
 */
package com.dradenor.course_ai;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.common.ui.widget.HybridWebView;

import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo;
import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager;
import com.dradenor.course_ai.player.AiPlayServiceImpl;
import com.dradenor.course_ai.player.AiPlayerUtil;
import com.dradenor.course_ai.player.interfacePlayer.IAIPlayService;
import com.dradenor.course_ai.service.RoomContainerServiceImpl;
import com.dradenor.course_ai.service.RoomLoadingServiceImpl;
import com.dradenor.course_ai.service.menu.AiMenuServiceImpl;
import com.dradenor.course_ai.service.finish.FinishClassInput;
import com.dradenor.course_ai.service.finish.FinishClassServiceImpl;
import com.dradenor.course_ai.service.finish.IFinishClassService;
import com.dradenor.course_ai.service.finish.OnFinishListener;
import com.dradenor.course_ai.signal.AiInteractManager;
import com.dradenor.course_ai.signal.AiSignalDriverContainerServiceImpl;
import com.syronix.common.logger.Logger;

/**
 * The AI room: it opens the room's service registry on the page and installs the room's layers,
 * loading view, menu, signal driver, end-of-class dialog and video player; the page hands it its
 * keys, results and events.
 */
public class LiveAiController {
    private static final Logger log = new Logger("LiveAiController", true);
    private final LiveAiActivity activity;

    public LiveAiController(LiveAiActivity activity, LiveAiRoomInfo info) {
        this.activity = activity;
        // open binds the registry to this activity and returns the provider each service installs
        // into; the services below are installed in this order.
        ComponentServiceManager provider = ComponentServiceManager.getInstance().open(activity);
        // These ids key the signal driver, the end-of-class dialog and the player.
        long courseId = info.roomInfo.courseId;
        long lessonId = info.roomInfo.lessonId;
        new RoomContainerServiceImpl(provider).install();
        new RoomLoadingServiceImpl(provider).install();
        new AiMenuServiceImpl(provider).install();
        new AiSignalDriverContainerServiceImpl(provider, courseId, lessonId).install();
        new FinishClassServiceImpl(provider, new FinishClassInput(courseId, lessonId, info.roomInfo.liveRoomId),
                new OnFinishListener() {
                    @Override
                    public void onShowError() {
                        // Logs that the end-of-class dialog failed to show.
                        log.e("finish", "结课弹窗展示失败");
                    }

                    @Override
                    public void onShowSuccess() {
                        log.d("finish", "结课弹窗已展示");
                    }

                    @Override
                    public void reviewLesson() {
                        // Review clears the recorded question state, then plays the video again
                        // from position 0; with no player service, only the state is cleared.
                        AiInteractManager.clearInteract();
                        IAIPlayService player = AiPlayerUtil.getAiPlayerService();
                        if (player != null) {
                            player.seekTo(0);
                            player.resume();
                        }
                    }

                    @Override
                    public void exitClick() {
                        // Leaving from the dialog closes the whole room page.
                        LiveAiController.this.activity.finish();
                    }
                }).install();
        new AiPlayServiceImpl(provider, courseId, lessonId).install();
    }

    /** Back closes the end-of-class dialog when it shows; other keys go to the page. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        IFinishClassService finish = ComponentServiceManager.getInstance().getService(IFinishClassService.class);
        // Back is consumed only while the end-of-class dialog shows, and it then releases the
        // dialog; false leaves every other key, and back with no dialog, to the page.
        if (keyCode == KeyEvent.KEYCODE_BACK && finish != null && finish.isShowing()) {
            ((FinishClassServiceImpl) finish).release();
            return true;
        }
        return false;
    }

    /** A page's result goes to the actions of the room's web views (a question page's camera). */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        log.d("onActivityResult", "requestCode=" + requestCode + " resultCode=" + resultCode);
        handToWebViews(activity.getWindow().getDecorView(), requestCode, resultCode, data);
    }

    /**
     * Walks the view tree depth-first and passes the result to each hybrid web view it finds; a
     * web view's own children are not searched.
     */
    private void handToWebViews(View view, int requestCode, int resultCode, Intent data) {
        if (view instanceof HybridWebView) {
            activity.onWebActionActivityResult((HybridWebView) view, requestCode, resultCode, data);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                handToWebViews(((ViewGroup) view).getChildAt(i), requestCode, resultCode, data);
            }
        }
    }

    /**
     * Network changes and the home key are only logged here.
     */
    public void onNetChange() {
        log.d("onNetChange", "网络变化");
    }

    public void onHomeKeyEvent() {
        log.d("onHomeKeyEvent", "home键");
    }
}
