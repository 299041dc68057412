/*
 * Starts the two container test activities and drives them by clicking buttons found by their
 * text. ViewTestActivity's buttons reorder and hide six stacked layers in a FrameLayout, checked
 * by which child sits last and so draws on top. WebviewTestActivity shows a WebView for the URL in
 * its extra and can remove and recreate it. Started without a URL, it shows a toast and finishes.
 */
package com.dradenor.yike.mvp.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.dradenor.yike.mvp.container.test.ViewTestActivity;
import com.dradenor.yike.mvp.container.test.WebviewTestActivity;
import com.syronix.airclass.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The container test screens: view stacking, and a web container from the given URL. */
@RunWith(RobolectricTestRunner.class)
public class ContainerTestScreensTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void tearDown() {
        driver.finishAll();
    }

    private static int topId(FrameLayout root) {
        // With no children, getChildAt returns null and getId throws, so this must only be used on
        // a root that has layers.
        View top = root.getChildAt(root.getChildCount() - 1);
        return top.getId();
    }

    @Test
    public void viewTestButtonsToggleAndReorderTheSixLayers() {
        Activity page = driver.start(new Intent(AppDriver.app(), ViewTestActivity.class), 500);
        FrameLayout root = (FrameLayout) driver.find("fl_layout_root");
        driver.click("text:调整1-6", 200);
        // After each click the top layer is checked. The first reorder puts layer 1 on top, the
        // reverse puts 6 there, and bringing 3 forward puts 3 on top.
        assertEquals(driver.find("fl_layout1").getId(), topId(root));
        driver.click("text:调整6-1", 200);
        assertEquals(driver.find("fl_layout6").getId(), topId(root));
        driver.click("text:移前3", 200);
        assertEquals(driver.find("fl_layout3").getId(), topId(root));
        View second = driver.find("fl_layout2");
        driver.click("text:显隐2", 200);
        assertEquals(View.GONE, second.getVisibility());
        assertTrue(!page.isFinishing());
    }

    @Test
    public void webviewTestLoadsTheUrlInAContainerAndAnEmptyUrlEndsThePage() {
        driver.start(new Intent(AppDriver.app(), WebviewTestActivity.class)
                .putExtra(WebviewTestActivity.WEBVIEW_LOAD_URL, "http://127.0.0.1/page"), 500);
        FrameLayout root = (FrameLayout) driver.find("ll_webview_test_root");
        assertEquals(1, root.getChildCount());
        assertTrue(root.getChildAt(0) instanceof WebView);
        driver.click("text:移除webview", 200);
        assertEquals(0, root.getChildCount());
        driver.click("text:创建webview", 200);
        assertEquals(1, root.getChildCount());

        // Counts open activities before starting a page with no URL. The same count afterwards
        // shows that page finished itself rather than staying open.
        int open = driver.activities().size();
        driver.start(new Intent(AppDriver.app(), WebviewTestActivity.class), 500);
        assertEquals("数据为空", ShadowToast.getTextOfLatestToast());
        // the page without a URL has finished and is gone
        assertEquals(open, driver.activities().size());
    }
}
