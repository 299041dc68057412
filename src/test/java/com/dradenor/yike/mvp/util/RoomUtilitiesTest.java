/*
 * Exercises the room's static helpers directly, each test constructing an AppDriver first. Several
 * helpers keep state across calls, such as the last signal id per four-number key, the
 * first-recover flag and the kept async-player answer, so the tests read them in a fixed order or
 * reset one by reflection.
 */
package com.dradenor.yike.mvp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.homework.common.login.LoginManager;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.livecommon.config.LiveConfigKeys;
import com.baidu.homework.livecommon.config.LiveConfigReader;
import com.dradenor.yike.mvp.container.signal.v2.service.mix.LcsSignalIdCorrector;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.resourcedown.cal.CalculateStrategy;
import com.syronix.airclass.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The live room's small helpers and the player roll-out by uid. */
@RunWith(RobolectricTestRunner.class)
public class RoomUtilitiesTest {

    @Test
    public void helpersFormatSizeTimeAndKeepTheLastSignalId() {
        new AppDriver();
        // 125_400 ms is 125 s, or 2 min 5 s; the leftover 400 ms is dropped, giving 02:05.
        assertEquals("02:05", LessonUtils.MillionSecondToTime(125_400));
        assertEquals("00:00", LessonUtils.SecondToTime(-3));
        LiveSizeUtil.Size size = LiveSizeUtil.getPPTSize(1000, 2000);
        // The size for the arguments 1000 and 2000 has a 16:9 width-to-height ratio within 0.001
        // and a width under 2000.
        assertEquals(16f / 9f, size.width / size.height, 0.001f);
        assertTrue(size.width < 2000);

        // The store is keyed by all four numbers: an unknown key answers 0, and changing only the
        // last to 5 misses the stored 140.
        assertEquals(0, LcsSignalIdCorrector.getLastSignalId(1, 2, 3, 4));
        LcsSignalIdCorrector.updateSignalId(1, 2, 3, 4, 140);
        assertEquals(140, LcsSignalIdCorrector.getLastSignalId(1, 2, 3, 4));
        assertEquals(0, LcsSignalIdCorrector.getLastSignalId(1, 2, 3, 5));

        // The result equals a's span, 1500 - 1000 = 500, so neither b, whose end precedes its
        // start, nor c, which never ends, changes it.
        CalculateStrategy unzip = new CalculateStrategy();
        unzip.addStart("a", 1000);
        unzip.addEnd("a", 1500);
        unzip.addStart("b", 2000);
        unzip.addEnd("b", 1900);
        unzip.addStart("c", 100);
        assertEquals(500, unzip.calculate());
    }

    @Test
    public void storedAnswerStatesComeBackToTheSameStudents() {
        new AppDriver();
        UserStatusManager.UserItem answered = new UserStatusManager.UserItem();
        answered.uid = 11;
        answered.answerStatus = 2;
        answered.interactId = 7;
        java.util.ArrayList<UserStatusManager.UserItem> stored = new java.util.ArrayList<>();
        stored.add(answered);
        // Stored under course 1, lesson 2; recovery fills a fresh room with the same ids by
        // matching uid.
        LiveStoreUtil.storeUserStatusList(1, 2, stored);

        MvpData room = new MvpData();
        room.courseId = 1;
        room.lessonId = 2;
        room.mUserStatusManager = new UserStatusManager();
        for (long uid : new long[]{11, 12}) {
            UserStatusManager.UserItem item = new UserStatusManager.UserItem();
            item.uid = uid;
            room.mUserStatusManager.getUserList().add(item);
        }
        LiveStoreUtil.recoverUserAnswerStatus(room);
        assertEquals(2, room.mUserStatusManager.getUserList().get(0).answerStatus);
        assertEquals(7, room.mUserStatusManager.getUserList().get(0).interactId);
        // uid 12 was never stored, so its answer status keeps the default 0.
        assertEquals(0, room.mUserStatusManager.getUserList().get(1).answerStatus);
        assertEquals(null, LiveStoreUtil.getStoreUserStatusList(1, 3));
        assertTrue(LiveStoreUtil.isFirstUserStatusRecover());
        assertFalse(LiveStoreUtil.isFirstUserStatusRecover());
    }

    @Test
    public void playerRollOutTakesUidsBelowThePercent() throws ReflectiveOperationException {
        new AppDriver();
        String app = AppDriver.app().getPackageName();
        // Rules for another app id, for this app from version 99, and for this app from version 1
        // at percent 0.3.
        String rules = "[{\"appId\":\"other\",\"vc\":0,\"percent\":1},"
                + "{\"appId\":\"" + app + "\",\"vc\":99,\"percent\":1},"
                + "{\"appId\":\"" + app + "\",\"vc\":1,\"percent\":0.3}]";
        // commit writes synchronously, so the reads below see the new values; the same rules also
        // go under the async-player key and the matrix config.
        LiveConfigReader.prefs().edit()
                .putString(LiveConfigKeys.airLiveUseConfig, "{\"isUseUpdatePlayer\":" + rules + ",\"isUseAsyncRtcPlayer\":" + rules + "}")
                .putString(LiveConfigKeys.matrixLiveUseConfig, "{\"isUseUpdatePlayer\":" + rules + "}").commit();
        PlayerConfigUtil.setValue();
        // the async answer is kept for the process: forget one that an earlier room's stream controller took
        java.lang.reflect.Field taken = PlayerConfigUtil.class.getDeclaredField("mHasGetAsyncFromJson");
        taken.setAccessible(true);
        taken.setBoolean(null, false);
        // the first rule of this app whose version is reached decides: uid % 100 below 30
        assertTrue(inRollOut(app, 1229));
        // 1229 % 100 = 29 passes; 1230 % 100 = 30 is not below 30, uid 0 is refused although 0 %
        // 100 is below 30, and an empty app id matches no rule.
        assertFalse(inRollOut(app, 1230));
        assertFalse(inRollOut(app, 0));
        assertFalse(inRollOut("", 1229));
        // the matrix apps' roll-out reads its own setting on first use
        setUid(1229);
        assertTrue(PlayerConfigUtilMatrix.getIsUseUpdatePlayer(app));

        // the async player's answer is taken once and kept
        assertEquals("1", PlayerConfigUtil.getAsyncPoint());
        setUid(1230);
        // uid 1230 is outside the 30 percent, yet the answer is true because it was taken while
        // uid 1229 was signed in.
        assertTrue(PlayerConfigUtil.getIsPlayerAsync(app));
    }

    private static void setUid(long uid) {
        LiveUserInfo user = new LiveUserInfo();
        user.uid = uid;
        LoginManager.getInstance().setUserInfo(user);
    }

    private static boolean inRollOut(String app, long uid) {
        setUid(uid);
        return PlayerConfigUtil.getIsUseUpdatePlayer(app);
    }
}
