/*
 * Opens the live hybrid web page through the app driver and checks what it loads and how it
 * reacts. A page is opened either through WebLauncher from another activity or from an
 * IntentBuilder. Its content is either fetched from the backend, whose base address comes from the
 * BackendServer.HOST_PROPERTY system property, or given inline with inputHtml. Tests then post
 * EventBus messages or key presses into the page and check the calls recorded by the shadow web
 * view. Each test creates its own AppDriver before anything else, because tearDown finishes every
 * activity through it.
 */
package com.baidu.homework.activity.live.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.homework.activity.live.web.observer.VolumeEvent;
import com.baidu.homework.eventbus.core.EventBus;
import com.baidu.homework.eventbus.core.EventMessage;
import com.baidu.homework.web.WebLauncher;
import com.syronix.airclass.AppDriver;
import com.syronix.widget.CacheHybridWebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import standin.backend.BackendServer;

/** The live hybrid page, opened as the app opens web pages. */
@RunWith(RobolectricTestRunner.class)
public class LiveCacheHybridActivityTest {
    /**
     * Set at the start of each test rather than here, and used by tearDown to close the activities
     * the test opened.
     */
    private AppDriver driver;

    @After
    public void tearDown() {
        driver.finishAll();
    }

    /**
     * Starts the intent and lets up to 1500 ms of driver time pass. The assertion message is the
     * activity's string form, so a failure shows which activity came to the front instead.
     */
    private LiveCacheHybridActivity open(Intent intent) {
        Activity page = driver.start(intent, 1500);
        assertTrue(String.valueOf(page), page instanceof LiveCacheHybridActivity);
        return (LiveCacheHybridActivity) page;
    }

    /**
     * The Robolectric shadow of the page's web view, which records the load, reload and
     * evaluated-script calls that the assertions read.
     */
    private static ShadowWebView web(LiveCacheHybridActivity page) {
        return shadowOf(page.getHybridWebView());
    }

