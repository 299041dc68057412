/*
 * Builds a LiveControlBar on a bare play screen with a course name, a chat view whose chat
 * component service is installed, and a LiveControlBarRequest proxy that records each call made on
 * it. Tests toggle the bar with changeControlBarStatus and click its buttons through the driver.
 * The LivingRoomViewModel shows visibility and fast mode, and the recorded calls show what reached
 * the request.
 */
package com.dradenor.yike.mvp.plugin.bar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.dradenor.yike.mvp.chat.ChatComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.bar.input.LiveControlBarInfo;
import com.dradenor.yike.mvp.plugin.bar.input.LiveControlBarRequest;
import com.syronix.airclass.AppDriver;
import com.syronix.airclass.live.playback.pureplayer.PlayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveControlBarTest {
    private final AppDriver driver = new AppDriver();
    /**
     * Each entry is a call made on the request proxy, written as its name plus its arguments, such
     * as "clikeFastMode[button, true]".
     */
    private final List<String> asked = new ArrayList<>();
    private LiveBaseActivity room;
    /**
     * The view handed to the chat service; turning chat off from the bar must set it GONE.
     */
    private View chat;
    private LiveControlBar bar;

    @Before
    public void setUp() {
        driver.start(PlayActivity.createIntent(AppDriver.app(), "", "认识图形", "", "0", 1, 0, "test"), 500);
        room = (LiveBaseActivity) driver.front();
        ViewGroup content = room.findViewById(android.R.id.content);
        chat = new View(room);
        content.addView(chat);
        new ChatComponentServiceImpl(ComponentServiceManager.getInstance().open(room), chat).install();
        LiveControlBarInfo info = new LiveControlBarInfo(room, 11, 22);
        // The title the bar is expected to show.
        info.mCourseName = "分数的认识";
        // A dynamic proxy records each method with its arguments. Printed ImageView arguments are
        // replaced with "button" so entries do not depend on view identity. Methods returning
        // boolean get false, and all others get null.
        LiveControlBarRequest request = (LiveControlBarRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{LiveControlBarRequest.class}, (proxy, method, args) -> {
                    asked.add(method.getName() + (args == null ? "" : Arrays.toString(args)).replaceAll("android\\.widget\\.ImageView\\{[^}]*\\}", "button"));
                    return method.getReturnType() == boolean.class ? false : null;
                });
        bar = new LiveControlBar(info, request, content);
    }

    @After
    public void tearDown() {
        driver.finishAll();
    }

    @Test
    public void showsAutoHidesQuitsTurnsChatOffAndShowsScore() {
        // The first status change brings the bar up.
        bar.changeControlBarStatus();
        driver.run(100);
        assertEquals(Boolean.TRUE, LivingRoomViewModel.of(room).controlBarVisible.getValue());
        assertEquals("分数的认识", ((TextView) driver.find("tv_control_bar_course_name")).getText().toString());
        // The score passed in appears as plain text on the bar.
        bar.updateScore(12);
        assertEquals("12", ((TextView) driver.find("tv_control_bar_score")).getText().toString());

        driver.click("iv_control_bar_quit", 100);
        assertEquals("quitPage", asked.get(asked.size() - 1));
        // Chat goes off only after the confirm button of the dialog is pressed.
        driver.click("iv_disablesendmsg", 100);
        driver.click("mvp_exit_dialog_confirm", 100);
        assertEquals(View.GONE, chat.getVisibility());

        // With no further action, the bar hides itself within 5 s.
        driver.run(5000);
        assertNull(driver.find("tv_control_bar_course_name"));
        assertEquals(Boolean.FALSE, LivingRoomViewModel.of(room).controlBarVisible.getValue());
    }

    @Test
    public void fastModeTapsWithinTwoSecondsAreIgnoredAndTheToggleReachesTheStreamWatch() throws InterruptedException {
        List<Boolean> streamSaw = new ArrayList<>();
        // observeForever delivers the current value at once, which is why the list starts with
        // false.
        LivingRoomViewModel.of(room).fastMode.observeForever(streamSaw::add);
        bar.setIsOperating(true);
        bar.changeControlBarStatus();

        asked.clear();
        // the bar's tap guard reads the wall clock
        driver.click("iv_fastmode", 0);
        // This second tap comes within 2 s of the first and is ignored, so the model has seen only
        // false then true.
        driver.click("iv_fastmode", 0);
        assertEquals(List.of(false, true), streamSaw);
        Thread.sleep(2100);
        // After 2.1 s a tap is accepted again and switches fast mode off.
        driver.click("iv_fastmode", 0);
        assertEquals(List.of(false, true, false), streamSaw);
        // Only the two accepted taps reach the request, each with the new state.
        assertEquals(List.of("clikeFastMode[button, true]", "clikeFastMode[button, false]"), asked);
    }

    @Test
    public void aTapOnTheBottomBarDoesNotReachTheRoomBehind() {
        // as the record room's page does: a tap on the room shows or hides the bar
        room.findViewById(android.R.id.content).setOnClickListener(v -> bar.changeControlBarStatus());
        bar.changeControlBarStatus();
        driver.run(100);
        // Clicking the bar's timer must not fall through to the content listener, which would
        // toggle the bar hidden.
        driver.click("tv_control_bar_course_timer", 100);
        assertEquals(Boolean.TRUE, LivingRoomViewModel.of(room).controlBarVisible.getValue());
    }
}
