/*
 * Covers the record room's player service on a play page. install writes the preload for ids 2001
 * and 3001, installs PlayControllerComponentService, fetches it back through the manager and
 * registers a listener that records first frame, buffer and error into events. The first test
 * walks through playback controls, capture and the page lifecycle. The second shows that a resume
 * after an error rebuilds the player from the preloaded position.
 */
package com.dradenor.yike.mvp.plugin.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.syronix.airclass.AppDriver;
import com.syronix.airclass.live.playback.pureplayer.PlayActivity;
import com.syronix.player.base.CaptureCallback;
import com.syronix.player.core.PlayerListener;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The record room's player service on a room page, over the player stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlayControllerComponentServiceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final AppDriver driver = new AppDriver();
    /**
     * Listener calls are stored as short tags, so each assertion checks both how many events
     * arrived and in what order.
     */
    private final List<String> events = new ArrayList<>();
    private Activity room;
    private File video;

    @After
    public void tearDown() {
        driver.finishAll();
    }

    /** The lesson's video is a 60 s play list; the student left off at 5 s. */
    private IPlayControllerComponentService install(boolean videoThere) throws IOException {
        // When videoThere is false the path exists in the preload but no file is written, which
        // makes the first start fail with an error event.
        video = new File(folder.getRoot(), "lesson.m3u8");
        if (videoThere) writeVideo();
        room = driver.start(PlayActivity.createIntent(AppDriver.app(), "", "录播", "", "0", 1, 0, "test"), 300);
        TeachingPreloading preloading = new TeachingPreloading();
        preloading.mixRoomVideoInfo.videoAddress = video.getAbsolutePath();
        // The progress of 5 is the starting point: start positions land just above 5000 ms, so the
        // service turns it into milliseconds.
        preloading.mixRoomVideoInfo.currentVideoProgress = 5;
        PreloadingCache.getInstance().put(2001, 3001, preloading);
        ComponentServiceManager services = ComponentServiceManager.getInstance().open(room);
        new PlayControllerComponentService(services, 2001, 3001, new UserStatusManager()).install();
        IPlayControllerComponentService player = services.getService(IPlayControllerComponentService.class);
        player.addVideoListener(new PlayerListener() {
            @Override
            public void onFirstVideoOrAudio() {
                events.add("first frame");
            }

            @Override
            public void onBufferStart() {
                events.add("buffer");
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                events.add("error");
            }
        });
        return player;
    }

    private void writeVideo() throws IOException {
        try (FileWriter out = new FileWriter(video)) {
            // Two 30-second segments give the 60000 ms duration that the first test asserts.
            out.write("#EXTM3U\n#EXTINF:30.0,\na.ts\n#EXTINF:30.0,\nb.ts\n#EXT-X-ENDLIST\n");
        }
    }

    @Test
    public void startSeekSpeedPauseResumeDefinitionMuteCaptureAndThePagesLifecycle() throws IOException {
        IPlayControllerComponentService player = install(true);
        player.startPlay();
        driver.run(1000);
        assertTrue(player.isPlaying());
        assertEquals(60000, player.getDurationOfMillionSecond());
        // Starting at 5000 ms and running 1000 ms gives about 6000; the window 5500 to 6050 allows
        // for startup delay.
        assertTrue(player.getCurrentPosition() >= 5500 && player.getCurrentPosition() <= 6050);

        // After a seek to 20000 at 2x speed, one second of running moves about 2000 ms, so about
        // 22000 is expected, with 21500 as the lower bound.
        player.seekTo(20000);
        player.setPlaySpeed(2f);
        driver.run(1000);
        assertEquals(2f, player.getPlaySpeed(), 0f);
        assertTrue(player.getCurrentPosition() >= 21500 && player.getCurrentPosition() <= 22100);

        player.pause(false);
        assertFalse(player.isPlaying());
        player.resume();
        assertTrue(player.isPlaying());
        player.muteAudio(true);
        player.switchVideoDefinition("HD");
        // Pause, resume, mute and the definition switch add no events: only the one first frame
        // and one buffer seen since start.
        assertEquals(List.of("first frame", "buffer"), events);

        String[] shot = new String[1];
        // The callback is assumed to run before capture returns, because shot[0] is read right
        // after the call.
        player.capture(new File(folder.getRoot(), "shot.jpg").getAbsolutePath(), new CaptureCallback() {
            @Override
            public void onSuccess(String filePath, String thumbImgPath) {
                shot[0] = filePath;
            }

            @Override
            public void onFailed(ErrorCode error, String errorMsg) {
                shot[0] = "failed " + errorMsg;
            }
        });
        assertTrue(new File(shot[0]).isFile());

        // another page over the room pauses the video; back in the room it plays on
        room.startActivity(new Intent(room, PlayActivity.class));
        driver.run(300);
        assertFalse(player.isPlaying());
        driver.front().finish();
        driver.run(300);
        assertTrue(player.isPlaying());
        // the room's pause event pauses it too
        LivingRoomViewModel.of((FragmentActivity) room).pausePlayEvent.setValue(true);
        assertFalse(player.isPlaying());
    }

    @Test
    public void resumeAfterAnErrorRebuildsFromTheLastPosition() throws IOException {
        IPlayControllerComponentService player = install(false);
        player.startPlay();
        driver.run(300);
        // With no file present, start yields only an error, with no first frame.
        assertEquals(List.of("error"), events);
        writeVideo();
        // Once the file exists, resume rebuilds the player: a new first frame at the preloaded
        // 5000 ms, and 2000 ms of running puts the position near 7000.
        player.resume();
        driver.run(2000);
        // rebuilt: a new first frame at the preloaded 5 s, then 2 s on
        assertEquals(List.of("error", "first frame"), events);
        assertTrue(player.getCurrentPosition() >= 6900 && player.getCurrentPosition() <= 7050);

        // the source fails again: the rebuild shows it, where a plain resume would play on
        player.pause(true);
        assertTrue(video.delete());
        player.resume();
        driver.run(300);
        assertEquals(List.of("error", "first frame", "error"), events);
        assertFalse(player.isPlaying());
        writeVideo();
        // With the file restored, the next resume plays from about the same point, so the position
        // is still within 6900 to 7200 after 100 ms.
        player.resume();
        driver.run(100);
        assertTrue(player.isPlaying());
        assertTrue(player.getCurrentPosition() >= 6900 && player.getCurrentPosition() <= 7200);
    }
}