    /** The page's fetch runs on its own thread, in clock time. */
    private void waitLoaded(LiveCacheHybridActivity page) {
        // Polls at most 100 times, each round sleeping 50 ms of real time for the fetch thread and
        // advancing 50 ms of driver time for the main looper, so it gives up after about five
        // seconds. It returns quietly either way and leaves the caller's assertions to fail when
        // nothing loaded.
        for (int i = 0; i < 100 && web(page).getLastLoadDataWithBaseURL() == null; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException ignored) {
            }
            driver.run(50);
        }
    }

    @Test
    public void opensUrlThroughCacheWithLoadingThenMainView() {
        driver = new AppDriver();
        // A pay activity with its two extras serves only as a host to open the web page from.
        Activity home = driver.start(new Intent(AppDriver.app(), com.baidu.homework.activity.live.pay.PayParentsActivity.class)
                .putExtra("INPUT_PAY_PRICE", "1").putExtra("INPUT_PAY_URL", "x"), 200);
        // A relative path; the base URL check below shows that it is resolved against the backend
        // host.
        WebLauncher.openUrl(home, "/course/trade/paysuccessdetail?orderId=42");
        // Lets 300 ms pass and takes the activity that came to the front.
        LiveCacheHybridActivity page = (LiveCacheHybridActivity) driver.run(300);
        waitLoaded(page);
        ShadowWebView.LoadDataWithBaseURL loaded = web(page).getLastLoadDataWithBaseURL();
        assertNotNull(loaded);
        assertTrue(loaded.baseUrl, loaded.baseUrl.startsWith(System.getProperty(BackendServer.HOST_PROPERTY)
                + "/course/trade/paysuccessdetail?orderId=42"));
        // The body is what the backend returned for order 42, loaded as data rather than by URL.
        assertTrue(loaded.data.contains("订单 42"));
        assertEquals(View.VISIBLE, driver.find("web_loading_progress").getVisibility());
        CacheHybridWebView view = page.getHybridWebView();
        // The shadow web view loads nothing by itself, so the test calls the client's start and
        // finish callbacks by hand. Only after finish does the loading view leave the layout.
        web(page).getWebViewClient().onPageStarted(view, loaded.baseUrl, null);
        web(page).getWebViewClient().onPageFinished(view, loaded.baseUrl);
        assertNull(driver.find("web_loading_progress"));
    }

    @Test
    public void failedFetchShowsRetryWhichLoadsAgain() throws Exception {
        driver = new AppDriver();
        // Read before the server stops, since the address is needed to start it again on the same
        // port.
        String host = System.getProperty(BackendServer.HOST_PROPERTY);
        BackendServer.stop();
        LiveCacheHybridActivity page = open(new LiveCacheHybridActivity.IntentBuilder(AppDriver.app())
                .url(host + "/course/trade/paysuccessdetail?orderId=7").build());
        assertNotNull(driver.find("web_loading_error"));
        assertNull(web(page).getLastLoadDataWithBaseURL());
        BackendServer.start(Integer.parseInt(host.substring(host.lastIndexOf(':') + 1)));
        // The retry button starts a fresh fetch, which waitLoaded then waits for.
        driver.click("btn_refresh", 100);
        waitLoaded(page);
        assertTrue(web(page).getLastLoadDataWithBaseURL().data.contains("订单 7"));
    }

    @Test
    public void busLoadsJsOrUrlAndIgnoresEmpty() {
        driver = new AppDriver();
        LiveCacheHybridActivity page = open(new LiveCacheHybridActivity.IntentBuilder(AppDriver.app())
                .inputHtml("<p>hi</p>").build());
        // A type 42 message with a javascript: prefix is run as script with the prefix removed.
        EventBus.post(new EventMessage<>(42, "javascript:refreshList()"));
        assertEquals("refreshList()", web(page).getLastEvaluatedJavascript());
        // An empty message changes nothing, so the last script is still the one above.
        EventBus.post(new EventMessage<>(42, ""));
        assertEquals("refreshList()", web(page).getLastEvaluatedJavascript());
        // Any other text is loaded as a URL.
        EventBus.post(new EventMessage<>(42, "http://127.0.0.1:9/next"));
        assertEquals("http://127.0.0.1:9/next", web(page).getLastLoadedUrl());
    }

    @Test
    public void loginEventReloadsThePage() {
        driver = new AppDriver();
        LiveCacheHybridActivity page = open(new LiveCacheHybridActivity.IntentBuilder(AppDriver.app())
                .inputHtml("<p>hi</p>").build());
        // Counted from the current value, so reloads made while opening do not matter.
        int reloads = web(page).getReloadInvocations();
        EventBus.post(new EventMessage<>(10, null));
        assertEquals(reloads + 1, web(page).getReloadInvocations());
    }

    @Test
    public void volumeKeysTellThePageWhileAsked() {
        driver = new AppDriver();
        LiveCacheHybridActivity page = open(new LiveCacheHybridActivity.IntentBuilder(AppDriver.app())
                .inputHtml("<p>hi</p>").build());
        // Before any VolumeEvent the key is not consumed.
        assertFalse(page.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        EventBus.post(new VolumeEvent(1, "volumeChange"));
        // After a VolumeEvent with 1, the key is consumed and the page gets a NATIVE_CALLBACK
        // script naming the action given in the event.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        String js = web(page).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("NATIVE_CALLBACK({\"action_type\":\"volumeChange\",\"data\":{\"data\":{\"volume\":"));
        // A VolumeEvent with 0 turns the forwarding off again.
        EventBus.post(new VolumeEvent(0, null));
        assertFalse(page.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }

    @Test
    public void forbidBackKeepsThePageAndIsFinishClosesDespiteHistory() {
        driver = new AppDriver();
        LiveCacheHybridActivity kept = open(new LiveCacheHybridActivity.IntentBuilder(AppDriver.app())
                .inputHtml("<p>a</p>").forbidBack(true).build());
        // With forbidBack the back key leaves the page open.
        kept.onBackPressed();
        assertFalse(kept.isFinishing());
        LiveCacheHybridActivity closing = open(new LiveCacheHybridActivity.IntentBuilder(AppDriver.app())
                .inputHtml("<p>b</p>").isFinish(true).build());
        // Two history entries give the web view somewhere to go back to, yet with isFinish the
        // page still closes on back.
        web(closing).pushEntryToHistory("http://127.0.0.1:9/one");
        web(closing).pushEntryToHistory("http://127.0.0.1:9/two");
        closing.onBackPressed();
        assertTrue(closing.isFinishing());
    }

    @Test
    public void loadingTypeOneLeavesTheLoadingViewToThePage() {
        driver = new AppDriver();
        // With loadingType 1 the activity shows no loading view of its own.
        open(new LiveCacheHybridActivity.IntentBuilder(AppDriver.app()).inputHtml("<p>a</p>").loadingType(1).build());
        assertNull(driver.find("web_loading_progress"));
    }
}
