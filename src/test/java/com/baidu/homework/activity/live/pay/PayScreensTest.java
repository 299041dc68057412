/*
 * Starts each pay and order screen from its createIntent or extras against the backend server. It
 * checks the URL loaded into each web view, what happens on resume, back and empty input, and the
 * pay results. The static signIn logs a phone number in over HTTP and hands the session cookie and
 * user info to LoginManager, which the order, address and recharge pages use. host reads the
 * backend's address from a system property and loaded reads a web view's last URL; each test
 * creates its own driver and tearDown finishes every activity.
 */
package com.baidu.homework.activity.live.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.homework.common.ui.list.ListPullView;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.airclass.AppDriver;
import com.syronix.airclass.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendServer;
import standin.billing.BillingStandIn;

/** The pay and order screens, each from its createIntent. */
@RunWith(RobolectricTestRunner.class)
public class PayScreensTest {
    private AppDriver driver;

    @After
    public void tearDown() {
        driver.finishAll();
    }

    /** Signs in on the backend and hands the session to the app, as a web page's cookie would. */
    static void signIn(String phone) {
        // Two requests: a POST of the phone number to /session/login returns the session under
        // data.session, which becomes the app's cookie. A GET of /live/user/info with that cookie
        // returns the user, parsed from data into LiveUserInfo. Any failure is rethrown unchecked,
        // so the test stops at once.
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(host() + "/session/login").openConnection();
            // setDoOutput makes the connection send a body, which turns the request into a POST.
            c.setDoOutput(true);
            c.getOutputStream().write(("phone=" + phone).getBytes());
            String body = new String(c.getInputStream().readAllBytes(), "UTF-8");
            String session = new org.json.JSONObject(body).getJSONObject("data").getString("session");
            com.baidu.homework.common.login.LoginManager.getInstance().setCookie("session=" + session);
            c = (java.net.HttpURLConnection) new java.net.URL(host() + "/live/user/info").openConnection();
            c.setRequestProperty("Cookie", "session=" + session);
            body = new String(c.getInputStream().readAllBytes(), "UTF-8");
            com.baidu.homework.common.login.LoginManager.getInstance().setUserInfo(new com.google.gson.Gson().fromJson(
                    com.google.gson.JsonParser.parseString(body).getAsJsonObject().get("data"),
                    com.baidu.homework.common.net.model.v1.LiveUserInfo.class));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String host() {
        return System.getProperty(BackendServer.HOST_PROPERTY);
    }

    private static String loaded(Activity activity, int id) {
        // Reads, through the Robolectric shadow, the last URL loaded into the web view with the
        // given id.
        return shadowOf((android.webkit.WebView) activity.findViewById(id)).getLastLoadedUrl();
    }

    @Test
    public void orderPageResolvesRelativeUrlAndRerunsEvalOnResume() {
        driver = new AppDriver();
        signIn("13800000011");
        // The URL is relative, and a javascript: string is passed to be run again on resume.
        Activity order = driver.start(LiveOrderWebActivity.createIntent(AppDriver.app(),
                "/course/order?id=3", "", "test", "javascript:refresh()"), 500);
        assertTrue(order instanceof LiveOrderWebActivity);
        String url = loaded(order, R.id.web_hybridwebview);
        // The relative path is resolved against the host and gets an os parameter appended.
        assertTrue(url, url.startsWith(host() + "/course/order?id=3&os=android"));
        // Opening the parents page and then finishing it pauses the order page and then resumes
        // it.
        driver.start(new Intent(AppDriver.app(), PayParentsActivity.class)
                .putExtra("INPUT_PAY_PRICE", "1").putExtra("INPUT_PAY_URL", "x"), 300);
        driver.front().finish();
        driver.run(300);
        // The javascript: prefix is removed before the script is evaluated.
        assertEquals("refresh()", shadowOf((android.webkit.WebView) order.findViewById(R.id.web_hybridwebview)).getLastEvaluatedJavascript());
    }

    @Test
    public void orderPageWithEmptyUrlTellsAndCloses() {
        driver = new AppDriver();
        signIn("13800000012");
        // An empty URL shows the empty-page toast, and the order page does not stay.
        driver.start(LiveOrderWebActivity.createIntent(AppDriver.app(), "", "", ""), 300);
        assertEquals(AppDriver.app().getString(R.string.empty_page), ShadowToast.getTextOfLatestToast());
        assertTrue(driver.activities().stream().noneMatch(a -> a instanceof LiveOrderWebActivity));
    }

    @Test
    public void orderPageWithoutUserAsksSignInAndClosesWhenNoneSignsIn() {
        driver = new AppDriver();
        driver.start(LiveOrderWebActivity.createIntent(AppDriver.app(), "/x", "", ""), 300);
        // With no user the order page opens sign-in; finishing sign-in without signing in must
        // close the order page too.
        assertEquals("standin.signin.SignInActivity", driver.front().getClass().getName());
        driver.front().finish();
        driver.run(300);
        assertTrue(driver.activities().stream().noneMatch(a -> a instanceof LiveOrderWebActivity));
    }

    @Test
    public void orderPageSignInGoesBackToItSignedIn() {
        driver = new AppDriver();
        driver.start(LiveOrderWebActivity.createIntent(AppDriver.app(),
                "/course/order?id=3", "", "test", "javascript:refresh()"), 300);
        ((TextView) driver.find("signin_phone")).setText("13800000013");
        driver.click("signin_submit", 0);
        // Runs until sign-in leaves the front. The order page must then be in front and signed in,
        // still be in front 300 ms later, and have run its resume script.
        Activity order = driver.runUntil(() -> !(driver.front() instanceof standin.signin.SignInActivity));
        assertTrue(order instanceof LiveOrderWebActivity);
        assertSame(order, driver.run(300));
        assertTrue(com.baidu.homework.common.login.LoginManager.getInstance().isLogin());
        assertEquals("refresh()", shadowOf((android.webkit.WebView) order.findViewById(R.id.web_hybridwebview)).getLastEvaluatedJavascript());
    }

    @Test
    public void paySuccessLoadsDetailAndFallsBackToItsTitle() {
        driver = new AppDriver();
        Activity page = driver.start(LivePaySuccessWebActivity.createIntent(AppDriver.app(), "o77", 1, "", "cart"), 300);
        String url = loaded(page, R.id.web_view_pay_success);
        assertTrue(url, url.startsWith(host() + "/course/trade/paysuccessdetail?orderId=o77"));
        // The last createIntent argument appears as the from parameter.
        assertTrue(url, url.contains("from=cart"));
        HybridWebView web = page.findViewById(R.id.web_view_pay_success);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "订单完成");
        assertNotNull(driver.find("text:订单完成"));
        // An empty page title falls back to the screen's own title text.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "");
        assertNotNull(driver.find("text:支付结果"));
    }

