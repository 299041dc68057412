package com.baidu.homework.activity.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.homework.activity.index.IndexActivity;
import com.baidu.homework.common.login.LoginManager;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.syronix.airclass.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import standin.backend.BackendServer;

/** Welcome page: the signed-in user, then the new-user gift ad or home. */
@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    @Test
    public void newUserEntryOpensGiftAdAndReportsIt() throws Exception {
        AppDriver d = new AppDriver();
        Activity intro = d.signIn("13800000001");
        assertEquals("用户0001", ((TextView) d.find("name")).getText().toString());

        // the ad page belongs to the web area, not in the build: catch its intent here
        d.find("btn_entry").performClick();
        Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = shadowOf(AppDriver.app()).getNextStartedActivity()) != null);
        assertEquals("com.baidu.homework.activity.live.web.LiveCacheHybridActivity",
                opened[0].getComponent().getClassName());
        assertEquals(System.getProperty(BackendServer.HOST_PROPERTY) + "/adx/landing?id=1",
                opened[0].getStringExtra("url"));
        BackendServer.Ad gift = BackendServer.state().ads.get(0);
        waitFor(() -> gift.shows == 1 && gift.clicks == 1);
        assertTrue(intro.isFinishing());
    }

    @Test
    public void entryGoesHomeWhenNoGiftIsDueOrNoAdComes() {
        AppDriver d = new AppDriver();
        LiveUserInfo user = new LiveUserInfo();
        user.uname = "小红";
        user.gradeId = 3;
        LoginManager.getInstance().setUserInfo(user);
        // a user with a grade, not on a first login
        assertTrue(entryGoesHome(d, IntroActivity.createIntent(AppDriver.app(), false)));

        user.gradeId = 0;
        LoginManager.getInstance().setUserInfo(user);
        // a new user who came from FROM_FE
        assertTrue(entryGoesHome(d, IntroActivity.createIntent(AppDriver.app(), true)));
        // a new user with no ad on offer, then with the ad server down
        BackendServer.state().ads.clear();
        assertTrue(entryGoesHome(d, IntroActivity.createIntent(AppDriver.app(), false)));
        BackendServer.stop();
        assertTrue(entryGoesHome(d, IntroActivity.createIntent(AppDriver.app(), false)));
    }

    @Test
    public void exitIntentFinishesAtOnce() {
        assertNull(new AppDriver().start(IntroActivity.createExitIntent(AppDriver.app()), 0));
    }

    /** Opens the welcome page, presses its button and tells whether a new home page came up. */
    private static boolean entryGoesHome(AppDriver d, Intent welcome) {
        d.start(welcome, 100);
        Activity next = d.click("btn_entry", 2000);
        if (next != null) {
            next.finish();
        }
        return next instanceof IndexActivity;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        fail("timed out");
    }
}
