/*
 * Opens the download page for course 2001, lesson 3001 and runs it until a Stat log line starting
 * with ENTER_ROOM_JUMP appears. It then checks the downloaded signal file's content, that exactly
 * one jump was logged, and that the page finished and the record room came up.
 */
package com.dradenor.yike.mvp.resourcedown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;
import com.syronix.airclass.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DownLoadProcessActivityTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void tearDown() {
        driver.finishAll();
    }

    @Test
    public void downloadsTheLessonsFilesThenOpensTheRoom() throws Exception {
        // the lesson's answers come from this test's backend, not one an earlier test cached; and an
        // earlier test's entry is past the entry's one-second repeat guard
        com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache.getInstance().put(2001, 3001, null);
        Thread.sleep(1100);
        Activity page = driver.start(new Intent(AppDriver.app(), DownLoadProcessActivity.class)
                .putExtra("courseId", 2001L).putExtra("lessonId", 3001L), 0);
        driver.runUntil(() -> ShadowLog.getLogsForTag("Stat").stream().anyMatch(l -> l.msg.startsWith("ENTER_ROOM_JUMP")));

        // The signal file path takes course 2001, lesson 3001 and 4001 as its third argument; its
        // text must contain 36100.
        File signals = new File(DownPathConfig.getFullRecordSignalFileAbsolutePath(2001, 3001, 4001));
        assertTrue(new String(Files.readAllBytes(signals.toPath()), "UTF-8").contains("36100"));
        // The jump lines are counted, not just found, so a second jump log also fails the test.
        assertEquals(1, ShadowLog.getLogsForTag("Stat").stream().filter(l -> l.msg.contains("isJump, 1")).count());
        assertTrue(page.isFinishing());
        // Whatever driver.run returns after another 300 ms must be a RecordProcessActivity.
        assertTrue(driver.run(300) instanceof com.dradenor.yike.mvp.record.RecordProcessActivity);
    }
}
