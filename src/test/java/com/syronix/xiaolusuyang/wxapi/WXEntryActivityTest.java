/*
 * Tests WXEntryActivity by calling onReq and onResp directly, and also by sending a response
 * through the WeChat SDK channel. open() makes a new AppDriver each time and starts the entry with
 * an explicit intent, and tearDown finishes whatever that driver holds. The link test covers a
 * signed-out user, a notLogin link, and a signed-in cold start that reaches the hybrid page. The
 * response tests check that the latest registered mini-program handler receives its response and
 * that share responses reach the share util.
 */
package com.syronix.xiaolusuyang.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;

import com.baidu.homework.common.utils.WxShareUtil;
import com.baidu.homework.common.wechat.MiniProgramResponseHandler;
import com.syronix.airclass.AppDriver;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The WeChat entry, as WeChat hands it requests and responses. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    /**
     * Not final because some tests replace it part-way through. Every test assigns it before
     * tearDown uses it.
     */
    private AppDriver driver;

    @After
    public void tearDown() {
        driver.finishAll();
    }

    private WXEntryActivity open() {
        driver = new AppDriver();
        return (WXEntryActivity) driver.start(new Intent(AppDriver.app(), WXEntryActivity.class), 100);
    }

    private static ShowMessageFromWX.Req show(String ext) {
        // Builds a WeChat show-message request whose messageExt carries the link.
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage();
        req.message.messageExt = ext;
        return req;
    }

    @Test
    public void messageFromWechatOpensItsLinkForAUserOnly() {
        WXEntryActivity entry = open();
        entry.onReq(show("https://h5.example/course"));
        // Signed out, a plain link finishes the entry and starts nothing.
        assertTrue(entry.isFinishing());
        assertNull(shadowOf(AppDriver.app()).getNextStartedActivity());

        entry = open();
        // A link marked notLogin=true is opened even when signed out. It is passed whole,
        // unencoded, as the url parameter of an approuter address.
        entry.onReq(show("https://h5.example/open&notLogin=true"));
        assertEquals("approuter://www.study.example/app/live/web?url=https://h5.example/open&notLogin=true",
                shadowOf(AppDriver.app()).getNextStartedActivity().getDataString());
        // Finishes this driver's activities before a new driver replaces it.
        driver.finishAll();

        // signed in, with the app closed: the link goes through the launch path to the home page,
        // which opens its url in the hybrid page
        driver = new AppDriver();
        driver.pageLoads = true;
        driver.signIn("13800001111");
        // Signs in, then closes everything, so the entry starts with the app closed.
        driver.finishAll();
        entry = (WXEntryActivity) driver.start(new Intent(AppDriver.app(), WXEntryActivity.class), 100);
        entry.onReq(show("/course/trade/paysuccessdetail?orderId=42&from=wx"));
        // Waits until the front page is the hybrid activity and its web view has loaded data.
        Activity page = driver.runUntil(() -> driver.front() instanceof LiveCacheHybridActivity
                && shadowOf(((LiveCacheHybridActivity) driver.front()).getHybridWebView()).getLastLoadDataWithBaseURL() != null);
        // The "&from=wx" part of the link is gone from the url the page receives.
        assertEquals("/course/trade/paysuccessdetail?orderId=42", page.getIntent().getStringExtra("url"));
        assertTrue(shadowOf(((LiveCacheHybridActivity) page).getHybridWebView()).getLastLoadDataWithBaseURL().baseUrl
                .contains("/course/trade/paysuccessdetail?orderId=42"));
        // The payment-result path gets the "支付结果" title.
        assertEquals("支付结果", ((TextView) driver.find("title_name")).getText().toString());
    }

    @Test
    public void wechatsDeliveryThroughItsSdkReachesTheHandlers() {
        List<String> heard = new ArrayList<>();
        WXEntryActivity.registerResponseHandler((MiniProgramResponseHandler) (code, msg) -> heard.add("mini " + code));
        driver = new AppDriver();
        // WeChat starts the entry with the answer in the extras, as its SDK's channel sends it
        WXLaunchMiniProgram.Resp launched = new WXLaunchMiniProgram.Resp();
        launched.errCode = -2;
        android.os.Bundle bundle = new android.os.Bundle();
        // Writes the response into a bundle, the way the SDK's channel carries it. The token key
        // and target class let the channel deliver it to this entry.
        launched.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        com.tencent.mm.opensdk.channel.MMessageActV2.Args args = new com.tencent.mm.opensdk.channel.MMessageActV2.Args();
        args.targetPkgName = AppDriver.app().getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = bundle;
        com.tencent.mm.opensdk.channel.MMessageActV2.send(AppDriver.app(), args);
        driver.run(100);
        // The handler gets errCode -2. No activity stays in front, because the entry finishes
        // after handling the response.
        assertEquals(List.of("mini -2"), heard);
        assertNull(driver.front());
    }

    @Test
    public void responsesGoToTheLatestHandlerOrTheShareUtil() {
        List<String> heard = new ArrayList<>();
        WXEntryActivity.registerResponseHandler((MiniProgramResponseHandler) (code, msg) -> heard.add("old " + code));
        // Registering again replaces the earlier handler, so only "new" is heard.
        WXEntryActivity.registerResponseHandler((MiniProgramResponseHandler) (code, msg) -> heard.add("new " + code));
        WxShareUtil share = new WxShareUtil();
        share.setShareListener(new WxShareUtil.ShareListener() {
            @Override
            public void onSuccess(String msg) {
                heard.add("shared");
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                heard.add("share " + errorCode);
            }
        });
        WXEntryActivity.setShareUtil(share);
        WXEntryActivity entry = open();
        WXLaunchMiniProgram.Resp launched = new WXLaunchMiniProgram.Resp();
        launched.errCode = 0;
        entry.onResp(launched);
        SendMessageToWX.Resp cancelled = new SendMessageToWX.Resp();
        cancelled.errCode = -2;
        entry.onResp(cancelled);
        // The mini-program response reaches the handler as code 0. The cancelled share, errCode
        // -2, reaches the share listener's onFail as -3.
        assertEquals(List.of("new 0", "share -3"), heard);
        assertTrue(entry.isFinishing());
    }
}
