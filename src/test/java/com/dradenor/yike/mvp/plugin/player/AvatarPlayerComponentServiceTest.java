/*
 * Tests the avatar video area in the record room. A temporary m3u8 path is put into the preloading
 * cache before the player service is installed. AvatarPlayerComponentService is then installed
 * over a container on the page, and it re-parents the player's avatar view into that container.
 * Cover texts are read by walking the container for shown cover views. The test follows loading,
 * then a network error, then a retry that plays and clears every cover.
 */
package com.dradenor.yike.mvp.plugin.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.syronix.airclass.AppDriver;
import com.syronix.airclass.live.playback.pureplayer.PlayActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The record room's avatar video area: its covers over the player's avatar view, and the retry. */
@RunWith(RobolectricTestRunner.class)
public class AvatarPlayerComponentServiceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final AppDriver driver = new AppDriver();

    @After
    public void tearDown() {
        driver.finishAll();
    }

    @Test
    public void loadingThenANetworkErrorOffersRetryWhichPlaysAndUncovers() throws IOException {
        // The play list file is only named here; it is written later, so the first attempt to play
        // has no video to open.
        File video = new File(folder.getRoot(), "lesson.m3u8");
        Activity room = driver.start(PlayActivity.createIntent(AppDriver.app(), "", "录播", "", "0", 1, 0, "test"), 300);
        TeachingPreloading preloading = new TeachingPreloading();
        preloading.mixRoomVideoInfo.videoAddress = video.getAbsolutePath();
        // The preload must be in the cache under 2001 and 3001 before
        // PlayControllerComponentService is built with those same ids, since that is where the
        // video address is read from.
        PreloadingCache.getInstance().put(2001, 3001, preloading);
        ComponentServiceManager services = ComponentServiceManager.getInstance().open(room);
        IPlayControllerComponentService player = new PlayControllerComponentService(services, 2001, 3001, new UserStatusManager()).install();
        FrameLayout container = new FrameLayout(room);
        ((ViewGroup) room.findViewById(android.R.id.content)).addView(container);
        new AvatarPlayerComponentService(services, container, new UserStatusManager(), 2001, 3001).install();
        // The avatar player view sits one layer below the container, inside a wrapper that the
        // avatar service adds.
        assertSame(container, ((View) player.getAvatarPlayerView().getParent()).getParent());
        // Right after install, the only shown cover is the loading text.
        assertEquals(List.of("老师视频加载中…"), shownCovers(container));

        ConnectivityManager cm = (ConnectivityManager) room.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connected network is kept so it can be restored before the retry.
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, starting play ends in the network error cover rather than the
        // loading cover.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        player.startPlay();
        driver.run(300);
        assertEquals(List.of("网络不给力，请检查网络"), shownCovers(container));

        // A 60-second single-segment play list is written so that the retry has a source that
        // plays.
        try (FileWriter out = new FileWriter(video)) {
            out.write("#EXTM3U\n#EXTINF:60.0,\na.ts\n#EXT-X-ENDLIST\n");
        }
        Shadows.shadowOf(cm).setActiveNetworkInfo(network);
        // The retry control is looked up among shown views only, so the click fails with a null
        // pointer if the error cover did not expose it.
        shownRetry(container).performClick();
        driver.run(300);
        assertEquals(List.of(), shownCovers(container));
    }

    /**
     * Depth-first search that returns the first shown retry view, or null; the loop condition
     * doubles as the ViewGroup check, so leaf views end the search at once.
     */
    private static View shownRetry(View view) {
        if (view.getId() == R.id.lr_player_cover_retry && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shownRetry(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Collects the text of every shown cover text view under view in depth-first order, so an
     * empty list means no cover is visible.
     */
    private static List<String> shownCovers(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getId() == R.id.lr_player_cover_text && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(shownCovers(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
