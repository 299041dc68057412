package com.syronix.airclass.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.baidu.homework.common.login.LoginManager;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.syronix.airclass.AppDriver;
import com.syronix.airclass.flutter.activity.YKFlutterBaseActivity;
import com.syronix.airclass.flutter.activity.YKFlutterDialogActivity;
import com.syronix.airclass.flutter.activity.YKFlutterLandscapeActivity;
import com.syronix.airclass.flutter.activity.fragment.YKFlutterFragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** Routes pushed from the Flutter side, the Flutter page hosts and the login status. */
@RunWith(RobolectricTestRunner.class)
public class FlutterRoutesTest {
    private final AppDriver d = new AppDriver();

    @After
    public void finish() {
        d.finishAll();
    }

    private Activity home() {
        // The 200 ms run lets the host finish starting before the tests push on top of it.
        return d.start(new Intent(AppDriver.app(), YKFlutterBaseActivity.class).putExtra("url", "flutter://home"), 200);
    }

    @Test
    public void nativeRouteFromFlutterMapsItsAliasAndOpens() {
        home();
        FlutterBoost.instance().pushNativeRoute(new FlutterBoostRouteOptions("native://devicetesting", new HashMap<>(), true, "7"));
        Activity page = d.run(200);
        assertEquals(YKFlutterBaseActivity.class, page.getClass());
        assertEquals("flutter://devicetesting", page.getIntent().getStringExtra("url"));
        assertEquals("approuter://www.app-host.example/live/native/myprofile",
                FlutterInitializer.resolveRouteAlias("native://go/myprofile"));
        assertEquals("native://other", FlutterInitializer.resolveRouteAlias("native://other"));
    }

    @Test
    public void flutterRouteOpensOpaqueOrDialogHost() {
        home();
        HashMap<String, Object> args = new HashMap<>();
        args.put("id", 5);
        // With the third option false the dialog host is chosen, and the last option is passed on
        // as the unique_id extra; the same push with true gives the base host.
        FlutterBoost.instance().pushFlutterRoute(new FlutterBoostRouteOptions("flutter://sheet", args, false, "u1"));
        Activity page = d.run(200);
        assertEquals(YKFlutterDialogActivity.class, page.getClass());
        assertEquals("flutter://sheet", page.getIntent().getStringExtra("url"));
        assertEquals("u1", page.getIntent().getStringExtra("unique_id"));
        FlutterBoost.instance().pushFlutterRoute(new FlutterBoostRouteOptions("flutter://full", args, true, "u2"));
        assertEquals(YKFlutterBaseActivity.class, d.run(200).getClass());
    }

    @Test
    public void hostIsChosenByTheOptions() {
        Activity home = home();
        // With no map the base host is chosen.
        assertEquals(YKFlutterBaseActivity.class.getName(), FlutterRouter.createIntent(home, "flutter://a", null).getComponent().getClassName());
        HashMap<String, Object> map = new HashMap<>();
        // forceOrientation together with force_landscape picks the landscape host, and the
        // activity_launch_mode value is added to the intent's flags.
        map.put("forceOrientation", true);
        map.put("force_landscape", true);
        map.put("activity_launch_mode", Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Intent landscape = FlutterRouter.createIntent(home, "flutter://a", map);
        assertEquals(YKFlutterLandscapeActivity.class.getName(), landscape.getComponent().getClassName());
        assertTrue((landscape.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // dialog_for_activity wins over the landscape keys that are still in the map.
        map.put("dialog_for_activity", true);
        assertEquals(YKFlutterDialogActivity.class.getName(), FlutterRouter.createIntent(home, "flutter://a", map).getComponent().getClassName());
        // a bad route keeps the base host
        assertEquals(YKFlutterBaseActivity.class.getName(), FlutterRouter.createIntentWithId(home, null, null, null).getComponent().getClassName());
    }

    @Test
    public void fragmentPageShowsLoginStatusAndBadIntentsFinish() {
        Activity home = home();
        // The fragment=true query sends the page to the fragment host, whose container's first
        // child shows the route it was given.
        FlutterRouter.startFlutterPage(home, "flutter://mine?fragment=true", new HashMap<>());
        Activity page = d.run(300);
        assertEquals(YKFlutterFragmentActivity.class, page.getClass());
        TextView flutterPage = (TextView) ((android.view.ViewGroup) page.findViewById(page.getResources()
                .getIdentifier("container", "id", page.getPackageName()))).getChildAt(0);
        assertEquals("Flutter: flutter://mine?fragment=true", flutterPage.getText().toString());

        // no session: the user check ends signed out, and the open page is told so
        LoginManager.getInstance().refreshUserInfo(null, true);
        for (int i = 0; i < 50 && !flutterPage.getText().toString().contains("status"); i++) {
            d.run(100);
        }
        assertTrue(flutterPage.getText().toString(), flutterPage.getText().toString().contains("\"status\":0"));

        // no url, or parameters that are no map: the host closes itself
        assertEquals(page, d.start(new Intent(AppDriver.app(), YKFlutterFragmentActivity.class), 100));
        // This host gets a url but a string where a map belongs, so it closes and the front page
        // stays the earlier one.
        d.start(new Intent(AppDriver.app(), YKFlutterFragmentActivity.class)
                .putExtra("url", "flutter://x").putExtra("url_param", "not a map"), 100);
        assertEquals(page, d.front());
    }
}