    @Test
    public void cartPayGoesThroughBillingWhichAnswersUnpaid() {
        driver = new AppDriver();
        LiveCartPayWebActivity cart = (LiveCartPayWebActivity) driver.start(new Intent(AppDriver.app(),
                LiveCartPayWebActivity.class).putExtra("INPUT_CART_PAY_URL", "/cart"), 300);
        assertTrue(loaded(cart, R.id.live_cart_pay_web_webview).startsWith(host() + "/cart"));
        List<Integer> results = new ArrayList<>();
        // The third argument decides which billing route the request is recorded under, as the
        // default and two prefixes show; every call answers 1.
        cart.pay(0, "o1", 2, results::add);
        cart.pay(0, "o2", 3, results::add);
        driver.run(100);
        assertEquals(List.of(1, 1), results);
        assertTrue(BillingStandIn.requests.contains("default:o1"));
        assertTrue(BillingStandIn.requests.contains("two:o2"));
        // A third value, 12, also ends in result 1.
        cart.pay(0, "o3", 12, results::add);
        driver.run(300);
        assertEquals(List.of(1, 1, 1), results);
    }

    @Test
    public void cartPayByParentShowsTheOrdersCodeAndPrice() {
        driver = new AppDriver();
        LiveCartPayWebActivity cart = (LiveCartPayWebActivity) driver.start(new Intent(AppDriver.app(),
                LiveCartPayWebActivity.class).putExtra("INPUT_CART_PAY_URL", "/cart"), 300);
        // A nonzero first argument sends payment to the parents page, and 1234 is shown as 12.34,
        // that is divided by 100 with two decimals.
        cart.pay(1234, "o9", 4, r -> { });
        Activity parents = driver.run(300);
        assertTrue(parents instanceof PayParentsActivity);
        assertTrue(parents.getIntent().getStringExtra("INPUT_PAY_URL").contains("/course/trade/parentpayqrcode?orderId=o9"));
        assertEquals("12.34", ((TextView) driver.find("parent_pay_price")).getText().toString());
        driver.click("parent_pay_finish_btn", 200);
        assertTrue(parents.isFinishing());
        // Without a pay URL the parents page does not stay, so the cart page is in front again.
        driver.start(PayParentsActivity.createIntent(AppDriver.app(), "1", null), 200);
        assertTrue(driver.front() instanceof LiveCartPayWebActivity);
    }

    @Test
    public void addressPageCarriesItsParametersAndBackAsksFirst() {
        driver = new AppDriver();
        signIn("13800000013");
        Activity page = driver.start(AddressActivity.createIntent(AppDriver.app(), 1, "55", 0), 300);
        String url = loaded(page, R.id.web_hybridwebview);
        // The address page URL carries the createIntent arguments plus the signed-in phone number.
        assertTrue(url, url.startsWith(host() + "/course/course/address?closeonsave=1&courseid=55"
                + "&isUserFromRegistration=1&beforeOrAfterSuccess=0&phone=13800000013"));
        // Back first asks with a dialog, and its negative button closes the page.
        page.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(driver.find("text:" + page.getString(R.string.address_noads_content)));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        driver.run(100);
        assertTrue(page.isFinishing());
    }

    @Test
    public void rechargeHistoryPagesByTwentyAndKeepsRowsOnError() throws Exception {
        driver = new AppDriver();
        signIn("13800000014");
        Activity page = driver.start(StudyCoinRechargeHistoryActivity.createIntent(AppDriver.app()), 1500);
        ListPullView list = (ListPullView) driver.find("study_coin_recharge_history_list");
        ListView rows = list.getListView();
        // The footer row is not counted, so the first page holds 20 rows.
        assertEquals(20, rows.getAdapter().getCount() - rows.getFooterViewsCount());
        assertNotNull(driver.find("text:充值记录"));
        BackendServer.stop();
        // The loader is private, so reflection is used to start a reload while the backend is
        // down.
        java.lang.reflect.Field loader = StudyCoinRechargeHistoryActivity.class.getDeclaredField("loader");
        loader.setAccessible(true);
        ((PagedListLoader<?, ?>) loader.get(page)).loadData2(true);
        driver.run(1500);
        // The failed reload keeps the 20 rows and turns the last item, the footer, into the retry
        // text.
        assertEquals(20, rows.getAdapter().getCount() - rows.getFooterViewsCount());
        TextView footer = (TextView) rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows);
        assertEquals("加载失败，点击重试", footer.getText().toString());
    }
}
