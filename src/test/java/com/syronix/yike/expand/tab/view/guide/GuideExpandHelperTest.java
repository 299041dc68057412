/*
 * Opens the home page, finds its ExpandFragment, and shows the guide below the fragment root's
 * first child. It checks that the guide image sits at the anchor's screen bottom plus 19 dp, and
 * that tapping the known button removes the guide.
 */
package com.syronix.yike.expand.tab.view.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.activity.index.IndexActivity;
import com.baidu.homework.livecommon.util.DeviceUtils;
import com.syronix.airclass.AppDriver;
import com.syronix.yike.expand.tab.ExpandFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideExpandHelperTest {

    @Test
    public void guideShowsBelowItsAnchorAndKnownDismissesIt() {
        AppDriver driver = new AppDriver();
        FragmentActivity home = (FragmentActivity) driver.start(IndexActivity.createIntent(AppDriver.app()), 500);
        // Keeps the last ExpandFragment found. If there is none, expand stays null and the next
        // step throws.
        Fragment expand = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ExpandFragment) expand = f;
        }
        View anchor = ((ViewGroup) expand.getView()).getChildAt(0);
        GuideExpandHelper helper = new GuideExpandHelper(expand, true);
        helper.showGuide(anchor);
        // Lets the guide lay out before its views and margins are read.
        driver.run(100);

        assertTrue(helper.isShowing());
        int[] at = new int[2];
        anchor.getLocationOnScreen(at);
        View deer = driver.find("ivGuideDeer");
        // Expected top margin = anchor's screen y + anchor height + dp2px(19). For example, y 300,
        // height 120 and a 57 px result from dp2px give 477.
        assertEquals(at[1] + anchor.getMeasuredHeight() + DeviceUtils.dp2px(19f),
                ((ViewGroup.MarginLayoutParams) deer.getLayoutParams()).topMargin);
        driver.click("tvKnown", 100);
        assertFalse(helper.isShowing());
        // After "known", the guide's view is gone from the window, not just hidden.
        assertNull(driver.find("tvKnown"));
    }
}
