/*
 * Checks that the room's status poll reads the lesson status and student list from the test
 * backend's route tables and feeds them into UserStatusManager. openRoomAndPoll enters the live
 * room from the index page and registers a listener that writes each update into heard as text,
 * while backendHas rewrites what the next poll will return. Timing is checked by running the
 * driver for fixed spans around the expected poll times: first poll at three seconds, then one
 * every sixty, until a LessonStatusItem(false) event stops it.
 */
package com.dradenor.yike.mvp.util;

import static org.junit.Assert.assertEquals;

import com.baidu.homework.livecommon.baseroom.component.viewmodel.UserStatusModel;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.syronix.airclass.AppDriver;
import com.syronix.airclass.LiveroomStreamJobs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.backend.LiveroomStreamRoutes;

@RunWith(RobolectricTestRunner.class)
public class LessonStatusCheckerTest {
    private final AppDriver driver = new AppDriver();
    /**
     * Both listener callbacks append here, so its order shows the student update arriving before
     * the lesson update.
     */
    private final List<String> heard = new ArrayList<>();

    @After
    public void tearDown() {
        driver.finishAll();
    }

    private UserStatusManager openRoomAndPoll() {
        driver.start(com.baidu.homework.activity.index.IndexActivity.createIntent(AppDriver.app()), 0);
        AbsLiveRoomActivity room = LiveroomStreamJobs.enterLiveRoom(driver);
        UserStatusManager users = room.getData().mUserStatusManager;
        users.addChangeListener(new UserStatusManager.DefaultUserStatusChangeListenerImpl() {
            @Override
            public void onLessonStatusUpdate() {
                heard.add("lesson " + users.liveStatus);
            }

            @Override
            public void onUserStatusUpdate(UserStatusModel model) {
                heard.add("user " + model.streamId + " online " + model.onlineStatus + " stream " + model.streamStatus);
            }
        });
        return users;
    }

    /**
     * Rewrites the live lesson's status and a one-student table, uid 77 with stream status 1; a
     * second call mid-test changes only what the next poll reads.
     */
    private static void backendHas(int lessonStatus, int onlineStatus) {
        LiveroomStreamRoutes.LESSON_STATUS.put(LiveroomStreamJobs.LIVE_LESSON, lessonStatus);
        LiveroomStreamRoutes.UserState student = new LiveroomStreamRoutes.UserState();
        student.uid = 77;
        student.onlineStatus = onlineStatus;
        student.streamStatus = 1;
        Map<Long, LiveroomStreamRoutes.UserState> users = new LinkedHashMap<>();
        users.put(77L, student);
        LiveroomStreamRoutes.USERS.put(LiveroomStreamJobs.LIVE_LESSON, users);
    }

    @Test
    public void thePollFeedsTheLessonAndItsStudentsIntoUserStatusManager() {
        backendHas(1, 1);
        UserStatusManager users = openRoomAndPoll();
        driver.run(3000);
        driver.runUntil(() -> users.liveStatus == 1);
        assertEquals(List.of("user 77 online 1 stream 1", "lesson 1"), heard);
        assertEquals(1, users.getUserList().get(0).onlineStatus);
    }

    @Test
    public void theFirstPollComesAfterThreeSecondsThenOneEverySixtySeconds() {
        backendHas(1, 1);
        UserStatusManager users = openRoomAndPoll();
        // 2700 ms is short of the three-second first poll, so liveStatus is still 0.
        driver.run(2700);
        assertEquals(0, users.liveStatus);
        driver.runUntil(() -> users.liveStatus == 1);

        backendHas(2, 0);
        // 58000 ms after the first poll is short of sixty seconds, so the status stays 1 until
        // runUntil reaches the second poll.
        driver.run(58000);
        assertEquals(1, users.liveStatus);
        driver.runUntil(() -> users.liveStatus == 2);
        assertEquals(List.of("user 77 online 1 stream 1", "lesson 1", "user 77 online 0 stream 1", "lesson 2"), heard);

        // After LessonStatusItem(false) is posted, 61000 ms pass without the backend's new status
        // 1 being read, so polling has stopped.
        com.baidu.homework.eventbus.core.EventBus.post(new LessonStatusItem(false));
        backendHas(1, 1);
        driver.run(61000);
        assertEquals(2, users.liveStatus);
    }
}
