/*
 * Checks which page the app's device services open for a bind or list link, depending on the
 * stored Flutter switch and the link's query. home writes the switch into LiveConfigReader's prefs
 * before signing in, and bind calls the connect service directly on the front page, then returns
 * the driver's text dump of the result. The assertions match that dump against either the front
 * page's class name or the Flutter route a page was opened with.
 */
package com.syronix.airclass.deviceconfig.router;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.homework.livecommon.config.LiveConfigReader;
import com.baidu.homework.router.AppRouter;
import com.syronix.airclass.AppDriver;
import com.syronix.airclass.deviceconfig.activity.BindingEqmActivity;
import com.syronix.airclass.deviceconfig.activity.MyEquipmentActivity;
import com.syronix.airclass.services.in.program.IDeviceConnectService;
import com.syronix.airclass.services.in.program.IDeviceListService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The router's device services: the native bind and list pages, or the Flutter ones. */
@RunWith(RobolectricTestRunner.class)
public class DeviceRouterServicesTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void tearDown() {
        driver.finishAll();
    }

    private Activity home(boolean flutterSwitch) {
        // commit writes synchronously, so the switch is stored before the sign-in and before any
        // service call reads it.
        LiveConfigReader.prefs().edit().putString("xlsyHarewareFlutterOn", flutterSwitch ? "1" : "0").commit();
        driver.signIn("13800006701");
        return driver.run(500);
    }

    /** What the front page is after the bind service takes the link. */
    private String bind(String query) {
        // Reaches the connect service through ARouter rather than the app router, so only the
        // service's own choice of page is exercised.
        ARouter.getInstance().navigation(IDeviceConnectService.class).invokeService(driver.front(), Uri.parse("approuter://x/device/service/connect" + query));
        driver.run(1000);
        return driver.dump();
    }

    @Test
    public void bindAndListLinksOpenTheNativePages() {
        // the app's router runs the service that a link names
        AppRouter.open(home(false), "approuter://x/device/service/connect?hardwareType=h1&deviceId=A1", null);
        assertTrue(driver.run(1000) instanceof BindingEqmActivity);
        AppRouter.open(driver.front(), "approuter://x/device/service/list", null);
        assertTrue(driver.run(1000) instanceof MyEquipmentActivity);
    }

    @Test
    public void switchOrTypeXzChoosesTheFlutterBindPageAndNoTypeTheList() {
        home(false);
        // With the switch off, type xz still picks the Flutter bind page; the empty deviceId is
        // left out of the route, while hardwareType and scene are kept.
        assertTrue(bind("?hardwareType=xz&deviceId=&scene=home").contains("Flutter: flutter://sys_hardware_bind_page?hardwareType=xz&scene=home\""));
        // With the switch off and no hardwareType, the native list page opens instead of a bind
        // page.
        assertTrue(bind("?deviceId=A1").startsWith("front: " + MyEquipmentActivity.class.getName()));
        // Turning the switch on mid-test takes effect on the next call without signing in again.
        LiveConfigReader.prefs().edit().putString("xlsyHarewareFlutterOn", "1").commit();
        assertTrue(bind("?hardwareType=h1&deviceId=A1").contains("Flutter: flutter://sys_hardware_bind_page?hardwareType=h1&deviceId=A1\""));
        // An empty query with the switch on leads to the Flutter list page rather than a bind
        // page.
        assertTrue(bind("").contains("Flutter: flutter://sys_hardware_list_page\""));
        // The list service itself also opens the Flutter list while the switch is on.
        ARouter.getInstance().navigation(IDeviceListService.class).invokeService(driver.front(), Uri.parse("approuter://x/device/service/list"));
        driver.run(1000);
        assertTrue(driver.dump().contains("Flutter: flutter://sys_hardware_list_page\""));
    }
}
