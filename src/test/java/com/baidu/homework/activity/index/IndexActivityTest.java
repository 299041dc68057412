/*
 * Drives the home activity through AppDriver and checks, via assertTab, that the current tab, its
 * visible page and its marked tab-bar item agree. Tabs are chosen by an intent extra, a view URI's
 * tab parameter, tab-bar clicks or posted EventBus messages. The back key's two-second exit window
 * and the deferred startup work are checked by letting time pass, and IdleTaskQueue is exercised
 * on its own. Each test gets a fresh driver, and closeAll ends every activity afterwards.
 */
package com.baidu.homework.activity.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.baidu.homework.activity.init.PrivacyActivity;
import com.baidu.homework.common.CommonPreference;
import com.baidu.homework.common.task.Worker;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.eventbus.core.EventBus;
import com.baidu.homework.eventbus.core.EventMessage;
import com.baidu.homework.livecommon.LiveCommonHelper;
import com.syronix.airclass.AppDriver;
import com.syronix.airclass.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The home screen: tab choice, tab bar, back to exit, EventBus tab jumps, deferred startup. */
@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void closeAll() {
        // home registers itself on static helpers (EventBus, LiveCommonHelper): end it
        driver.finishAll();
    }

    @Test
    public void tabComesFromExtraOrViewUri() {
        IndexActivity home = start(new Intent(AppDriver.app(), IndexActivity.class).putExtra("INPUT_TAB_INDEX", 1));
        assertTab(home, 1);
        // A second launch with CLEAR_TOP reaches the same home, and tab=5 gives 5 mod 3 = 2.
        driver.start(view("5").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), 200);
        assertTab(home, 2);
    }

    @Test
    public void uriTabIsTakenModThreeAndNonNumericIsIgnored() {
        // tab=4 gives 4 mod 3 = 1. Then "1x" is not a number, so the tab stays at 1, and a fresh
        // home given "x" starts on tab 0.
        IndexActivity home = start(view("4"));
        assertTab(home, 1);
        driver.start(view("1x").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), 200);
        assertTab(home, 1);
        assertTab(start(view("x")), 0);
    }

    @Test
    public void tabBarSwitchesAndReselectScrollsThePageUp() {
        IndexActivity home = start(new Intent(AppDriver.app(), IndexActivity.class));
        Fragment choose = page(home, 0);
        driver.click("text:学习", 200);
        assertTab(home, 1);
        // Switching away only hides the first page; the assertSame below shows that the same
        // fragment comes back rather than a new one.
        assertTrue(choose.isHidden());
        driver.click("text:选课", 200);
        assertTab(home, 0);
        assertSame(choose, page(home, 0));

        ScrollView scroll = choose.getView().findViewById(R.id.live_select_scroll);
        ((TextView) scroll.getChildAt(0)).setHeight(20000);
        driver.run(100);
        scroll.scrollTo(0, 5000);
        // Clicking the current tab again keeps tab 0 and must scroll its page back to the top.
        driver.click("index_tabs_textView", 1000);
        assertTab(home, 0);
        assertEquals(0, scroll.getScrollY());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        IndexActivity home = start(new Intent(AppDriver.app(), IndexActivity.class));
        // The first back press only shows the toast. After 2100 ms the window has passed, so the
        // second press counts as a first one again: a second toast and no finish. The third press
        // comes 1500 ms later, inside the window, and finishes home.
        back(home);
        assertEquals(home.getString(R.string.try_again_exit_app), ShadowToast.getTextOfLatestToast());
        driver.run(2100);
        back(home);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(home.isFinishing());
        driver.run(1500);
        back(home);
        assertTrue(home.isFinishing());
    }

    @Test
    public void eventsSwitchTabs() {
        IndexActivity home = start(new Intent(AppDriver.app(), IndexActivity.class).putExtra("INPUT_TAB_INDEX", 2));
        // Pins the mapping: type 16 goes to tab 0, and type 46 turns data 2, 0 and 1 into tabs 2,
        // 1 and 0.
        post(16, null);
        assertTab(home, 0);
        post(46, 2);
        assertTab(home, 2);
        post(46, 0);
        assertTab(home, 1);
        post(46, 1);
        assertTab(home, 0);
    }

    @Test
    public void liveClassEventBringsCoveredHomeBack() {
        IndexActivity home = start(new Intent(AppDriver.app(), IndexActivity.class));
        // The privacy page covers home; the event must close it and bring the same home to the
        // front on tab 1.
        driver.start(PrivacyActivity.createIntent(AppDriver.app(), "", "t"), 200);
        post(46, 0);
        assertSame(home, driver.front());
        assertEquals(1, driver.activities().size());
        assertTab(home, 1);
    }

    @Test
    public void startupTasksRunDeferred() {
        // Only this test's server gives 777, so the stored photo width can reach that value only
        // through this home's startup request.
        BackendServer.state().imageWidth = 777;
        driver.start(new Intent(AppDriver.app(), IndexActivity.class), 400);
        // Right after start the live helper is not running yet, because the startup tasks are
        // deferred; it is checked again once the width has arrived.
        assertFalse(LiveCommonHelper.getInstance().isLiveRunning());
        // the first request of a run may take a while of real time to be answered; an answer
        // due to an earlier test's home may land meanwhile, but only this server says 777
        long end = System.currentTimeMillis() + 15000;
        while (PreferenceUtils.getInt(CommonPreference.PHOTO_WIDTH) != 777 && System.currentTimeMillis() < end) {
            driver.run(50);
        }
        assertEquals(777, PreferenceUtils.getInt(CommonPreference.PHOTO_WIDTH));
        assertTrue(LiveCommonHelper.getInstance().isLiveRunning());
    }

    @Test
    public void idleQueueRunsLowestPriorityFirstStableAndClearDropsAll() {
        List<String> ran = new ArrayList<>();
        IdleTaskQueue queue = new IdleTaskQueue();
        // Priority 3 is queued before priority 1, yet the lower number runs first, and a1 and a2
        // keep their enqueue order.
        queue.enqueue(3, task(ran, "c"));
        queue.enqueue(1, task(ran, "a1"), task(ran, "a2"));
        queue.scheduleIdleTasks();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(List.of("a1", "a2", "c"), ran);

        queue.enqueue(1, task(ran, "late"));
        queue.scheduleIdleTasks();
        // Calling clear after scheduling drops the pending task, so the list keeps its three
        // earlier names.
        queue.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(3, ran.size());
    }

    private IndexActivity start(Intent intent) {
        return (IndexActivity) driver.start(intent, 300);
    }

    private static Intent view(String tab) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("app://home?tab=" + tab))
                .setClass(AppDriver.app(), IndexActivity.class);
    }

    private void post(int type, Object data) {
        EventBus.post(new EventMessage<>(type, data));
        // The 200 ms run lets the posted message be handled before the caller asserts.
        driver.run(200);
    }

    private void back(Activity activity) {
        // In these tests a key-down alone is enough for home to react to back.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static Fragment page(IndexActivity home, int tab) {
        // Pages are found by the tag TAB_ followed by the tab index.
        return home.getSupportFragmentManager().findFragmentByTag("TAB_" + tab);
    }

    /** The tab is current, its page shows and its tab bar item is marked. */
    private static void assertTab(IndexActivity home, int tab) {
        assertEquals(tab, home.getCurrentTab());
        assertTrue(page(home, tab).isVisible());
        // The tab bar's children are in tab order, so the child at the tab index is that tab's
        // item.
        assertTrue(((ViewGroup) home.findViewById(R.id.index_ll_tab_container)).getChildAt(tab).isSelected());
    }

    private static Worker task(List<String> ran, String name) {
        return new Worker() {
            @Override
            public void work() {
                ran.add(name);
            }
        };
    }
}
