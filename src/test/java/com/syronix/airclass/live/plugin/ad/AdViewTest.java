/*
 * Checks AdView on top of a running PlayActivity, which serves as the room the ad attaches to. The
 * ADRequest given here records each played address and hands out the activity's content view as
 * the ad's parent. A first video ad shows and is reported once, a second video is not played but
 * the class hint appears, and the close button removes the ad's views.
 */
package com.syronix.airclass.live.plugin.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.dradenor.yike.mvp.plugin.ad.ADRequest;
import com.syronix.airclass.AppDriver;
import com.syronix.airclass.live.playback.pureplayer.PlayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AdViewTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void tearDown() {
        driver.finishAll();
    }

    @Test
    public void videoAdShowsOnFirstFrameDropsASecondVideoAndCloses() {
        String media = System.getProperty(BackendServer.HOST_PROPERTY) + "/playback/media?videoId=3002";
        // The room has to exist first, because AdView holds it through a weak reference and puts
        // its views into its content view.
        driver.start(PlayActivity.createIntent(AppDriver.app(), media, "认识图形", "", "0", 1, 0, "test"), 1000);
        LiveBaseActivity room = (LiveBaseActivity) driver.front();
        ViewGroup content = room.findViewById(android.R.id.content);
        List<String> played = new ArrayList<>();
        AdView ad = new AdView(new WeakReference<>(room), new ADRequest() {
            @Override
            public void played(String url) {
                played.add(url);
            }

            @Override
            public ViewGroup getParentView() {
                return content;
            }
        }, 0L, 0L);

        String ad1 = System.getProperty(BackendServer.HOST_PROPERTY) + "/playback/segment?videoId=3001&i=0";
        // Once the first frame of this segment shows, played holds exactly this one address.
        ad.playAd(2, ad1, 0);
        driver.run(1000);
        View adRoot = driver.find("content_view");
        // The ad's root is found by id, and its parent is the container whose visibility is
        // checked.
        View shown = (View) adRoot.getParent();
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals(List.of(ad1), played);

        // A second video while one is shown is not played: played still holds only the first
        // address, and the hint text appears.
        ad.playAd(2, ad1.replace("i=0", "i=1"), 2);
        driver.run(1000);
        assertEquals(List.of(ad1), played);
        assertEquals("下课啦~要记得复习呦~", ((TextView) driver.find("class_hint_tv")).getText().toString());

        // Closing removes the ad views from the page rather than only hiding them.
        driver.click("ad_close_img", 100);
        assertNull(driver.find("content_view"));
    }
}
