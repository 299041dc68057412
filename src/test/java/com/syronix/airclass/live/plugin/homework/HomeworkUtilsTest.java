/*
 * Checks HomeworkUtils against the homework table in PopupChatHomeworkRoutes: it loads a paper's
 * status, then builds the end-of-class dialog from that status. The load answers over real time,
 * so runFor keeps running the driver's clock for a span of wall-clock time. The room is an
 * IndexActivity, and the second test also shows that an answer arriving after the room has
 * finished is not applied.
 */
package com.syronix.airclass.live.plugin.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.baidu.homework.activity.index.IndexActivity;
import com.syronix.airclass.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.PopupChatHomeworkRoutes;

@RunWith(RobolectricTestRunner.class)
public class HomeworkUtilsTest {

    private final AppDriver driver = new AppDriver();

    @After
    public void tearDown() {
        driver.finishAll();
    }

    /**
     * Loops on wall-clock time, not driver time, running 50 ms steps until realMs have passed,
     * because the answer comes back on real threads.
     */
    private void runFor(long realMs) {
        long end = System.currentTimeMillis() + realMs;
        while (System.currentTimeMillis() < end) {
            driver.run(50);
        }
    }

    @Test
    public void answeredPaperWithPcAnswerShowsItsAddressAtClassEnd() {
        PopupChatHomeworkRoutes.Homework homework = new PopupChatHomeworkRoutes.Homework();
        // Status 0 with switchStatus 1 and a PC address counts as finished and gives the dialog an
        // address line.
        homework.paperStatus = 0;
        homework.switchStatus = "1";
        homework.pcJumpUrl = "https://pc.example/hw/22";
        PopupChatHomeworkRoutes.HOMEWORK.put(22L, homework);
        Activity room = driver.start(IndexActivity.createIntent(AppDriver.app()), 500);

        // 22 matches the key the homework was stored under.
        HomeworkUtils utils = new HomeworkUtils(room, 22, 11, false);
        utils.loadHomeworkStatus();
        runFor(1500);
        assertTrue(utils.isPaperFinished());

        utils.showFinishDialog();
        driver.run(100);
        assertEquals("https://pc.example/hw/22", ((TextView) driver.find("class_finish_homework_pc_url")).getText().toString());
        // OK dismisses the dialog, so its button is gone afterwards.
        driver.click("class_finish_homework_ok", 100);
        assertNull(driver.find("class_finish_homework_ok"));
    }

    @Test
    public void unansweredPaperHasNoAddressAndAFinishingRoomIgnoresTheAnswer() {
        Activity room = driver.start(IndexActivity.createIntent(AppDriver.app()), 500);
        // Id 23 has no entry yet, so the paper reads as unfinished, and the dialog has no address
        // line but still has its OK button.
        HomeworkUtils utils = new HomeworkUtils(room, 23, 11, true);
        utils.loadHomeworkStatus();
        runFor(1500);
        assertFalse(utils.isPaperFinished());
        utils.showFinishDialog();
        driver.run(100);
        assertNull(driver.find("class_finish_homework_pc_url"));
        assertNotNull(driver.find("class_finish_homework_ok"));

        // An answered entry is added and a new load is started, but the room finishes before the
        // answer, so the paper stays unfinished.
        PopupChatHomeworkRoutes.Homework homework = new PopupChatHomeworkRoutes.Homework();
        homework.paperStatus = 0;
        PopupChatHomeworkRoutes.HOMEWORK.put(23L, homework);
        utils.loadHomeworkStatus();
        room.finish();
        runFor(1500);
        assertFalse(utils.isPaperFinished());
    }
}
