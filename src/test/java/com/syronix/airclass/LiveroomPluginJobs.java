package com.syronix.airclass;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.homework.common.net.model.v1.EmojiUrls;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.presenter.CocosContainerPresenter;
import com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.SignalSender;
import com.dradenor.yike.mvp.plugin.plugin.interact.IInteractResultService;
import com.dradenor.yike.mvp.plugin.plugin.branch.service.IBranchStatusSyncService;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.bubble.TextChatBubble;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.MessageModel;
import com.dradenor.yike.mvp.plugin.plugin.lcs.LcsCode;
import com.dradenor.yike.mvp.record.uiconfig.IClassRoomContainerService;
import com.dradenor.yike.mvp.video.message.MediaMessage;
import com.syronix.player.audio.PlayerMuteState;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.List;

import standin.cocos.CocosRuntime;

/**
 * The start command's room plugin jobs (-Dapp.liveroom=job), made in the record room entered with
 * enter:2001:3001, with the parts its controller (MixController) made:
 *   branch:#RRGGBB   a branch start signal in this colour, then its end, through the room's signal
 *                    path: the branch card (BranchStatusSyncServiceImpl) opens muted, then closes
 *   controlbar       a tap on the room: its live control bar shows with the record seek bar and its
 *                    class timer (the time since the lesson's start), and both hide 5 s later (each
 *                    change printed); the fast mode that the stream
 *                    controller watches is printed (click its buttons with -Dapp.click, e.g.
 *                    iv_fastmode,iv_disablesendmsg,mvp_exit_dialog_confirm)
 *   bubble:text      the teacher's chat message as a bubble (TextChatBubble) in the room's course area, for 3 s
 *   answer:json      a page's interaction result (the JS action's JSON, e.g. {"type":4,"creditClerk":"+3"})
 *                    given to the room's result service: the result view, then the page's answer
 *   cocos            the room's Cocos container (made by ContainerPresenterFactory for the lesson's
 *                    package 83): the Cocos runtime stand-in's calls once the lesson's question
 *                    signals (701 at 3 s, 702 at 5 s) have reached it
 */
final class LiveroomPluginJobs {

    private LiveroomPluginJobs() {
    }

    static MediaMessage signal(int sigNo, String msg) {
        MediaMessage message = new MediaMessage();
        message.sig_no = sigNo;
        message.msg = msg;
        return message;
    }

    static void run(AppDriver driver, String[] parts, long wait) {
        Activity front = driver.front();
        ViewGroup content = front.findViewById(android.R.id.content);
        switch (parts[0]) {
            case "branch":
                SignalSender.fireSignal(List.of(signal(LcsCode.SIGN_NO_BRANCH_START, "{\"picUrl\":\"\",\"bgcolor\":\"" + parts[1] + "\"}")));
                driver.run(wait);
                System.out.println("== branch card shown: " + branchShown(driver) + ", branch open (audio muted): "
                        + ComponentServiceManager.getInstance().getService(IBranchStatusSyncService.class).provideBranchOpen());
                PlayerMuteState.getInstance().setMuted(true);
                SignalSender.fireSignal(List.of(signal(LcsCode.SIGN_NO_BRANCH_END, "{}")));
                driver.run(200);
                System.out.println("== branch card shown: " + branchShown(driver) + ", player muted: " + PlayerMuteState.getInstance().isMuted());
                break;
            case "controlbar":
                LiveBaseActivity room = (LiveBaseActivity) front;
                View seekBar = room.findViewById(com.dradenor.lib_teaching_mvp_ui.R.id.mvp_playback_play_control_seek_view);
                LivingRoomViewModel.of(room).controlBarVisible.observeForever(shown -> System.out.println(
                        "== control bar shown (controlBarVisible): " + shown + "; live control bar: "
                                + (driver.find("tv_control_bar_course_name") != null) + ", record seek bar: " + seekBar.isShown()));
                LivingRoomViewModel.of(room).fastMode.observeForever(
                        on -> System.out.println("== fast mode (the stream controller's watch): " + on));
                System.out.println("== tap on the room");
                ((AbsLiveRoomActivity) room).getRoomRoot().performClick();
                // short: the bar hides itself 5 s after it shows, and the console's clicks follow
                driver.run(200);
                System.out.println("== class timer (since the lesson's start): "
                        + ((TextView) driver.find("tv_control_bar_course_timer")).getText());
                break;
            case "bubble":
                ViewGroup course = (ViewGroup) ComponentServiceManager.getInstance().getService(IClassRoomContainerService.class).getCourseContainer();
                MessageModel message = new MessageModel(9, MessageModel.uType_TEACHER, parts.length > 1 ? parts[1] : "",
                        new EmojiUrls(), 0, 0, 0);
                TextChatBubble bubble = new TextChatBubble(front).createBubble(message, 2001, 3001);
                bubble.showBubble(message, 3, false);
                System.out.println("== bubble in the course area: " + (bubble.getRootBubbleView().getParent() == course));
                driver.run(wait);
                System.out.println("== bubble in the course area: " + (bubble.getRootBubbleView().getParent() == course));
                break;
            case "answer":
                com.syronix.common.web.WebView web = new com.syronix.common.web.WebView(front);
                content.addView(web, 1, 1);
                try {
                    ComponentServiceManager.getInstance().getService(IInteractResultService.class).parseInteractResult(front,
                            new JSONObject(String.join(":", Arrays.copyOfRange(parts, 1, parts.length))),
                            new HybridWebView.JsCallback("onInteractResult", web));
                } catch (JSONException e) {
                    throw new IllegalArgumentException(e);
                }
                driver.run(200);
                System.out.println("== page answered: " + Shadows.shadowOf(web).getLastEvaluatedJavascript());
                break;
            case "cocos":
                driver.run(wait);
                CocosContainerPresenter cocos = (CocosContainerPresenter) ContainerManager.getInstance()
                        .getContainerPresenter(CocosContainerPresenter.CONTAINER_TYPE);
                System.out.println("== cocos container: " + cocos.getContainer());
                for (String call : CocosRuntime.CALLS) {
                    System.out.println("== cocos runtime: " + call);
                }
                break;
            default:
                throw new IllegalArgumentException("no live room job " + String.join(":", parts));
        }
    }

    static boolean branchShown(AppDriver driver) {
        View card = driver.front().findViewById(com.dradenor.lib_teaching_mvp_plugin.R.id.iv_branch_default);
        return card != null && ((View) card.getParent().getParent()).getVisibility() == View.VISIBLE;
    }
}
