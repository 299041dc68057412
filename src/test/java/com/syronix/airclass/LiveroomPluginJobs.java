package com.syronix.airclass;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.homework.common.net.model.v1.EmojiUrls;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.dradenor.yike.mvp.chat.ChatComponentServiceImpl;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.appimpl.CocosNaMixAppContainer;
import com.dradenor.yike.mvp.container.base.ContainerStatus;
import com.dradenor.yike.mvp.plugin.bar.LiveControlBar;
import com.dradenor.yike.mvp.plugin.interactresult.InteractResultServiceImpl;
import com.dradenor.yike.mvp.plugin.bar.input.LiveControlBarInfo;
import com.dradenor.yike.mvp.plugin.bar.input.LiveControlBarRequest;
import com.dradenor.yike.mvp.plugin.plugin.branch.BranchConcernPlugin;
import com.dradenor.yike.mvp.plugin.plugin.branch.BranchContentView;
import com.dradenor.yike.mvp.plugin.plugin.branch.model.BranchData;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.bubble.AbsChatBubble;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.MessageModel;
import com.dradenor.yike.mvp.record.uiconfig.ClassRoomContainerServiceImpl;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import standin.cocos.CocosRuntime;

/**
 * The start command's room plugin jobs (-Dapp.liveroom=job), made on the front room page with the
 * calls the room makes:
 *   branch:#RRGGBB   the teacher's branch card opened (opType 1) in this colour, then closed (opType 5)
 *   controlbar:name  the live control bar of the lesson "name", shown; its asks to the room and the
 *                    fast mode that the stream controller watches are printed (click its buttons with
 *                    -Dapp.click, e.g. iv_fastmode, iv_disablesendmsg,mvp_exit_dialog_confirm)
 *   bubble:text      the teacher's chat message as a bubble in the room's course area, for 3 s
 *   answer:json      a page's interaction result (the JS action's JSON, e.g. {"type":4,"creditClerk":"+3"})
 *                    given to the room's result service: the result view, then the page's answer
 *   cocos            the record room's Cocos container (package type 83, its container-signal.json
 *                    written as the download leaves it: 701 starts a question, 702 ends it): boot, a
 *                    question, then its end while the page is in the background, replayed on resume;
 *                    the Cocos runtime stand-in's calls are printed
 */
final class LiveroomPluginJobs {

    private LiveroomPluginJobs() {
    }

    private static MediaMessage signal(int sigNo, String msg) {
        MediaMessage message = new MediaMessage();
        message.sig_no = sigNo;
        message.msg = msg;
        return message;
    }

    /** A bubble that shows the message's text (the room's bubbles are not in this build). */
    static final class TextBubble extends AbsChatBubble<TextBubble> {
        TextBubble(Activity activity) {
            super(activity);
        }

        @Override
        public TextBubble onCreateBubble(MessageModel model) {
            setRootBubbleView(new TextView(getMContext()));
            return this;
        }

        @Override
        public void onShowBubble(MessageModel model, boolean animated) {
            ((TextView) getRootBubbleView()).setText(model.message);
        }
    }

