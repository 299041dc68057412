package com.syronix.airclass;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.baidu.homework.download.base.code.BlockCode;
import com.baidu.homework.download.base.ui.blocked.BlockedDownloadView;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.model.PlayInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): starts the app under Robolectric, its host, through the
 * manifest's Application and the launcher, or an activity named with -Dapp.activity, then
 * prints what the screen shows and clicks the views named in -Dapp.click, one after another
 * (an item id=text types the text into that view instead). -Dapp.signin=phone signs a user in
 * through the sign-in stand-in first and closes the app's screens, so the start is a warm one
 * with a signed-in user. -Dapp.gradecache=true fills the grade page's cache from the backend.
 * For the pages and parts that no screen opens, the callers' calls: -Dapp.route=link with
 * -Dapp.service=class hands the link to that router service on the front page, as the app's
 * router does; -Dapp.blocked=BLOCK_xxx shows the blocked-download view on the front page;
 * -Dapp.playinfo=courseId,lessonId,url adds a replay's PlayInfo (INPUT_VIDEO_INFO);
 * -Dapp.liveroom=job runs a live-room job on the front page (see LiveroomBJobs).
 * Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppConsole {

    @Test
    public void run() {
        String activity = System.getProperty("app.activity", "");
        String extras = System.getProperty("app.extras", "");
        String data = System.getProperty("app.data", "");
        String clicks = System.getProperty("app.click", "");
        long wait = Long.parseLong(System.getProperty("app.wait", "8000"));
        String phone = System.getProperty("app.signin", "");

        Intent intent;
        if (activity.isEmpty()) {
            intent = AppDriver.launcherIntent();
        } else {
            intent = new Intent().setComponent(new ComponentName(AppDriver.app(), activity));
        }
        if (!data.isEmpty()) {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(data));
        }
        for (String pair : extras.split(";")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq).trim();
            String value = pair.substring(eq + 1);
            if (value.matches("l:-?\\d+")) {
                intent.putExtra(key, Long.parseLong(value.substring(2)));
            } else if (value.matches("-?\\d+")) {
                intent.putExtra(key, Integer.parseInt(value));
            } else if (value.equals("true") || value.equals("false")) {
                intent.putExtra(key, Boolean.parseBoolean(value));
            } else {
                intent.putExtra(key, value.startsWith("s:") ? value.substring(2) : value);
            }
        }

        String playInfo = System.getProperty("app.playinfo", "");
        if (!playInfo.isEmpty()) {
            String[] parts = playInfo.split(",", 3);
            PlayInfo info = new PlayInfo();
            info.courseId = Long.parseLong(parts[0]);
            info.lessonId = parts[1];
            info.playUrl = parts.length > 2 ? parts[2] : "";
            intent.putExtra("INPUT_VIDEO_INFO", info);
        }

        AppDriver driver = new AppDriver();
        if (Boolean.getBoolean("app.gradecache")) {
            driver.cacheGrades();
        }
        if (!phone.isEmpty()) {
            System.out.println("== sign in as " + phone + ", then leave the app");
            driver.signIn(phone);
            driver.finishAll();
        }
        System.out.println("== start " + intent);
        driver.start(intent, wait);
        String route = System.getProperty("app.route", "");
        if (!route.isEmpty()) {
            System.out.println("== route " + route);
            callRouterService(System.getProperty("app.service", ""), driver.front(), Uri.parse(route));
            driver.run(wait);
        }
        String blocked = System.getProperty("app.blocked", "");
        if (!blocked.isEmpty()) {
            System.out.println("== blocked download " + blocked);
            Activity front = driver.front();
            new BlockedDownloadView((LiveBaseActivity) front, front.findViewById(android.R.id.content),
                    action -> System.out.println("== blocked view action " + action), null,
                    BlockCode.valueOf(blocked)).show();
            driver.run(wait);
        }
        String liveroomJob = System.getProperty("app.liveroom", "");
        if (!liveroomJob.isEmpty()) {
            LiveroomBJobs.run(driver, liveroomJob, wait);
        }
        System.out.println(driver.dump());
        for (String id : clicks.split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            int eq = id.indexOf('=');
            if (eq > 0) {
                System.out.println("== type into #" + id.substring(0, eq).trim());
                ((android.widget.TextView) driver.find(id.substring(0, eq).trim())).setText(id.substring(eq + 1));
                continue;
            }
            System.out.println("== click #" + id.trim());
            driver.click(id.trim(), 3000);
            System.out.println(driver.dump());
        }
    }

    /** What the app's router does with a link of one of its services: hands it the link. */
    private static void callRouterService(String service, Activity front, Uri uri) {
        try {
            Object impl = Class.forName(service).getDeclaredConstructor().newInstance();
            impl.getClass().getMethod("invokeService", Activity.class, Uri.class).invoke(impl, front, uri);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no router service " + service, e);
        }
    }
}
