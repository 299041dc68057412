package com.syronix.airclass;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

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
 * -Dapp.router=link calls the router service of the link's path with the front page and the
 * link; -Dapp.js=action:{json};... calls JS actions on the front hybrid page and prints its answers.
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
            if (value.matches("-?\\d+")) {
                intent.putExtra(key, Integer.parseInt(value));
            } else if (value.equals("true") || value.equals("false")) {
                intent.putExtra(key, Boolean.parseBoolean(value));
            } else {
                intent.putExtra(key, value.startsWith("s:") ? value.substring(2) : value);
            }
        }

        AppDriver driver = new AppDriver();
        for (String permission : System.getProperty("app.grant", "").split(",")) {
            if (!permission.trim().isEmpty()) {
                org.robolectric.Shadows.shadowOf(AppDriver.app()).grantPermissions("android.permission." + permission.trim());
            }
        }
        if (!System.getProperty("app.memory", "").isEmpty()) {
            // the host device's total memory, in MB
            android.app.ActivityManager.MemoryInfo info = new android.app.ActivityManager.MemoryInfo();
            info.totalMem = Long.parseLong(System.getProperty("app.memory")) * 1024 * 1024;
            org.robolectric.Shadows.shadowOf((android.app.ActivityManager) AppDriver.app()
                    .getSystemService(android.content.Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
        }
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
        System.out.println(driver.dump());
        String router = System.getProperty("app.router", "");
        if (!router.isEmpty()) {
            // the router service of the link's path, called with the front page and the link
            Uri link = Uri.parse(router);
            Object service = com.alibaba.android.arouter.launcher.ARouter.getInstance().build(link.getPath()).navigation();
            System.out.println("== router " + link + " -> " + service);
            try {
                service.getClass().getMethod("invokeService", android.app.Activity.class, Uri.class)
                        .invoke(service, driver.front(), link);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            awaitClock(driver, wait);
            System.out.println(driver.dump());
        }
        for (String call : System.getProperty("app.js", "").split(";")) {
            int colon = call.indexOf(':');
            if (colon <= 0) {
                continue;
            }
            // a JS action called as the front hybrid page's script calls it; its answer is printed
            com.baidu.homework.common.ui.widget.HybridWebView web =
                    ((com.baidu.homework.activity.live.web.LiveCacheHybridActivity) driver.front()).getHybridWebView();
            System.out.println("== js " + call);
            try {
                web.callAction(call.substring(0, colon), new org.json.JSONObject(call.substring(colon + 1)), "onAnswer");
            } catch (org.json.JSONException e) {
                throw new IllegalArgumentException(e);
            }
            awaitClock(driver, 3000);
            System.out.println("== page got: " + org.robolectric.Shadows.shadowOf(web).getLastEvaluatedJavascript());
            System.out.println(driver.dump());
        }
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
        if (!System.getProperty("app.js", "").isEmpty() && driver.front() instanceof com.baidu.homework.activity.live.web.LiveCacheHybridActivity) {
            System.out.println("== page got at last: " + org.robolectric.Shadows.shadowOf(
                    ((com.baidu.homework.activity.live.web.LiveCacheHybridActivity) driver.front()).getHybridWebView()).getLastEvaluatedJavascript());
        }
    }

    /** Runs the app for ms of clock time, letting the backend answer in real time meanwhile. */
    private static void awaitClock(AppDriver driver, long ms) {
        for (long t = 0; t < ms; t += 100) {
            driver.run(100);
            try {
                Thread.sleep(30);
            } catch (InterruptedException ignored) {
            }
        }
    }
}
