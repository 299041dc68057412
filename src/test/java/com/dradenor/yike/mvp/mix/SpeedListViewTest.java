/*
 * Opens the speed popup from a single text view on a bare activity, with speeds 0.75, 1 and 1.5
 * and the current speed 1. It then checks the popup lists three rows, labels the third "1.5X",
 * hands 1.5 to the callback when that row is clicked, and drops its popup after release.
 */
package com.dradenor.yike.mvp.mix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradenor.yike.mvp.mix.service.controlbar.view.SpeedListView;
import com.syronix.airclass.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The play speed popup of the room's control bar. */
@RunWith(RobolectricTestRunner.class)
public class SpeedListViewTest {

    @Test
    public void speedPopupShowsTheSpeedsAndHandsOnThePickedOne() {
        // Built only for its effect on the app setup; the instance is not kept.
        new AppDriver();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(page);
        TextView button = new TextView(page);
        parent.addView(button);
        page.setContentView(parent);
        List<Float> picked = new ArrayList<>();

        SpeedListView speeds = new SpeedListView(button, new float[]{0.75f, 1f, 1.5f}, 1f, picked::add);
        assertTrue(speeds.getPopWindow().isShowing());
        RecyclerView list = speeds.getRv();
        // The list is measured and laid out by hand, and the main looper is idled, so the adapter
        // binds its rows before they are counted.
        list.measure(0, 0);
        list.layout(0, 0, 400, 800);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getChildCount());
        assertEquals("1.5X", ((TextView) list.getChildAt(2)).getText().toString());
        list.getChildAt(2).performClick();
        assertEquals(List.of(1.5f), picked);

        speeds.release();
        assertEquals(null, speeds.getPopWindow());
    }
}
