package com.dradenor.yike.mvp.mix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.homework.common.net.model.v1.EmojiUrls;
import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.presenter.CocosContainerPresenter;
import com.dradenor.yike.mvp.container.presenter.WebContainerPresenter;
import com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.SignalSender;
import com.dradenor.yike.mvp.plugin.lianmai.service.IVideoInteract2ComponentService;
import com.dradenor.yike.mvp.plugin.plugin.branch.service.IBranchStatusSyncService;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.bubble.TextChatBubble;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.MessageModel;
import com.dradenor.yike.mvp.plugin.plugin.lcs.LcsCode;
import com.dradenor.yike.mvp.plugin.ppt.capture.service.ICaptureComponentService;
import com.dradenor.yike.mvp.record.RecordProcessActivity;
import com.dradenor.yike.mvp.record.uiconfig.ClassRoomContainerServiceImpl;
import com.dradenor.yike.mvp.record.uiconfig.IClassRoomContainerService;
import com.dradenor.yike.mvp.view.BaseAvatarView;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;
import com.syronix.airclass.AppDriver;
import com.syronix.airclass.EnterRoomCaller;
import com.syronix.airclass.LiveroomPreviewJobs;
import com.syronix.player.audio.PlayerMuteState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.cocos.CocosRuntime;

/** The record room of the backend's lesson 2001/3001, entered by its enter button, with the parts its controller makes. */
@RunWith(RobolectricTestRunner.class)
public class MixControllerRoomTest {
    private final AppDriver driver = new AppDriver();
    private AbsLiveRoomActivity room;

    @Before
    public void enterRoom() {
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        driver.start(new android.content.Intent(AppDriver.app(), com.baidu.homework.activity.index.IndexActivity.class), 300);
        try {
            Thread.sleep(1100); // past the enter button's repeat guard
        } catch (InterruptedException ignored) {
        }
        CocosRuntime.CALLS.clear();
        EnterRoomCaller.enter(driver, 2001, 3001, "test");
        room = (AbsLiveRoomActivity) driver.runUntil(() -> driver.front() instanceof RecordProcessActivity);
    }

    @After
    public void tearDown() {
        driver.finishAll();
        // the entry's answers name this test's backend: no later test finds them
        com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache.getInstance().put(2001, 3001, null);
    }

    private static <T> T service(Class<T> type) {
        return ComponentServiceManager.getInstance().getService(type);
    }

    private static boolean called(String prefix) {
        synchronized (CocosRuntime.CALLS) {
            return CocosRuntime.CALLS.stream().anyMatch(call -> call.startsWith(prefix));
        }
    }

    private static com.dradenor.yike.mvp.video.message.MediaMessage signal(int sigNo, String msg) {
        com.dradenor.yike.mvp.video.message.MediaMessage message = new com.dradenor.yike.mvp.video.message.MediaMessage();
        message.sig_no = sigNo;
        message.msg = msg;
        return message;
    }

    private boolean branchShown() {
        View card = room.findViewById(com.dradenor.lib_teaching_mvp_plugin.R.id.iv_branch_default);
        return ((View) card.getParent().getParent()).getVisibility() == View.VISIBLE;
    }

    @Test
    public void theLessonsQuestionSignalsReachTheContainersOfItsPackagesAtTheirTime() {
        CocosContainerPresenter cocos = (CocosContainerPresenter) ContainerManager.getInstance().getContainerPresenter(83);
        assertNotNull(cocos.getContainer().toString(), cocos.getContainer());
        driver.run(1500);
        assertTrue(called("bootstrap"));
        assertFalse(called("update"));
        driver.runUntil(() -> called("update"));
        assertTrue(CocosRuntime.CALLS.toString(), called("update {\"interactId\":8"));
        driver.runUntil(() -> called("reset"));
        assertTrue(called("reset {\"interactId\":8"));

        // the question page's signal shows its page over the room; its end takes it away
        assertTrue(ContainerManager.getInstance().getContainerPresenter(21) instanceof WebContainerPresenter);
        SignalSender.fireSignal(List.of(signal(801, "{\"interactId\":9}")));
        WebView page = (WebView) ((ViewGroup) room.findViewById(android.R.id.content)).getChildAt(
                ((ViewGroup) room.findViewById(android.R.id.content)).getChildCount() - 1);
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().endsWith("container/21/index.html?interactId=9"));
        SignalSender.fireSignal(List.of(signal(802, "{\"interactId\":9}")));
        assertNull(page.getParent());
    }

    @Test
    public void aBranchSignalOpensTheCardMutedAndItsEndClosesItUnmuted() {
        IBranchStatusSyncService branch = service(IBranchStatusSyncService.class);
        SignalSender.fireSignal(List.of(signal(LcsCode.SIGN_NO_BRANCH_START, "{\"picUrl\":\"\",\"bgcolor\":\"#336699\"}")));
        driver.run(200);
        assertTrue(branchShown());
        assertTrue(branch.provideBranchOpen());
        PlayerMuteState.getInstance().setMuted(true);
        SignalSender.fireSignal(List.of(signal(LcsCode.SIGN_NO_BRANCH_END, "{}")));
        driver.run(200);
        assertFalse(branchShown());
        assertTrue(branch.provideBranchClose());
        assertFalse(PlayerMuteState.getInstance().isMuted());
    }
}
