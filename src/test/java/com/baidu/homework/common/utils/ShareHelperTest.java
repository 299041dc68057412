/*
 * Shares a course page from a host activity through ShareHelper and checks each channel's outcome.
 * The page helper builds the share request with fixed texts, a backend image URL and a callback
 * that writes each result into heard. waitHeard advances the driver until enough results arrive.
 * Tests then compare heard with the posts the share apps received, toasts, dialogs and the shares
 * the backend recorded. Channel type -1 shows the share sheet, while 0 and 4 go straight to one
 * channel.
 */
package com.baidu.homework.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.baidu.homework.activity.live.pay.PayParentsActivity;
import com.syronix.airclass.AppDriver;
import com.syronix.airclass.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendServer;
import standin.backend.WebRoutes;
import standin.share.ShareApps;

/** Sharing a page through the share sheet and each channel. */
@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {
    /**
     * Created by host, which every test calls first since tearDown uses it.
     */
    private AppDriver driver;
    /**
     * Callback results in order, as "success " or "fail " followed by the channel name.
     */
    private final List<String> heard = new ArrayList<>();

    @After
    public void tearDown() {
        driver.finishAll();
    }

    /** A page to share from, on a device with its external storage in place. */
    private Activity host() {
        driver = new AppDriver();
        // Storage is mounted before the host starts, since without it nothing is shared, as the
        // last test shows.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return driver.start(new Intent(AppDriver.app(), PayParentsActivity.class)
                .putExtra("INPUT_PAY_PRICE", "1").putExtra("INPUT_PAY_URL", "x"), 200);
    }

    private ShareHelper.ShareBuilder page(Activity activity, int channel) {
        String host = System.getProperty(BackendServer.HOST_PROPERTY);
        // The image is fetched from the backend. SHARE_NG mode is used in every test except the
        // one that overrides it with SHARE.
        return new ShareHelper.ShareBuilder().setActivity(activity).setTitle("好课").setContent("一起来上课").setDescription("来看看好课")
                .setShareUrl(host + "/course/x").setImageUrl(host + "/course/trade/parentpayqrcode?orderId=1")
                .setShareMode(ShareHelper.ShareMode.SHARE_NG).setChannelType(channel)
                .setCallback(new ShareHelper.ShareListenerAdapter() {
                    @Override
                    public void onShareSuccess(ShareHelper.ShareChannel channel) {
                        heard.add("success " + channel);
                    }

                    @Override
                    public void onShareFail(ShareHelper.ShareChannel channel, int code, String msg) {
                        heard.add("fail " + channel);
                    }
                });
    }

    private void waitHeard(int count) {
        // Up to 60 rounds of 50 ms driver time and 20 ms real sleep, about 4.2 s. It returns
        // without failing if fewer results came.
        for (int i = 0; i < 60 && heard.size() < count; i++) {
            driver.run(50);
            try {
                Thread.sleep(20);
            } catch (InterruptedException ignored) {
            }
        }
    }

    @Test
    public void qqShareReachesTheQqAppAndIsReported() {
        Activity activity = host();
        // Counted first so only posts made by this test are checked.
        int posts = ShareApps.QQ.posts.size();
        new ShareHelper().share(page(activity, 0));
        waitHeard(1);
        assertEquals(List.of("success QQ_FRIEND"), heard);
        // The post text joins the title and the content with a space.
        assertTrue(ShareApps.QQ.posts.get(posts).text.contains("好课 一起来上课"));
        assertEquals(activity.getString(R.string.common_share_succes), ShadowToast.getTextOfLatestToast());
        // The share is reported to the backend asynchronously, so this polls up to 40 times, and
        // exactly one report must be recorded.
        for (int i = 0; i < 40 && WebRoutes.shares.isEmpty(); i++) {
            driver.run(50);
        }
        assertEquals(1, WebRoutes.shares.size());
    }

    @Test
    public void sheetOffersTheChannelsAndWechatGoesThroughItsSdk() {
        Activity activity = host();
        // -1 opens the sheet instead of sharing directly.
        new ShareHelper().share(page(activity, -1));
        assertNotNull(driver.find("common_share_ll_wechat_friends"));
        // Taps the friends entry of the sheet, with 300 ms for it to act.
        driver.click("common_share_ll_wechat_friends", 300);
        waitHeard(1);
        // the WeChat SDK finds no WeChat app on this device
        assertEquals(List.of("fail WEIXIN_FRIEND"), heard);
    }

    @Test
    public void weiboShareOpensItsPageWhichPostsAndCloses() {
        Activity activity = host();
        int posts = ShareApps.WEIBO.posts.size();
        new ShareHelper().share(page(activity, 4));
        waitHeard(1);
        assertEquals(List.of("success WEIBO"), heard);
        // This channel posts the description, not the title or the content.
        assertEquals("来看看好课", ShareApps.WEIBO.posts.get(posts).text);
        // The channel's own page closed after posting, leaving the host in front.
        assertTrue(driver.front() == activity);
    }

    @Test
    public void weiboWaitingForItsImageCanBeCancelled() {
        Activity activity = host();
        // In SHARE mode the channel first waits for its image behind a dialog that can be
        // cancelled.
        new ShareHelper().share(page(activity, 4).setShareMode(ShareHelper.ShareMode.SHARE));
        assertTrue(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
    }

    @Test
    public void withoutExternalStorageNothingIsShared() {
        Activity activity = host();
        // Storage is removed after the host is up, so the check happens at share time.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        new ShareHelper().share(page(activity, 0));
        assertEquals(activity.getString(R.string.common_share_fail_nosd), ShadowToast.getTextOfLatestToast());
        // No callback fires at all, only the failure toast.
        assertTrue(heard.isEmpty());
    }
}
