/*
 * Checks how LiveUpdateViewHelper.applyUpdateState drives the update layer of
 * LiveSelectTabFragment from the needUpdate value stored per course id in AppUpdateStoreInfo.
 * Value 1 shows a layer that takes clicks and has no close button. Value 2 drops that click
 * listener, and its close button hides the layer. An unknown course id returns false and leaves
 * the layer hidden, and a null fragment returns false.
 */
package com.baidu.homework.liveupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.activity.index.IndexActivity;
import com.baidu.homework.activity.live.main.LiveSelectTabFragment;
import com.baidu.homework.activity.live.update.AppUpdateStoreInfo;
import com.baidu.homework.activity.live.update.AppUpdateStoreItem;
import com.syronix.airclass.AppDriver;
import com.syronix.airclass.sale.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveUpdateViewHelperTest {

    /**
     * Stores an update item under the given course id; the test uses 1 for the forced course and 2
     * for the optional one.
     */
    private static void need(String courseId, int needUpdate) {
        AppUpdateStoreItem item = new AppUpdateStoreItem();
        item.needUpdate = needUpdate;
        AppUpdateStoreInfo.getInstance().put(courseId, item);
    }

    @Test
    public void forcedLayerBlocksOptionalLayerClosesNoUpdateHides() {
        AppDriver driver = new AppDriver();
        FragmentActivity home = (FragmentActivity) driver.start(IndexActivity.createIntent(AppDriver.app()), 500);
        LiveSelectTabFragment tab = new LiveSelectTabFragment();
        // commitNow attaches the fragment synchronously, so its views can be found on the next
        // line.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View layer = tab.findView(R.id.live_container_dialog_root_layout);
        need("forced", 1);
        need("optional", 2);
        // A null fragment gets false even for the forced course.
        assertFalse(LiveUpdateViewHelper.applyUpdateState(null, "forced", "test"));

        assertTrue(LiveUpdateViewHelper.applyUpdateState(tab, "forced", "test"));
        assertEquals(View.VISIBLE, layer.getVisibility());
        assertTrue(layer.hasOnClickListeners());
        assertNull(driver.find("live_update_close"));

        assertTrue(LiveUpdateViewHelper.applyUpdateState(tab, "optional", "test"));
        // The optional state removes the click listener that the forced state set, so the layer no
        // longer takes taps.
        assertFalse(layer.hasOnClickListeners());
        driver.click("live_update_close", 50);
        assertEquals(View.GONE, layer.getVisibility());

        // Shows the forced layer again, so the unknown id below is seen to leave it hidden.
        assertTrue(LiveUpdateViewHelper.applyUpdateState(tab, "forced", "test"));
        assertFalse(LiveUpdateViewHelper.applyUpdateState(tab, "no-such-course", "test"));
        assertEquals(View.GONE, layer.getVisibility());
    }
}