    static void run(AppDriver driver, String[] parts, long wait) {
        Activity front = driver.front();
        ViewGroup content = front.findViewById(android.R.id.content);
        switch (parts[0]) {
            case "branch":
                FrameLayout area = new FrameLayout(front);
                content.addView(area, -1, -1);
                BranchConcernPlugin branch = new BranchConcernPlugin(front, new BranchContentView(area, 0, 0, 0), 0, 0, 5);
                BranchData open = new BranchData("", 1, parts[1]);
                branch.processOpType(open);
                branch.openBranchContentView(open, 5);
                driver.run(wait);
                System.out.println("== branch card shown: " + (area.getChildAt(0).getVisibility() == View.VISIBLE));
                BranchData close = new BranchData("", 5, "");
                branch.processOpType(close);
                branch.closeBranchContentView(close);
                driver.run(200);
                System.out.println("== branch card shown: " + (area.getChildAt(0).getVisibility() == View.VISIBLE));
                break;
            case "controlbar":
                LiveBaseActivity room = (LiveBaseActivity) front;
                View chat = new View(room);
                content.addView(chat);
                new ChatComponentServiceImpl(ComponentServiceManager.getInstance().open(room), chat) {
                    @Override
                    public void enableChatService(boolean enable) {
                        super.enableChatService(enable);
                        System.out.println("== chat shown: " + enable);
                    }
                }.install();
                LiveControlBarInfo info = new LiveControlBarInfo(room, 1, 1);
                info.mCourseName = parts.length > 1 ? parts[1] : "";
                LiveControlBarRequest request = (LiveControlBarRequest) Proxy.newProxyInstance(
                        LiveroomPluginJobs.class.getClassLoader(), new Class[]{LiveControlBarRequest.class},
                        (proxy, method, args) -> {
                            System.out.println("== room asked: " + method.getName()
                                    + (args == null ? "" : Arrays.toString(args)));
                            return method.getReturnType() == boolean.class ? false : null;
                        });
                LivingRoomViewModel.of(room).fastMode.observeForever(
                        on -> System.out.println("== fast mode (the stream controller's watch): " + on));
                new LiveControlBar(info, request, content).changeControlBarStatus();
                // short: the bar hides itself 5 s after it shows, and the console's clicks follow
                driver.run(200);
                break;
            case "bubble":
                FrameLayout course = new FrameLayout(front);
                content.addView(course);
                new ClassRoomContainerServiceImpl(ComponentServiceManager.getInstance().open(front), course,
                        new FrameLayout(front)).install();
                MessageModel message = new MessageModel(9, MessageModel.uType_TEACHER, parts.length > 1 ? parts[1] : "",
                        new EmojiUrls(), 0, 0, 0);
                TextBubble bubble = new TextBubble(front);
                bubble.createBubble(message, 1, 1);
                bubble.showBubble(message, 3, false);
                System.out.println("== bubble in the course area: " + (course.getChildCount() == 1));
                driver.run(wait);
                System.out.println("== bubble in the course area: " + (course.getChildCount() == 1));
                break;
            case "answer":
                com.syronix.common.web.WebView web = new com.syronix.common.web.WebView(front);
                content.addView(web, 1, 1);
                try {
                    new InteractResultServiceImpl(ComponentServiceManager.getInstance(), 1, 1).parseInteractResult(front,
                            new JSONObject(String.join(":", Arrays.copyOfRange(parts, 1, parts.length))),
                            new HybridWebView.JsCallback("onInteractResult", web));
                } catch (JSONException e) {
                    throw new IllegalArgumentException(e);
                }
                driver.run(200);
                System.out.println("== page answered: " + Shadows.shadowOf(web).getLastEvaluatedJavascript());
                break;
            case "cocos":
                File pack = new File(DownPathConfig.getContainerResource(83));
                pack.mkdirs();
                try (FileWriter writer = new FileWriter(new File(pack, "container-signal.json"))) {
                    writer.write("{\"signalNo\":[{\"signo\":701,\"type\":1},{\"signo\":702,\"type\":2}]}");
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                ContainerManager manager = ContainerManager.getInstance().init(front, 1, 1, null);
                CocosNaMixAppContainer container = new CocosNaMixAppContainer(manager, "cocos_83");
                container.setShouldStatus(ContainerStatus.ACTIVE);
                driver.run(200);
                manager.dispatch(signal(701, "{\"question\":1}"));
                driver.run(200);
                container.onPause();
                System.out.println("== page in the background");
                manager.dispatch(signal(702, "{\"question\":1}"));
                driver.run(200);
                System.out.println("== page back in front");
                container.onResume();
                driver.run(wait);
                for (String call : CocosRuntime.CALLS) {
                    System.out.println("== cocos runtime: " + call);
                }
                break;
            default:
                throw new IllegalArgumentException("no live room job " + String.join(":", parts));
        }
    }
}
