/*
 * Robolectric tests for PopupDialog built on the running home page. The first test puts a popup
 * into the backend routes' POPUPS list and fetches it over the real network client. It then shows
 * the dialog with the fetched popup, taps its button, and reports the banner as seen. The second
 * test checks the close button's click throttle. Both tests pass the dialog builder `calls::add`,
 * so `calls` records, in order, each boolean the dialog reports when it closes.
 */
package com.syronix.airclass.widget.dialog.imp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.activity.index.IndexActivity;
import com.baidu.homework.common.net.NetworkClient;
import com.syronix.airclass.AppDriver;
import com.syronix.airclass.widget.dialog.imp.model.ImpInfo;
import com.syronix.airclass.widget.dialog.imp.model.Report;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.backend.PopupChatHomeworkRoutes;

@RunWith(RobolectricTestRunner.class)
public class PopupDialogTest {

    private final AppDriver driver = new AppDriver();
    /**
     * JUnit makes a new test instance for each test method, so this list starts empty in every
     * test.
     */
    private final List<Boolean> calls = new ArrayList<>();

    @After
    public void tearDown() {
        // Finishes the activities a test opened, so the next test does not start on top of them.
        driver.finishAll();
    }

    private FragmentActivity home() {
        // The cast holds for the home page, and the dialog builder is given this FragmentActivity
        // as its host.
        return (FragmentActivity) driver.start(IndexActivity.createIntent(AppDriver.app()), 500);
    }

    /** Runs the app until the backend's answer has come (10 s at most). */
    private void waitFor(java.util.function.BooleanSupplier done) {
        // The deadline is wall-clock time, while the app only moves forward through driver.run. On
        // timeout the loop just returns, so the caller's own assertions report the failure.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            driver.run(50);
        }
    }

    private ImpInfo fetch() {
        // A one-element array lets the anonymous listener store the response, because captured
        // locals must be effectively final.
        ImpInfo[] got = new ImpInfo[1];
        NetworkClient.request(AppDriver.app(), ImpInfo.PopupRequest.create(),
                new NetworkClient.SuccessListener<ImpInfo>() {
                    @Override
                    public void onResponse(ImpInfo response) {
                        got[0] = response;
                    }
                }, new NetworkClient.ErrorListener() {
                    @Override
                    public void onErrorResponse(com.baidu.homework.common.net.NetError error) {
                        // Any network error fails the test right away, with both the error's
                        // string form and its message in the text.
                        throw new AssertionError(error.toString() + error.getMessage());
                    }
                });
        // If no response comes within the deadline, got[0] stays null and the caller fails when it
        // dereferences it.
        waitFor(() -> got[0] != null);
        return got[0];
    }

    @Test
    public void fetchedPopupShowsOpensItsLinkAndIsReportedSeen() {
        PopupChatHomeworkRoutes.Popup stored = new PopupChatHomeworkRoutes.Popup();
        // Banner 12 is the id the report below sends as "12" and later checks against.
        stored.bannerId = 12;
        stored.title = "新课上线";
        stored.titleContent = "来看看";
        stored.jumpUrl = "https://example.com/course";
        PopupChatHomeworkRoutes.POPUPS.add(stored);
        FragmentActivity home = home();

        ImpInfo.Popup popup = fetch().popup;
        // The dialog is built from the popup that came over the network, not from the stored
        // object.
        PopupDialog dialog = new PopupDialog.Companion.Builder(home, calls::add).setPopup(popup).build();
        dialog.show();
        // Lets the dialog lay out before its views are looked up by id name.
        driver.run(100);
        assertEquals("新课上线", ((TextView) driver.find("live_update_title")).getText().toString());
        // The button text comes from the dialog itself, not from any field stored above.
        assertEquals("去看看", ((TextView) driver.find("live_update_btn")).getText().toString());

        // One tap both closes the dialog and reports true once. The started activity then carries
        // the stored jumpUrl as its "url" extra.
        driver.find("live_update_btn").performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of(true), calls);
        // peekNextStartedActivity reads the intent without taking it off the queue.
        Intent next = shadowOf(AppDriver.app()).peekNextStartedActivity();
        assertEquals("https://example.com/course", next.getStringExtra("url"));

        // Null listeners drop the report's result, so the test waits on the stored popup's seenBy
        // set instead.
        NetworkClient.request(AppDriver.app(), Report.ReportRequest.create("12"), null, null);
        waitFor(() -> !stored.seenBy.isEmpty());
        // The report is recorded under user id 0.
        assertTrue(stored.seenBy.contains(0L));
        // Once banner 12 is seen, a fresh fetch returns a popup with bannerId 0 instead of the
        // stored one.
        assertEquals(0L, fetch().popup.bannerId);
    }

    @Test
    public void fastRepeatClickIsIgnored() throws Exception {
        // the last tap of an earlier test was on another clock
        java.lang.reflect.Field last = com.baidu.homework.livecommon.util.ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // lastClickTime is static, so it is set with a null target object.
        last.setLong(null, 0);
        FragmentActivity home = home();
        ImpInfo.Popup popup = new ImpInfo.Popup();
        PopupDialog dialog = new PopupDialog.Companion.Builder(home, calls::add).setPopup(popup).build();
        dialog.show();
        // Runs 600 first, so the first close tap lies outside the throttle window that starts from
        // the reset time.
        driver.run(600);
        driver.click("live_update_close_img", 0);
        dialog.show();
        // This tap comes right after the previous one, so it is ignored and the re-shown dialog
        // stays open.
        driver.click("live_update_close_img", 0);
        assertTrue(dialog.isShowing());
        // After another 600 the window has passed, so the tap closes the dialog and `calls` holds
        // true twice, once per closing tap.
        driver.run(600);
        driver.click("live_update_close_img", 0);
        assertFalse(dialog.isShowing());
        assertEquals(List.of(true, true), calls);
    }
}
