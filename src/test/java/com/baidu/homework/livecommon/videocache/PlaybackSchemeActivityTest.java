/*
 * Starts PlaybackSchemeActivity directly with course, lesson and schedule extras and checks where
 * it leads. When signed in, it opens the replay at the schedule time; when signed out, it shows
 * the sign-in page first and then opens a single replay. A zero course id or an expired lesson
 * gets a toast and no page.
 */
package com.baidu.homework.livecommon.videocache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.syronix.airclass.AppDriver;
import com.syronix.airclass.live.playback.LivePlaybackActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.signin.SignInActivity;

/** The replay link page: ids, login, the lesson's expiry, then the replay at the schedule. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackSchemeActivityTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void tearDown() {
        driver.finishAll();
    }

    /**
     * Builds the launch intent against the application context, so no calling page is needed; the
     * ids go in as int extras.
     */
    private static Intent page(int courseId, int lessonId, int schedule) {
        return new Intent(AppDriver.app(), PlaybackSchemeActivity.class)
                .putExtra("courseId", courseId).putExtra("lessonId", lessonId).putExtra("schedule", schedule);
    }

    @Test
    public void opensTheReplayAtTheSchedule() {
        driver.signIn("13800000031");
        driver.start(page(1001, 2001, 20), 0);
        // Waits for the player as well as the page, since the start position is read from the
        // player.
        Activity replay = driver.runUntil(() -> driver.front() instanceof LivePlaybackActivity
                && ((LivePlaybackActivity) driver.front()).player != null);
        assertTrue(replay instanceof LivePlaybackActivity);
        LivePlaybackActivity playback = (LivePlaybackActivity) replay;
        assertEquals(2001, playback.lessonId);
        int at = playback.player.currentPosition;
        // Schedule 20 in a 30 s replay; the 20–23 s window allows for the time the driver ran
        // before the check.
        assertTrue("starts at 20 s of 30, was " + at, at >= 20 && at <= 23);
        driver.run(2000);
        // Two seconds of driver time move the player exactly 2 s, which shows playback is running,
        // not paused.
        assertEquals(at + 2, playback.player.currentPosition);
    }

    @Test
    public void signingInFromThePageOpensTheReplayOnce() {
        // Signed out, the page first leads to sign-in; after submitting, exactly one replay page
        // exists even 3 s later, so the replay is not opened twice.
        driver.start(page(1001, 2001, 20), 0);
        driver.runUntil(() -> driver.front() instanceof SignInActivity);
        ((TextView) driver.find("signin_phone")).setText("13800000033");
        driver.click("signin_submit", 0);
        driver.runUntil(() -> driver.front() instanceof LivePlaybackActivity);
        driver.run(3000);
        assertEquals(1, driver.activities().stream().filter(a -> a instanceof LivePlaybackActivity).count());
    }

    @Test
    public void badIdsExpiryAndLoginStopThePage() {
        driver.start(page(1001, 2001, 0), 0);
        assertTrue(driver.runUntil(() -> driver.front() instanceof SignInActivity) instanceof SignInActivity);
        // Closes the sign-in page before signing in for the remaining cases.
        driver.finishAll();

        driver.signIn("13800000032");
        // courseId 0 is refused with the parameter-error toast, and the scheme page does not stay
        // in front.
        driver.start(page(0, 2001, 0), 500);
        assertEquals("参数错误，进入页面失败!", ShadowToast.getTextOfLatestToast());
        assertTrue(driver.front() == null || !(driver.front() instanceof PlaybackSchemeActivity));

        // For lesson 2003 the page shows the expired toast, and neither it nor the replay stays in
        // front.
        driver.start(page(1001, 2003, 0), 0);
        driver.runUntil(() -> "回放已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("回放已过期", ShadowToast.getTextOfLatestToast());
        assertTrue(!(driver.front() instanceof PlaybackSchemeActivity) && !(driver.front() instanceof LivePlaybackActivity));
    }
}
