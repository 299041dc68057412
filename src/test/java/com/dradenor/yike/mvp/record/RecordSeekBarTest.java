/*
 * Checks the record control bar and its seek bar. The room is RoomPage, a bare activity whose
 * presenter is a new MvpController, with TestPlayer as the player service. openRoom caches the
 * init-room switches for course 2001 and lesson 3001, builds the page through Robolectric and
 * opens the service manager on it. It installs the player, initialises RecordSignalTrigger with
 * nulls and installs the control bar over the page root. Finally it reports the first frame to
 * each player listener, so the bar sees playback as started. Tests advance the main looper with
 * idle() and check views, the player position and the progress posted to LiveroomRoutes.
 */
package com.dradenor.yike.mvp.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.MvpController;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.plugin.bar.LiveControlBar;
import com.dradenor.yike.mvp.plugin.bar.input.LiveControlBarInfo;
import com.dradenor.yike.mvp.plugin.bar.input.LiveControlBarRequestImpl;
import com.dradenor.yike.mvp.playback.plugin.bar.widget.PlaybackSeekView;
import com.dradenor.yike.mvp.record.service.controlbar.RecordControlBarComponentServiceImpl;
import com.dradenor.yike.mvp.record.service.controlbar.RecordSignalTrigger;
import com.dradenor.yike.mvp.record.service.controlbar.SeekBarParentClickHelper;
import com.syronix.airclass.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import standin.backend.LiveroomRoutes;

/** The recorded room's control bar and seek bar over the room's player. */
@RunWith(RobolectricTestRunner.class)
public class RecordSeekBarTest {

    /** A room page: the control bar finds its clock through the page's presenter. */
    public static class RoomPage extends LiveBaseActivity implements IActivity {
        FrameLayout root;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(root = new FrameLayout(this));
        }

        @Override
        public MvpController getPresenter() {
            // A new MvpController is returned on each call; the control bar reads the room's clock
            // through it.
            return new MvpController(this);
        }
    }

    private TestPlayer player;
    private RoomPage page;
    private ActivityController<RoomPage> controller;

    /** Closes the room, so no later test finds it on the app's activity stack. */
    @After
    public void closeRoom() {
        // controller is still null when openRoom never ran, and then there is nothing to close.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * progressbarVisible 1 shows the seek view, and 0 leaves it INVISIBLE, as the third test
     * checks.
     */
    private View openRoom(int progressbarVisible) {
        new AppDriver();
        TeachingInitroom initroom = new TeachingInitroom();
        initroom.studentTplConf.styleConfigDTO.progressbarVisible = new StyleConfigDTO.SwitchDTO();
        initroom.studentTplConf.styleConfigDTO.progressbarVisible.type = progressbarVisible;
        // playbackUploadProgress is on, so a drag's point is posted to the backend as watched
        // progress.
        initroom.studentTplConf.styleConfigDTO.playbackUploadProgress = new StyleConfigDTO.SwitchDTO();
        initroom.studentTplConf.styleConfigDTO.playbackUploadProgress.type = 1;
        initroom.courseInfo.curLiveRoomId = 4001;
        InitRoomCache.getInstance().put(2001, 3001, initroom);

        controller = Robolectric.buildActivity(RoomPage.class).setup();
        page = controller.get();
        ComponentServiceManager.getInstance().open(page);
        player = new TestPlayer().install();
        RecordSignalTrigger.getInstance().init(null, null);
        new RecordControlBarComponentServiceImpl(ComponentServiceManager.getInstance(), 2001, 3001, page.root,
                new LiveControlBar(new LiveControlBarInfo(page, 2001, 3001), new LiveControlBarRequestImpl(page), page.root)).install();
        player.playing = true;
        // playing is set before the first-frame callback, so the listeners see a playing player.
        for (com.syronix.player.core.PlayerListener l : player.listeners) {
            l.onFirstVideoOrAudio();
        }
        return page.findViewById(R.id.mvp_playback_play_control_seek_view);
    }

    private void idle(long ms) {
        // Advances the main looper's clock by ms and runs every delayed task that falls due in
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void dragShowsTheGestureViewSeeksOnReleaseAndTheBarHidesAfterFiveSeconds() {
        PlaybackSeekView seek = (PlaybackSeekView) openRoom(1);
        assertEquals(View.VISIBLE, seek.getVisibility());
        View bar = page.findViewById(R.id.ll_control_bar_root_layer);

        seek.onStartTrackingTouchOut();
        // While dragging, progress 600 shows 00:36 in the gesture view, and the player is not
        // moved yet.
        seek.onProgressChangedOut(500, true);
        seek.onProgressChangedOut(600, true);
        TextView time = page.getWindow().getDecorView().findViewById(R.id.tv_playback_touch_progress_current_time);
        assertNotNull("the gesture view shows while dragging", time);
        assertEquals("00:36", time.getText().toString());
        seek.onStopTrackingTouchOut();
        // The seek happens only on release, to 36000 ms, and playback carries on.
        assertEquals(36000, player.position);
        assertTrue(player.playing);
        assertEquals(null, page.getWindow().getDecorView().findViewById(R.id.tv_playback_touch_progress_current_time));

        // the drag's point went to the backend as watched progress
        waitFor(() -> LiveroomRoutes.progress.containsKey("0_2001_3001"));
        // The progress is keyed "0_2001_3001", and its first element is the drag point in seconds,
        // 36.
        assertEquals(36, LiveroomRoutes.progress.get("0_2001_3001")[0]);

        ComponentServiceManager.getInstance().getService(
                com.dradenor.yike.mvp.plugin.bar.service.IControlBarComponentService.class).forceControllerBarVisibility(true);
        // The bar is still visible at 4.9 s and gone by 5.1 s, so its hide delay falls between the
        // two.
        idle(4900);
        assertEquals(View.VISIBLE, bar.getVisibility());
        idle(200);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void theEndSeeksToTheStartAndPauses() {
        openRoom(1);
        for (com.syronix.player.core.PlayerListener l : player.listeners) {
            // Completion seeks back to 0, and the pause only follows once the seek completes.
            l.onCompleted();
        }
        assertEquals(0, player.position);
        for (com.syronix.player.core.PlayerListener l : player.listeners) {
            l.onSeekCompleted();
        }
        assertFalse(player.playing);
    }

    @Test
    public void theBarStaysHiddenWithoutItsSwitchAndTheBottomBarTakesOnlyTouchesNearIt() {
        PlaybackSeekView seek = (PlaybackSeekView) openRoom(0);
        assertEquals(View.INVISIBLE, seek.getVisibility());

        seek.setVisibility(View.VISIBLE);
        FrameLayout bottom = new FrameLayout(page);
        // The seek bar sits at y 1000 to 1040. A touch at y 1500 is taken, one at 1600 is not, and
        // none is taken once the bar is invisible.
        seek.layout(0, 1000, 500, 1040);
        new SeekBarParentClickHelper().setTouchLarger(seek, bottom);
        MotionEvent far = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 1600, 0);
        assertFalse(bottom.dispatchTouchEvent(far));
        MotionEvent near = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 1500, 0);
        assertTrue(bottom.dispatchTouchEvent(near));
        seek.setVisibility(View.INVISIBLE);
        assertFalse(bottom.dispatchTouchEvent(near));
    }

    /**
     * Each of up to 100 rounds sleeps 20 ms of real time and also idles the looper 20 ms, so work
     * not driven by the looper gets time to finish as well.
     */
    private void waitFor(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException ignored) {
            }
            idle(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
