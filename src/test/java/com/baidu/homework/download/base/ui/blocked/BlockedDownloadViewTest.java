/*
 * Shows a BlockedDownloadView for each block code in a frame inside a plain LiveBaseActivity, then
 * checks its text, its button and the actions it reports through the listener. Code 100 counts
 * down from 10 and reports a 4G download on a tap or when time runs out. Code 500 allows one retry
 * before showing an error dialog. Driver time moves the countdown, and tearDown resets
 * DownloadRetryStore so one test's retry state does not carry into the next.
 */
package com.baidu.homework.download.base.ui.blocked;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.homework.download.base.code.BlockCode;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.syronix.airclass.AppDriver;
import com.syronix.down.control.task.TaskInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The blocked-download view of each block code. */
@RunWith(RobolectricTestRunner.class)
public class BlockedDownloadViewTest {
    /**
     * Supplies the clock the countdown runs on.
     */
    private final AppDriver driver = new AppDriver();
    /**
     * Built and set up with each test instance, so each test has a fresh activity, which tearDown
     * finishes.
     */
    private final LiveBaseActivity page = Robolectric.buildActivity(LiveBaseActivity.class).setup().get();
    private final FrameLayout group = new FrameLayout(page);
    /**
     * The listener is actions::add, so every reported action is recorded in order.
     */
    private final List<BlockedViewListener.Action> actions = new ArrayList<>();

    @After
    public void tearDown() {
        DownloadRetryStore.reset();
        page.finish();
    }

    private void show(BlockCode code, TaskInfo task) {
        // Old views are removed so the id lookups find only the latest view.
        group.removeAllViews();
        new BlockedDownloadView(page, group, actions::add, task, code).show();
    }

    private String text(String id) {
        // Resolves the id from its resource name in the page's package.
        return ((TextView) group.findViewById(page.getResources().getIdentifier(id, "id", page.getPackageName()))).getText().toString();
    }

    private View view(String id) {
        return group.findViewById(page.getResources().getIdentifier(id, "id", page.getPackageName()));
    }

    @Test
    public void mobileNetworkCountsDownThenLoads() {
        show(BlockCode.BLOCK_100, null);
        assertEquals("你正在使用移动网络加载课件", text("live_download_tv_content"));
        assertEquals("立即加载(10)", text("live_download_btn"));
        // After 3000 ms the count has gone from 10 to 7, and nothing is reported yet.
        driver.run(3000);
        assertEquals("立即加载(7)", text("live_download_btn"));
        assertTrue(actions.isEmpty());
        // 7500 ms more, 10500 in all, passes zero, and the action is reported exactly once.
        driver.run(7500);
        assertEquals(List.of(BlockedViewListener.Action.OnUse4GDownload), actions);

        show(BlockCode.BLOCK_100, null);
        // A tap on a new countdown reports at once, as the second recorded action.
        view("live_download_btn").performClick();
        assertEquals(BlockedViewListener.Action.OnUse4GDownload, actions.get(1));
    }

    @Test
    public void aTapDuringTheCountdownLoadsOnce() {
        show(BlockCode.BLOCK_100, null);
        driver.run(2000);
        view("live_download_btn").performClick();
        // The countdown is left to run out after the tap, and still only one action is recorded.
        driver.run(10000);
        assertEquals(List.of(BlockedViewListener.Action.OnUse4GDownload), actions);
    }

    @Test
    public void aCountdownTakenDownOrClosedLoadsNothing() {
        show(BlockCode.BLOCK_100, null);
        // Taking the view out of its parent stops the countdown before it ends.
        group.removeAllViews();
        driver.run(11000);
        show(BlockCode.BLOCK_100, null);
        // Finishing the activity stops the second countdown as well.
        page.finish();
        driver.run(11000);
        assertTrue(actions.isEmpty());
    }

    @Test
    public void eachCodeShowsItsTextAndButton() {
        show(BlockCode.BLOCK_101, null);
        assertEquals("清理缓存中...", text("live_download_tv_content"));
        // The button is hidden while the cache is cleared, and also for code 801.
        assertEquals(View.GONE, view("live_download_btn").getVisibility());
        show(BlockCode.BLOCK_102, null);
        assertEquals("缓存清理成功", text("live_download_tv_content"));
        show(BlockCode.BLOCK_801, null);
        assertEquals("进入教室失败，请关闭页面后重试 (错误码:801)", text("live_download_tv_content"));
        assertEquals(View.GONE, view("live_download_btn").getVisibility());
    }

    @Test
    public void failureRetriesOnceThenShowsTheErrorDetails() {
        TaskInfo task = new TaskInfo();
        // Error code 3 and the URL become part of the error details shown later.
        task.errorCode = 3;
        task.currentUrl = "https://cdn.example/room/res.zip?sign=1";
        show(BlockCode.BLOCK_500, task);
        assertEquals("诶呀，加载失败了，请检查网络及设备后重试～（错误码:500）", text("live_download_tv_content"));
        view("live_download_btn").performClick();
        // The first tap on a 500 view asks for a retry.
        assertEquals(List.of(BlockedViewListener.Action.OnRetryDownload), actions);

        // A new view for the same failure has no retry left, because the first one is remembered
        // outside the view. Its tap reports nothing and opens a dialog instead.
        show(BlockCode.BLOCK_500, task);
        view("live_download_btn").performClick();
        assertEquals(1, actions.size());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        // The message names the activity class, joins the block code and the task's error code as
        // 500_3, and shows the URL without its query.
        assertEquals("[LiveBaseActivity]（错误码:500_3)\nhttps://cdn.example/room/res.zip", message.getText().toString());
    }
}
