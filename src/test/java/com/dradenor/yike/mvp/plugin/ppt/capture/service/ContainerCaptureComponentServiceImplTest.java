/*
 * Checks the capture service in a room built on PlayActivity. room() writes a one-segment playlist
 * and caches preloading and init data under course 2001 and lesson 3001. It then opens the service
 * manager on the activity and installs the player, course-area stream (type 1), optional
 * courseware and capture services in that order, and returns the capture service. Tests set
 * users.liveStatus and call doCapture, which marks a label when given true and takes a screenshot
 * when given false. They check the label text, the saved files and the toast that each refusal
 * shows.
 */
package com.dradenor.yike.mvp.plugin.ppt.capture.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.player.PlayControllerComponentService;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.syronix.airclass.AppDriver;
import com.dradenor.yike.mvp.mix.service.CourseAreaStreamServiceImpl;
import com.dradenor.yike.mvp.plugin.ppt.service.CourseWareComponentServiceImpl;
import com.syronix.airclass.live.playback.pureplayer.PlayActivity;
import com.syronix.player.rtc.model.StreamConfig;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The screenshot and label of the record room: the teacher video comes from the record player
 * (course-area type 1) and the courseware area allows capture.
 */
@RunWith(RobolectricTestRunner.class)
public class ContainerCaptureComponentServiceImplTest {
    /**
     * TemporaryFolder gives each test its own directory for the playlist and deletes it
     * afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final AppDriver driver = new AppDriver();
    private final UserStatusManager users = new UserStatusManager();
    private ComponentServiceManager services;
    private ViewGroup content;

    @After
    public void tearDown() {
        driver.finishAll();
    }

    private ICaptureComponentService room(boolean withCourseware) throws IOException {
        File video = new File(folder.getRoot(), "lesson.m3u8");
        try (FileWriter out = new FileWriter(video)) {
            // Writes a minimal HLS playlist with one 120 s segment and an end tag, so the player
            // sees a finished 120 s video.
            out.write("#EXTM3U\n#EXTINF:120.0,\na.ts\n#EXT-X-ENDLIST\n");
        }
        Activity room = driver.start(PlayActivity.createIntent(AppDriver.app(), "", "录播", "", "0", 1, 0, "test"), 300);
        content = room.findViewById(android.R.id.content);
        TeachingPreloading preloading = new TeachingPreloading();
        preloading.mixRoomVideoInfo.videoAddress = video.getAbsolutePath();
        // A preloaded progress of 65 s is the time the label later shows: 65 s is 1 min 5 s, so
        // the label reads 01:05.
        preloading.mixRoomVideoInfo.currentVideoProgress = 65;
        PreloadingCache.getInstance().put(2001, 3001, preloading);
        InitCache.getInstance().put(2001, 3001, new TeachingInit());
        services = ComponentServiceManager.getInstance().open(room);
        new PlayControllerComponentService(services, 2001, 3001, users).install();
        // Playback starts, and the 500 ms run gives the player time to load the playlist before
        // the other services are installed.
        services.getService(PlayControllerComponentService.class).startPlay();
        driver.run(500);
        new CourseAreaStreamServiceImpl(services, 1, null).install();
        // The courseware service is optional because its absence is one of the capture guards;
        // without it a screenshot is refused with the cannot-capture toast.
        if (withCourseware) {
            new CourseWareComponentServiceImpl(services).install();
        }
        MvpVideoPlayerPresenter presenter = new MvpVideoPlayerPresenter((LiveBaseActivity) room, 2001, 3001, new StreamConfig(), users, null);
        // The capture service is installed last, so the player, course-area and courseware
        // services are already in the manager when it installs.
        new ContainerCaptureComponentServiceImpl(services, presenter, content, users, 2001, 3001).install();
        return services.getService(ICaptureComponentService.class);
    }

    @Test
    public void labelCapturesThePlayersFrameAndShowsTheMarkedTime() throws IOException {
        ICaptureComponentService capture = room(true);
        // A liveStatus of 1 is a state in which marking is accepted here; the guard test shows
        // that 2 is refused.
        users.liveStatus = 1;
        capture.doCapture(true);
        driver.run(300);
        TextView label = (TextView) driver.find("lr_player_label_text");
        assertEquals("已标记 01:05", label.getText().toString());
        // Screenshots are saved under the app's external files directory in a "capture" folder, so
        // a non-empty listing proves that one was written.
        File[] shots = new File(content.getContext().getExternalFilesDir(null), "capture").listFiles();
        assertTrue(shots != null && shots.length > 0);
    }

    @Test
    public void guardsRefuseWithTheirToasts() throws IOException {
        ICaptureComponentService capture = room(false);
        // The room was built without courseware, so a screenshot is refused.
        capture.doCapture(false);
        assertEquals("当前不能截图", ShadowToast.getTextOfLatestToast());

        new CourseWareComponentServiceImpl(services).install();
        // Two calls in a row: the second arrives while the first is still running, so the latest
        // toast is the in-progress one, and after 300 ms the saved toast replaces it.
        capture.doCapture(false);
        capture.doCapture(false);
        assertEquals("正在截图中...", ShadowToast.getTextOfLatestToast());
        driver.run(300);
        assertEquals("截图已保存", ShadowToast.getTextOfLatestToast());

        // With this init cached (a live room id and liveScene 1 extra info) and liveStatus 2,
        // marking is refused with the teaching-state toast.
        TeachingInit init = new TeachingInit();
        init.roomInfo.liveRoomId = 4001;
        init.roomInfo.liveRoomExtraInfo = "{\"liveScene\":1}";
        InitCache.getInstance().put(2001, 3001, init);
        users.liveStatus = 2;
        capture.doCapture(true);
        assertEquals("老师授课状态下才能标记哦", ShadowToast.getTextOfLatestToast());

        // With no active network the next mark shows the disconnected toast, even though
        // liveStatus is still 2, so this guard is reached before the teaching-state one.
        ConnectivityManager cm = (ConnectivityManager) content.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        capture.doCapture(true);
        assertEquals("网络已断开，暂时不能标记", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSecondLabelStaysItsOwnThreeSeconds() throws IOException {
        ICaptureComponentService capture = room(true);
        users.liveStatus = 1;
        capture.doCapture(true);
        driver.run(1000);
        capture.doCapture(true);
        driver.run(2500);
        assertNotNull(driver.find("lr_player_label_text"));
    }
}
