/*
 * Runs the app from the launcher intent through the splash and the server switch sync, then on to
 * sign-in or home. It checks the splash video sizing, which local switch keys the server's list
 * keeps, overrides or drops, and that a signed-in launch refreshes the user from the backend. It
 * also covers a deep link that reaches home without sign-in, a null switch list and a second
 * launcher start on a live task; find walks the view tree to locate the splash video.
 */
package com.baidu.homework.activity.init;

import static com.baidu.homework.livecommon.preference.LiveSwitchPreference.KEY_DISCOVER_TAB_SWITCH;
import static com.baidu.homework.livecommon.preference.LiveSwitchPreference.KEY_INDEX_AUTO_LOGIN;
import static com.baidu.homework.livecommon.preference.LiveSwitchPreference.KEY_RLOG_ENABLED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.baidu.homework.activity.index.GraySwitchApplier;
import com.baidu.homework.activity.index.IndexActivity;
import com.baidu.homework.common.login.LoginManager;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.router.WebRouteActivity;
import com.syronix.airclass.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.backend.BackendServer;
import standin.signin.SignInActivity;

/** Boot: splash, launch path with the server switches, then sign-in or home. */
@RunWith(RobolectricTestRunner.class)
public class InitActivityTest {

    @Test
    public void loggedOutLaunchPlaysSplashSyncsSwitchesThenSignsIn() {
        AppDriver d = new AppDriver();
        // All three local switches start true, so each outcome (overridden, kept or removed) can
        // be told apart.
        PreferenceUtils.setBoolean(KEY_DISCOVER_TAB_SWITCH, true);
        PreferenceUtils.setBoolean(KEY_INDEX_AUTO_LOGIN, true);
        PreferenceUtils.setBoolean(KEY_RLOG_ENABLED, true);
        // Each server entry maps a switch name to two ints, the value and fSync. Clearing first
        // leaves only these two in the list, and the rlog key is sent by neither.
        Map<String, int[]> switches = BackendServer.state().switches;
        switches.clear();
        switches.put("zbk_Discover", new int[]{0, 1});
        switches.put("silenceLogin", new int[]{0, 0});

        Activity splash = d.start(AppDriver.launcherIntent(), 5500);
        assertTrue(splash instanceof InitActivity);
        // a video taller than the screen keeps the screen's width and its own aspect
        VideoView video = find(splash.getWindow().getDecorView(), VideoView.class);
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer() {
            @Override
            public int getVideoWidth() {
                return 100;
            }

            @Override
            public int getVideoHeight() {
                return 300;
            }
        });
        // A 100 by 300 video is three times as tall as it is wide, so the height must be three
        // times the width.
        assertEquals(3 * video.getLayoutParams().width, video.getLayoutParams().height);

        Activity signIn = d.run(1500);
        assertTrue(signIn instanceof SignInActivity);
        // The removal of the unsent rlog key shows the list has been applied; the loop waits up to
        // 100 × 50 ms for it.
        for (int i = 0; i < 100 && PreferenceUtils.contains(KEY_RLOG_ENABLED); i++) {
            d.run(50); // the switch list comes over the network
        }
        // fSync=1 forces the server's 0, fSync=0 keeps the local 1, an unsent switch is dropped
        assertTrue(PreferenceUtils.contains(KEY_DISCOVER_TAB_SWITCH));
        assertFalse(PreferenceUtils.getBoolean(KEY_DISCOVER_TAB_SWITCH));
        assertTrue(PreferenceUtils.getBoolean(KEY_INDEX_AUTO_LOGIN));
        assertFalse(PreferenceUtils.contains(KEY_RLOG_ENABLED));

        // the launcher again on the live task: the new InitActivity leaves at once
        assertSame(signIn, d.start(AppDriver.launcherIntent(), 100));
    }

    @Test
    public void loggedInLaunchRefreshesUserAndOpensHome() {
        AppDriver d = new AppDriver();
        // The welcome page left by sign-in is closed, so the launch starts from the launcher
        // alone.
        d.signIn("13800000002").finish();
        // The name is changed on the backend after sign-in, so only a refresh during launch can
        // bring it into LoginManager.
        BackendServer.state().usersByPhone.get("13800000002").uname = "小明";

        assertTrue(d.start(AppDriver.launcherIntent(), 6000) instanceof IndexActivity);
        assertEquals("小明", LoginManager.getInstance().getUserInfo().uname);
    }

    @Test
    public void linkWithAnEncodedPageCarryingTheDeeplinkFlagGoesHomeWithoutSignIn() {
        AppDriver d = new AppDriver();
        // the link as WebRouteActivity keeps it for the launch
        WebRouteActivity.routeUrl = "app://x/live?url=" + Uri.encode("app://x/page?isTfDeeplink=1");
        try {
            d.start(AppDriver.launcherIntent(), 8000);
            assertTrue(d.activities().stream().anyMatch(a -> a instanceof IndexActivity));
            assertFalse(d.activities().stream().anyMatch(a -> a instanceof SignInActivity));
        } finally {
            WebRouteActivity.routeUrl = "";
            d.finishAll();
        }
    }

    @Test
    public void nullSwitchListClearsEverySwitch() {
        PreferenceUtils.setBoolean(KEY_DISCOVER_TAB_SWITCH, true);
        // A key set to false is cleared as well, so removal does not depend on the stored value.
        PreferenceUtils.setBoolean(KEY_INDEX_AUTO_LOGIN, false);
        PreferenceUtils.setBoolean(KEY_RLOG_ENABLED, true);
        GraySwitchApplier.applySwitches(null);
        assertFalse(PreferenceUtils.contains(KEY_DISCOVER_TAB_SWITCH));
        assertFalse(PreferenceUtils.contains(KEY_INDEX_AUTO_LOGIN));
        assertFalse(PreferenceUtils.contains(KEY_RLOG_ENABLED));
    }

    /**
     * Depth-first search that returns the view itself or the first matching descendant in child
     * order, or null when none matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
