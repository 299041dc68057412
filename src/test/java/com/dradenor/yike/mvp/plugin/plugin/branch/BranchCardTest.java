/*
 * Tests the branch card shown over the course area. The helper builds a room page, adds a
 * full-size course area and constructs BranchConcernPlugin over a BranchContentView for that area.
 * Each change goes through processOpType, which records the op type in the BranchStatusManage
 * singleton, and then through open or close on the plugin. Only an op type 1 open shows the card,
 * and only an op type 5 close hides it.
 */
package com.dradenor.yike.mvp.plugin.plugin.branch;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.dradenor.yike.mvp.plugin.plugin.branch.model.BranchData;
import com.syronix.airclass.AppDriver;
import com.syronix.airclass.live.playback.pureplayer.PlayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BranchCardTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void tearDown() {
        driver.finishAll();
    }

    /** A room page with a course area, and the branch plugin over it, as the room makes them. */
    private BranchConcernPlugin plugin() {
        driver.start(PlayActivity.createIntent(AppDriver.app(), "", "认识图形", "", "0", 1, 0, "test"), 500);
        LiveBaseActivity room = (LiveBaseActivity) driver.front();
        FrameLayout courseArea = new FrameLayout(room);
        ((ViewGroup) room.findViewById(android.R.id.content)).addView(courseArea, -1, -1);
        return new BranchConcernPlugin(room, new BranchContentView(courseArea, 1, 2, 3), 1, 2, 5);
    }

    @Test
    public void opTypeOneShowsPictureAndColourOpTypeFiveHidesOthersAreIgnored() {
        BranchConcernPlugin plugin = plugin();
        // The card's grandparent is the container whose visibility the tests check, and its parent
        // carries the background colour.
        View card = driver.front().findViewById(com.dradenor.lib_teaching_mvp_plugin.R.id.iv_branch_default);
        View container = (View) card.getParent().getParent();
        assertEquals(View.GONE, container.getVisibility());

        // An open whose data has op type 5 changes nothing: the container stays GONE.
        plugin.openBranchContentView(new BranchData("", 5, "#FF8800"), 5);
        driver.run(200);
        assertEquals(View.GONE, container.getVisibility());

        // processOpType runs before openBranchContentView, and the singleton then reports op type
        // 1.
        BranchData open = new BranchData("", 1, "#FF8800");
        plugin.processOpType(open);
        plugin.openBranchContentView(open, 5);
        driver.run(200);
        assertEquals(View.VISIBLE, container.getVisibility());
        // The colour string from BranchData becomes the card's ColorDrawable background, so
        // #FF8800 is compared after Color.parseColor.
        assertEquals(Color.parseColor("#FF8800"), ((ColorDrawable) ((View) card.getParent()).getBackground()).getColor());
        assertEquals(1, BranchStatusManage.getInstance().provideOptype());

        // A close carrying op type 1 is ignored, and the card stays visible.
        plugin.closeBranchContentView(new BranchData("", 1, ""));
        driver.run(200);
        assertEquals(View.VISIBLE, container.getVisibility());
        // Only a close with op type 5, recorded first through processOpType, hides the card, and
        // the singleton then holds 5.
        BranchData close = new BranchData("", 5, "");
        plugin.processOpType(close);
        plugin.closeBranchContentView(close);
        driver.run(200);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(5, BranchStatusManage.getInstance().provideOptype());
    }

    @Test
    public void anOpenWithoutAColourStillShowsTheCard() {
        BranchConcernPlugin plugin = plugin();
        View card = driver.front().findViewById(com.dradenor.lib_teaching_mvp_plugin.R.id.iv_branch_default);

        // An empty colour string still lets an op type 1 open show the card.
        BranchData open = new BranchData("", 1, "");
        plugin.processOpType(open);
        plugin.openBranchContentView(open, 5);
        driver.run(200);
        assertEquals(View.VISIBLE, ((View) card.getParent().getParent()).getVisibility());
    }
}
