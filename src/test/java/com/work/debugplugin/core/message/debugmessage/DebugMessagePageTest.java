/*
 * Tests the debug page's enter-room button. It toasts when no one is signed in and toasts when a
 * field is empty. Otherwise it hands a room URL built from the course and lesson ids to the enter
 * request held in DebugPlugin's config. The test reaches that private request by reflection and
 * swaps in first a lambda that records the URL, then null. It restores the app's own request in
 * finally, so later code still has it.
 */
package com.work.debugplugin.core.message.debugmessage;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syronix.airclass.AppDriver;
import com.work.debugplugin.DebugPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class DebugMessagePageTest {
    private final AppDriver driver = new AppDriver();

    private void openPage(Activity on) {
        on.addContentView(new DebugMessagePage(on).getView(), new ViewGroup.LayoutParams(-1, -1));
    }

    private void type(String idName, String text) {
        ((TextView) driver.find(idName)).setText(text);
    }

    @Test
    public void enterBuildsRoomUrlAndChecksLoginFieldsAndRequest() throws Exception {
        openPage(driver.start(AppDriver.launcherIntent(), 8000));
        driver.click("btEnterRoom", 50);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        openPage(driver.signIn("13800000002"));
        type("etRoomType", "3");
        type("etCourseId", "12");
        driver.click("btEnterRoom", 50);
        // etLessonId is still empty here, so the same click stops at the field check.
        assertEquals("参数不完整", ShadowToast.getTextOfLatestToast());
        type("etLessonId", "34");
        Field request = DebugPlugin.Config.class.getDeclaredField("enterRequest");
        request.setAccessible(true);
        Object appRequest = request.get(DebugPlugin.getInstance().getConfig());
        String[] entered = {null};
        try {
            request.set(DebugPlugin.getInstance().getConfig(), (DebugPlugin.ILiveEnterRequest) url -> entered[0] = url);
            driver.click("btEnterRoom", 50);
            // Only courseId 12 and lessonId 34 show up in the URL; the room type 3 typed above
            // does not.
            assertEquals("approuter://www.study.example/live/native/lbk/video?from=debug&courseId=12&lessonId=34", entered[0]);
            request.set(DebugPlugin.getInstance().getConfig(), null);
            driver.click("btEnterRoom", 50);
            assertEquals("请初始化 ILiveEnterRequest ", ShadowToast.getTextOfLatestToast());
        } finally {
            request.set(DebugPlugin.getInstance().getConfig(), appRequest);
        }
    }
}
