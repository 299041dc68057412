/*
 * Checks PlayActivity, which plays either a plain address or, given a key and the encrypted flag,
 * a list it fetches and decrypts, and which returns the playing time and state as its result. open
 * starts the page and waits until it holds either the playback fragment or the retry button, so
 * every test begins once the page has settled one way or the other. Results are read through
 * Robolectric's shadow after finish, and media builds addresses on the local backend's host
 * property.
 */
package com.syronix.airclass.live.playback.pureplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syronix.airclass.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

/** The pure player: a plain address or a play key's decrypted list; its result; its error state. */
@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void tearDown() {
        driver.finishAll();
    }

    private static String media(String query) {
        return System.getProperty(BackendServer.HOST_PROPERTY) + "/playback/media?" + query;
    }

    private PlayActivity open(String url, String key, String encrypted, int currentTime) {
        // The argument set to 1 here is 2 in the paused-start test, which then keeps its start
        // time.
        driver.start(PlayActivity.createIntent(AppDriver.app(), url, "认识图形", key, encrypted, 1, currentTime, "test"), 0);
        PlayActivity page = (PlayActivity) driver.front();
        driver.runUntil(() -> page.getSupportFragmentManager().findFragmentById(
                com.syronix.airclass.lib_teaching_ui.R.id.fl_playback_fragment_container) != null
                || driver.find("text:重试") != null);
        return page;
    }

    @Test
    public void keyedListIsDecryptedAndPlayedToItsEndThenReported() {
        // Starting at 25 s, the 6 s of running reach the end, so the result holds a time of 30 and
        // a playStatus of 2.
        PlayActivity page = open(media("videoId=3001&encrypt=1"), "key3001", "1", 25);
        driver.run(2000);
        assertNull(driver.find("ss_playback_main_status"));
        driver.run(4000);
        page.finish();
        // The page sets result code 110 together with an intent that carries currentTime and
        // playStatus.
        assertEquals(110, shadowOf(page).getResultCode());
        Intent result = shadowOf(page).getResultIntent();
        assertEquals(30, result.getIntExtra("currentTime", 0));
        assertEquals(2, result.getIntExtra("playStatus", 0));
    }

    @Test
    public void plainAddressPlaysFromItsTime() {
        PlayActivity page = open(media("videoId=3002"), "", "0", 5);
        driver.run(3000);
        page.finish();
        // From 5 s, 3 s of play give 8; this play, still short of its end, reports status 1.
        assertEquals(8, shadowOf(page).getResultIntent().getIntExtra("currentTime", 0));
        assertEquals(1, shadowOf(page).getResultIntent().getIntExtra("playStatus", 0));
    }

    @Test
    public void pausedStartShowsItsFirstFrameAndStaysAtItsTime() {
        // With 2 in place of 1 the start is paused: 2 s later the time is still 5 and the status
        // is 2.
        PlayActivity page = (PlayActivity) driver.start(PlayActivity.createIntent(AppDriver.app(), media("videoId=3002"),
                "认识图形", "", "0", 2, 5, "test"), 2000);
        assertNull("no loading cover", driver.find("ss_playback_main_status"));
        page.finish();
        assertEquals(5, shadowOf(page).getResultIntent().getIntExtra("currentTime", 0));
        assertEquals(2, shadowOf(page).getResultIntent().getIntExtra("playStatus", 0));
    }

    @Test
    public void wrongKeyOrNoAddressShowsTheErrorWithRetry() {
        // A key the backend does not accept fails the fetch-and-decrypt step, which shows as a
        // toast plus the retry view.
        open(media("videoId=3001&encrypt=1"), "nokey", "1", 0);
        assertEquals("下载解密保存m3u8失败", ShadowToast.getTextOfLatestToast());
        assertNotNull(driver.find("text:重试"));

        // An empty address also leads to the error state, and retry keeps the page there without
        // adding any fragment.
        PlayActivity page = open("", "", "0", 0);
        assertNotNull(driver.find("text:重试"));
        driver.click("text:重试", 500);
        assertNotNull(driver.find("text:重试"));
        assertTrue(page.getSupportFragmentManager().getFragments().isEmpty());
    }
}
