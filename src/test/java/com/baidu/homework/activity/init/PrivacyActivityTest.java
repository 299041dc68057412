/*
 * Opens the privacy page with a URL and a title, then checks the title-bar text, the URL last
 * loaded in the web view, and that pressing the back-labelled title button closes the page.
 */
package com.baidu.homework.activity.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.syronix.airclass.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Privacy page: title, the page loaded in the web view, the left button closes it. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    @Test
    public void showsTitleLoadsUrlAndLeftButtonCloses() {
        AppDriver d = new AppDriver();
        String url = "https://www.host.example/privacy?v=2";
        d.start(PrivacyActivity.createIntent(AppDriver.app(), url, "隐私政策"), 100);
        assertEquals("隐私政策", ((TextView) d.find("title_name")).getText().toString());
        assertEquals(url, shadowOf((WebView) d.find("web_root")).getLastLoadedUrl());
        // A null result from click means no activity is left in front once the page has closed.
        assertNull(d.click("text:" + AppDriver.app().getString(com.syronix.airclass.R.string.title_back), 100));
    }
}
