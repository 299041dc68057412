/*
 * Installs ADComponentService on a bare play screen, with its own UserStatusManager, for course
 * 2001 and lesson 3001. An ad for that lesson is served at a backend segment URL, and the lesson
 * status is moved to 1 and then 2. The show count is read from DataStorage under the ad URL. The
 * Stat log lines that start with AD_ are collected to check which ad events were logged.
 */
package com.dradenor.yike.mvp.plugin.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.syronix.airclass.AppDriver;
import com.syronix.airclass.live.playback.pureplayer.PlayActivity;
import com.syronix.common.datastorage.DataStorage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ADComponentServiceTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void tearDown() {
        driver.finishAll();
    }

    /** Before class the lesson's ad shows and counts once; class start closes it; in class it shows again, not recounted. */
    @Test
    public void showsByStatusClosesInClassAndCountsEachUrlOnce() {
        String media = System.getProperty(BackendServer.HOST_PROPERTY) + "/playback/media?videoId=3002";
        // The play screen gives the component a content root and a context; it plays a backend
        // media URL for 1 s first.
        driver.start(PlayActivity.createIntent(AppDriver.app(), media, "认识图形", "", "0", 1, 0, "test"), 1000);
        ViewGroup content = driver.front().findViewById(android.R.id.content);
        // Opens a component service scope for the play screen, which the ad component installs
        // into.
        ComponentServiceManager room = ComponentServiceManager.getInstance().open(driver.front());
        String url = System.getProperty(BackendServer.HOST_PROPERTY) + "/playback/segment?videoId=3001&i=0";
        ADPlugin.serve(2001, 3001, 2, url);
        // Cleared after setup so that only the ad's own Stat lines are counted later.
        ShadowLog.clear();

        UserStatusManager status = new UserStatusManager();
        new ADComponentService(room, content, status, 2001, 3001).install();
        driver.run(1000);
        // The ad's holder view is visible and the URL has been counted once.
        assertEquals(View.VISIBLE, ((View) driver.find("content_view").getParent()).getVisibility());
        assertEquals(1, DataStorage.getInt(url));

        status.updateLessonStatus(1);
        driver.run(300);
        assertNull(driver.find("content_view"));

        // Status 2 shows the ad again, yet the count stays at 1 and the log holds a single enter
        // event.
        status.updateLessonStatus(2);
        driver.run(1000);
        assertNotNull(driver.find("content_view"));
        assertEquals(1, DataStorage.getInt(url));
        // Keeps only the first word of each matching line, which is the event name.
        List<String> events = ShadowLog.getLogs().stream().filter(l -> "Stat".equals(l.tag) && l.msg.startsWith("AD_"))
                .map(l -> l.msg.split(" ")[0]).collect(Collectors.toList());
        assertEquals(List.of("AD_ENTER_PREVIEW"), events);
    }
}
