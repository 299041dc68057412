/*
 * Drives the room's network notice on a real page. A NetRequest records refreshes and supplies the
 * dialog, and NetNotifyPresenter is built over a NetInfo for the page. Connectivity changes are
 * faked by swapping Robolectric's active network and sending the connectivity broadcast. The
 * offline test follows a disconnect through the dialog, the blocked confirm, the reconnected
 * confirm and the cancel that finishes the page. The quality test feeds level readings straight to
 * qualityNotify.
 */
package com.dradenor.yike.mvp.plugin.net.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.baidu.homework.activity.index.IndexActivity;
import com.dradenor.yike.mvp.plugin.net.input.NetInfo;
import com.dradenor.yike.mvp.plugin.net.input.NetRequest;
import com.syronix.airclass.AppDriver;
import com.syronix.player.net.quality.NetQualityInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NetNotifyPresenterTest {

    private final AppDriver driver = new AppDriver();
    /**
     * Counts refreshRoom calls from the presenter, so each test can tell a confirm that refreshed
     * from one that did nothing.
     */
    private int refreshes;
    private NetNotifyPresenter presenter;

    /** The room's side of the notice, as the room page gives it. */
    private final NetRequest room = new NetRequest() {
        // Answers the presenter's requests the way the room page would: a fresh NoWifiDialog for
        // each request, stream-quality checking turned on, and a refresh that only bumps the
        // counter.
        @Override
        public NoWifiDialog generateDia() {
            return new NoWifiDialog();
        }

        @Override
        public boolean needCheckStreamQuality() {
            return true;
        }

        @Override
        public void refreshRoom() {
            refreshes++;
        }
    };

    @After
    public void tearDown() {
        if (presenter != null) {
            // Releasing here covers tests that fail before they reach their own release, so no
            // presenter stays active after its page is finished.
            presenter.release();
        }
        driver.finishAll();
    }

    /**
     * Starts the index page and the checker, and keeps the presenter in the field so tearDown and
     * the tests act on the same instance.
     */
    private Activity startRoom() {
        Activity page = driver.start(IndexActivity.createIntent(AppDriver.app()), 500);
        presenter = new NetNotifyPresenter(room, new NetInfo(page, 300, 2));
        presenter.startChecker();
        return page;
    }

    /**
     * Passing false clears the active network (null), passing true installs a connected Wi-Fi one,
     * and the broadcast is needed because the presenter reacts to the intent rather than polling
     * the manager.
     */
    private static void network(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) AppDriver.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        AppDriver.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Only level is set, because qualityNotify is the only reader in these tests.
     */
    private static NetQualityInfo level(int level) {
        NetQualityInfo info = new NetQualityInfo();
        info.level = level;
        return info;
    }

    @Test
    public void offlineFiveSecondsShowsDialogConfirmRefreshesCancelFinishes() {
        Activity page = startRoom();
        network(false);
        // Nothing shows at 4000 ms offline but the title is there at 5500 ms, so the dialog waits
        // about five seconds of disconnection before it appears.
        driver.run(4000);
        assertNull(driver.find("mvp_exit_dialog_title"));
        driver.run(1500);
        assertEquals("网络已断开，请检查网络", ((TextView) driver.find("mvp_exit_dialog_title")).getText().toString());

        // While still offline, confirm only raises a toast: there is no refresh, and the dialog
        // stays up.
        driver.click("mvp_exit_dialog_confirm", 100);
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals(0, refreshes);
        assertNotNull(driver.find("mvp_exit_dialog_title"));

        // Once connected, the same confirm refreshes the room once and dismisses the dialog.
        network(true);
        driver.click("mvp_exit_dialog_confirm", 100);
        assertEquals(1, refreshes);
        assertNull(driver.find("mvp_exit_dialog_title"));

        // A direct showNetFailDialog just after a confirm is suppressed, so the test needs a new
        // presenter over the same page before the cancel path can be shown.
        presenter.showNetFailDialog();
        driver.run(100);
        assertNull("not again within 5 s of a confirm", driver.find("mvp_exit_dialog_title"));
        presenter.release();
        presenter = new NetNotifyPresenter(room, new NetInfo(page, 300, 2));
        presenter.showNetFailDialog();
        // Cancel finishes the room page instead of refreshing it.
        driver.click("mvp_exit_dialog_cancel", 100);
        assertTrue(page.isFinishing());
    }

    @Test
    public void poorQualityOverlayAfterCountOfReadingsGoodHidesIt() {
        Activity page = startRoom();
        // Two level-3 readings are not enough; the overlay appears on the third consecutive one.
        presenter.qualityNotify(level(3));
        presenter.qualityNotify(level(3));
        assertNull(driver.find("teaching_plugin_danmu_loading"));
        presenter.qualityNotify(level(3));
        View overlay = driver.find("teaching_plugin_danmu_loading");
        assertNotNull(overlay);
        // A single level-1 reading removes the overlay at once, and the page stays open, unlike
        // the offline cancel.
        presenter.qualityNotify(level(1));
        assertNull(driver.find("teaching_plugin_danmu_loading"));
        assertFalse(page.isFinishing());
    }
}
