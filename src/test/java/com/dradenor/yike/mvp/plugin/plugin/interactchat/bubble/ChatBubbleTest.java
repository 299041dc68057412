/*
 * Checks that a teacher's text chat bubble is shown in the course area and removed after its
 * duration. ClassRoomContainerServiceImpl is installed with a course area and the page's own area,
 * and TextChatBubble places the message into one of them. The test checks the text style, the
 * placement and the removal once the timer runs out.
 */
package com.dradenor.yike.mvp.plugin.plugin.interactchat.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.homework.common.net.model.v1.EmojiUrls;
import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.MessageModel;
import com.dradenor.yike.mvp.record.uiconfig.ClassRoomContainerServiceImpl;
import com.syronix.airclass.AppDriver;
import com.syronix.airclass.live.playback.pureplayer.PlayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatBubbleTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void tearDown() {
        driver.finishAll();
    }

    @Test
    public void teacherMessageShowsInTheCourseAreaAndGoesAfterItsSeconds() {
        driver.start(PlayActivity.createIntent(AppDriver.app(), "", "认识图形", "", "0", 1, 0, "test"), 500);
        ViewGroup content = driver.front().findViewById(android.R.id.content);
        FrameLayout course = new FrameLayout(driver.front());
        FrameLayout mine = new FrameLayout(driver.front());
        content.addView(course);
        content.addView(mine);
        // The bubble looks up its parent through this container service, so it has to be installed
        // on the page's manager before the bubble is created.
        new ClassRoomContainerServiceImpl(ComponentServiceManager.getInstance().open(driver.front()), course, mine).install();

        // The message uses uType_TEACHER; the other constructor arguments are left at 0 and an
        // empty EmojiUrls.
        MessageModel teacher = new MessageModel(9, MessageModel.uType_TEACHER, "同学们好", new EmojiUrls(), 0, 0, 0);
        TextChatBubble bubble = new TextChatBubble(driver.front()).createBubble(teacher, 1, 2);
        assertEquals(IChatBubble.MsgStyle.TEXT, bubble.getMsgType(teacher, true));
        // The duration argument of 2 means seconds: at 2100 ms the bubble is gone.
        bubble.showBubble(teacher, 2, false);
        assertTrue(bubble.isShowing());
        assertEquals("同学们好", ((TextView) course.getChildAt(0)).getText().toString());

        // After the timer the bubble reports it is not showing and the course area is empty, and
        // the own area never received a child.
        driver.run(2100);
        assertFalse(bubble.isShowing());
        assertNull(course.getChildAt(0));
        assertEquals(0, mine.getChildCount());
    }
}
