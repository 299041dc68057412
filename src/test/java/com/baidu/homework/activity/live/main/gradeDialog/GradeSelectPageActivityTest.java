/*
 * Opens the grade selection page on top of the current front activity and checks what a pick does.
 * Signed in, the grade goes to the backend. Signed out, it is kept locally and the page returns to
 * sign-in. It also opens the hybrid grade sheet, checks the URL it loads, and checks that
 * recreating the activity leaves only one web page in the sheet. Without cached grades the page
 * does not stay open, as the signed-out test shows.
 */
package com.baidu.homework.activity.live.main.gradeDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.livecommon.choose.LiveGradeHelper;
import com.syronix.airclass.AppDriver;
import com.syronix.airclass.sale.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class GradeSelectPageActivityTest {
    private final AppDriver driver = new AppDriver();

    private Activity openPage() {
        Activity from = driver.front();
        // The page is started from whichever activity is in front, with null as the second
        // createIntent argument, and the new front activity is returned after 200 ms.
        from.startActivity(GradeSelectPageActivity.createIntent(from, null));
        return driver.run(200);
    }

    @Test
    public void signedInPickIsSentAsTheGradeOfTheRow() {
        driver.signIn("13800000001");
        driver.cacheGrades();
        Activity page = openPage();
        // row 2 holds grade id 3: the position must not be sent as the grade
        driver.click("text:三年级", 100);
        Activity after = driver.click("tv_confirm", 2000);
        assertEquals(3, BackendServer.state().usersByPhone.get("13800000001").gradeId);
        assertEquals("年级修改成功！", ShadowToast.getTextOfLatestToast());
        // The page closes after a successful change, so the front activity is no longer the page.
        assertNotSame(page, after);
    }

    @Test
    public void signedOutPageAndGradeSheet() {
        Activity signIn = driver.start(AppDriver.launcherIntent(), 8000);
        // Before grades are cached the page does not stay open, and the sign-in screen is still in
        // front.
        assertSame(signIn, openPage());

        driver.cacheGrades();
        Activity page = openPage();
        driver.click("tv_confirm", 100);
        assertEquals("请先选择年级", ShadowToast.getTextOfLatestToast());

        String url = "http://127.0.0.1/grade.html";
        // The sheet takes a router link and loads the url parameter it carries, as the check below
        // shows.
        SelectGradeHybridDialog.newInstance("approuter://www.study.example/live/web?url=" + url)
                .show(((FragmentActivity) page).getSupportFragmentManager(), "grade");
        driver.run(100);
        SelectGradeHybridFragment web = (SelectGradeHybridFragment) ((FragmentActivity) page)
                .getSupportFragmentManager().findFragmentByTag("grade")
                .getChildFragmentManager().findFragmentById(R.id.container_web_view);
        assertEquals(url, shadowOf(web.getHybridWebView()).getLastLoadedUrl());

        driver.click("text:二年级", 100);
        // A signed-out pick sends no request; confirming returns to sign-in and keeps grade 2 in
        // LiveGradeHelper.
        assertSame(signIn, driver.click("tv_confirm", 200));
        assertEquals(2, LiveGradeHelper.getGradeId());
    }

    @Test
    public void gradeSheetTurnedWithTheScreenHoldsOneWebPage() {
        driver.signIn("13800000001");
        driver.cacheGrades();
        openPage();
        SelectGradeHybridDialog.newInstance("approuter://www.study.example/live/web?url=http://127.0.0.1/grade.html")
                .show(((FragmentActivity) driver.front()).getSupportFragmentManager(), "grade");
        driver.run(100);
        // recreateFront rebuilds the front activity as a screen turn would; the restored sheet
        // must hold one web fragment, not an old one and a new one.
        FragmentActivity turned = (FragmentActivity) driver.recreateFront();
        driver.run(100);
        assertEquals(1, turned.getSupportFragmentManager().findFragmentByTag("grade")
                .getChildFragmentManager().getFragments().size());
    }
}
