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
 * -Dapp.js=name:{json} has the front page's web page call a JS action and prints the answer;
 * -Dapp.invoke=method,args... calls a public method of the front activity; both come before the
 * clicks.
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
        driver.pageLoads = true;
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
        String js = System.getProperty("app.js", "");
        if (!js.isEmpty()) {
            callAction(driver, js);
        }
        String invoke = System.getProperty("app.invoke", "");
        if (!invoke.isEmpty()) {
            invoke(driver, invoke);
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
    }

    /** name or name:{json}: the front page's web page calls the action; prints the answer. */
    private static void callAction(AppDriver driver, String call) {
        int colon = call.indexOf(':');
        String name = colon < 0 ? call : call.substring(0, colon);
        android.view.View web = driver.front() == null ? null : findWebView(driver.front().getWindow().getDecorView());
        if (web == null) {
            System.out.println("no hybrid web view on " + driver.front());
            return;
        }
        try {
            ((com.baidu.homework.common.ui.widget.HybridWebView) web).callAction(name,
                    new org.json.JSONObject(colon < 0 ? "{}" : call.substring(colon + 1)), "consoleAnswer");
        } catch (org.json.JSONException e) {
            System.out.println("bad parameters: " + e.getMessage());
            return;
        }
        for (int i = 0; i < 40; i++) {
            driver.run(50);
            try {
                Thread.sleep(25);
            } catch (InterruptedException ignored) {
            }
        }
        String answer = org.robolectric.Shadows.shadowOf((android.webkit.WebView) web).getLastEvaluatedJavascript();
        System.out.println("== action " + name + " answered: "
                + (answer != null && answer.contains("consoleAnswer(") ? answer : "(nothing)"));
        System.out.println(driver.dump());
    }

    private static android.view.View findWebView(android.view.View view) {
        if (view instanceof com.baidu.homework.common.ui.widget.HybridWebView) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * method,arg1,arg2...: calls the front activity's public method as the app's own callers do;
     * an interface argument is a listener that prints what it hears.
     */
    private static void invoke(AppDriver driver, String call) {
        String[] parts = call.split(",", -1);
        android.app.Activity front = driver.front();
        for (java.lang.reflect.Method m : front.getClass().getMethods()) {
            if (!m.getName().equals(parts[0]) || m.getParameterCount() != parts.length - 1) {
                continue;
            }
            Object[] args = new Object[parts.length - 1];
            Class<?>[] types = m.getParameterTypes();
            for (int i = 0; i < args.length; i++) {
                String v = parts[i + 1];
                Class<?> t = types[i];
                args[i] = t == int.class ? (Object) Integer.parseInt(v) : t == long.class ? (Object) Long.parseLong(v)
                        : t == boolean.class ? (Object) Boolean.parseBoolean(v) : t.isInterface()
                        ? java.lang.reflect.Proxy.newProxyInstance(t.getClassLoader(), new Class<?>[]{t}, (proxy, method, a) -> {
                            System.out.println("== " + t.getSimpleName() + "." + method.getName() + " " + java.util.Arrays.toString(a));
                            return null;
                        }) : v;
            }
            try {
                System.out.println("== invoke " + call);
                m.invoke(front, args);
            } catch (ReflectiveOperationException e) {
                System.out.println("failed: " + e.getCause());
            }
            driver.run(2000);
            System.out.println(driver.dump());
            return;
        }
        System.out.println("no method " + call + " on " + front);
    }
}
