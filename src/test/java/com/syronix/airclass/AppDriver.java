package com.syronix.airclass;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetworkClient;
import com.baidu.homework.common.net.model.v1.SodiumDeviceToken;
import com.baidu.homework.common.net.model.v1.GoodsGetskucate;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.syronix.airclass.deviceconfig.ble.callback.ConnectCallback;
import com.syronix.airclass.deviceconfig.ble.model.WifiScanInfo;
import com.syronix.airclass.deviceconfig.ble.wifi.BleController;
import com.syronix.airclass.deviceconfig.ble.wifi.WifiProvisioner;
import com.syronix.airclass.deviceconfig.entity.EquipmentInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;
import standin.board.BleBoard;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app the way the system would under Robolectric: starts activities from the
 * intents the app sends, keeps their stack, lets the clock and the network run, and prints
 * and clicks what the front screen shows. Used by the tests and by AppConsole.
 */
public final class AppDriver {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final java.util.Map<Activity, Intent> startIntents = new java.util.HashMap<>();
    private final java.util.Set<Activity> paused = new java.util.HashSet<>();
    /**
     * When set (the start command), each page a web view is given ends its load as the web engine
     * would tell it: started, progress 100, the HTML's title, finished. Robolectric's web view
     * loads nothing by itself.
     */
    public boolean pageLoads;
    private final java.util.Map<android.webkit.WebView, Object> seenLoads = new java.util.WeakHashMap<>();

    /** Each driver talks to a fresh backend stand-in on a free port of 127.0.0.1. */
    public AppDriver() {
        BackendServer.stop();
        try {
            BackendServer.start(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The intent that the launcher sends. */
    public static Intent launcherIntent() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return intent;
    }

    /**
     * Boots the app from the launcher and signs in with this phone on the sign-in stand-in;
     * returns the screen that follows (the welcome page).
     */
    public Activity signIn(String phone) {
        start(launcherIntent(), 8000);
        ((TextView) find("signin_phone")).setText(phone);
        click("signin_submit", 2000);
        // the backend's answer may take longer on a busy machine
        return runUntil(() -> !(front() instanceof standin.signin.SignInActivity));
    }

    /**
     * Fills the grade cache that the grade page lists from, with the backend's grades, as the
     * app's grade source would (no screen in the build fetches it).
     */
    public void cacheGrades() {
        NetworkClient.request(app(), GoodsGetskucate.Input.buildInput(),
                new NetworkClient.SuccessListener<GoodsGetskucate>() {
                    @Override
                    public void onResponse(GoodsGetskucate response) {
                        LivePreferenceUtils.put(LiveCommonPreference.KEY_GET_SKU_CATE, response);
                    }
                }, null);
        run(2000);
    }

    /** Puts each powered board's advertisement (and the strangers') in the air; a scan hears them when it starts. */
    public static void advertiseBoards(String... others) {
        // the phone that hears them has Bluetooth LE
        shadowOf(app().getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        List<String> names = new ArrayList<>();
        List<String> addresses = new ArrayList<>();
        for (BleBoard board : BleBoard.all()) {
            names.add(board.name());
            addresses.add(board.address);
        }
        for (int i = 0; i < others.length; i++) {
            names.add(others[i]);
            addresses.add(String.format("AA:BB:CC:DD:EE:%02X", i));
        }
        for (int i = 0; i < names.size(); i++) {
            BluetoothDevice device = adapter.getRemoteDevice(addresses.get(i));
            shadowOf(device).setName(names.get(i));
            shadowOf(adapter.getBluetoothLeScanner()).addScanResult(
                    new ScanResult(device, null, -50, SystemClock.elapsedRealtimeNanos()));
        }
    }

    /**
     * Binds the first powered board as the pages that call the BLE helpers do (BleController:
     * search and connect; WifiProvisioner: Wi-Fi scan, then provision with a token from
     * /sodium/device/token); returns each step's outcome, one a line.
     */
    public String bindOverBle(String ssid, String password) {
        StringBuilder log = new StringBuilder();
        List<String> events = new ArrayList<>();
        BleBoard board = BleBoard.all().get(0);
        BleController controller = new BleController();
        controller.startSearch("小程H1", 15, list -> {
            for (EquipmentInfo info : list) events.add("found " + info.getName());
        });
        awaitEvents(events, 1);
        controller.connect(board.name(), 20, new ConnectCallback() {
            public void onConnected() {
                events.add("connected");
            }

            public void onError(int errorCode) {
                events.add("connect error " + errorCode);
            }
        });
        awaitEvents(events, 2);
        WifiProvisioner provisioner = new WifiProvisioner();
        provisioner.startScan(15, list -> {
            for (WifiScanInfo info : list) events.add("wifi " + info.getSsid() + " " + info.getAuth());
        });
        awaitEvents(events, 3);
        String[] token = new String[1];
        NetworkClient.request(app(), SodiumDeviceToken.Input.buildInput(board.id),
                new NetworkClient.SuccessListener<SodiumDeviceToken>() {
                    @Override
                    public void onResponse(SodiumDeviceToken response) {
                        token[0] = response.token;
                        events.add("token");
                    }
                }, new NetworkClient.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        events.add("token error " + error.getErrorCode());
                    }
                });
        int before = events.size();
        awaitEvents(events, before + 1);
        if (token[0] != null) {
            provisioner.startProvision(ssid, password, token[0], code -> events.add("provision " + code));
            awaitEvents(events, events.size() + 1);
        }
        controller.destroy();
        for (String event : events) {
            log.append(event).append('\n');
        }
        return log.toString();
    }

    private void awaitEvents(List<String> events, int count) {
        for (int i = 0; i < 400 && events.size() < count; i++) {
            run(50);
        }
    }

    /** Closes every screen, as a user leaving the app would; the process and its data stay. */
    public void finishAll() {
        for (Activity a : activities()) {
            a.finish();
        }
        run(0);
    }

    /** Starts the activity of the intent and runs the app for ms milliseconds. */
    public Activity start(Intent intent, long ms) {
        open(intent);
        return run(ms);
    }

    /** Runs the main looper for ms of clock time in small steps, following started activities. */
    public Activity run(long ms) {
        long step = 50;
        for (long t = 0; t <= ms; t += step) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException ignored) {
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            follow();
            if (pageLoads && front() != null) {
                finishPageLoads(front().getWindow().getDecorView());
            }
        }
        return front();
    }

    /** Sends the request through the app's client; runs the app until its model or NetError comes. */
    public Object send(com.baidu.homework.common.net.model.v1.common.InputBase input) {
        Object[] answer = new Object[1];
        NetworkClient.request(app(), input, new NetworkClient.SuccessListener<Object>() {
            @Override
            public void onResponse(Object response) {
                answer[0] = response;
            }
        }, new NetworkClient.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                answer[0] = error;
            }
        });
        runUntil(() -> answer[0] != null);
        return answer[0];
    }

    /**
     * Runs the app until done holds, waiting up to 10 s of real time for the backend and the
     * app's worker threads; returns the front activity.
     */
    public Activity runUntil(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException ignored) {
            }
            run(50);
        }
        return front();
    }

    /** Recreates the front activity, as after a configuration change or process restore. */
    public Activity recreateFront() {
        ActivityController<? extends Activity> controller = stack.get(stack.size() - 1);
        controller.recreate();
        return run(0);
    }

    public Activity front() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (!a.isFinishing()) {
                return a;
            }
        }
        return null;
    }

    public List<Activity> activities() {
        List<Activity> list = new ArrayList<>();
        for (ActivityController<? extends Activity> c : stack) {
            list.add(c.get());
        }
        return list;
    }

    /**
     * Clicks the first shown view with this id name (or "text:" and its text) on the front
     * screen or its dialog; like a touch, a view that takes no clicks hands it to its parent.
     */
    public Activity click(String idName, long ms) {
        View view = find(idName);
        if (view == null) {
            throw new IllegalArgumentException("no view #" + idName + " on " + front());
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        return run(ms);
    }

    /**
     * The user answers the system's last permission request of the front page: allow (the
     * permissions are granted) or refuse (asked again next time); the page hears the answer.
     */
    public Activity answerPermissionRequest(boolean allow, long ms) {
        Activity page = front();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        if (request == null) {
            throw new IllegalStateException("no permission request on " + page);
        }
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, allow ? android.content.pm.PackageManager.PERMISSION_GRANTED
                : android.content.pm.PackageManager.PERMISSION_DENIED);
        for (String permission : request.requestedPermissions) {
            if (allow) {
                shadowOf(app()).grantPermissions(permission);
            } else {
                shadowOf(app()).denyPermissions(permission);
                shadowOf(page.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
            }
        }
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return run(ms);
    }

    public View find(String idName) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            View v = find(dialog.getWindow().getDecorView(), idName);
            if (v != null) {
                return v;
            }
        }
        Activity a = front();
        return a == null ? null : find(a.getWindow().getDecorView(), idName);
    }

    private static View find(View view, String idName) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (idName.equals(idName(view)) || view instanceof TextView
                && idName.equals("text:" + ((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), idName);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void finishPageLoads(View view) {
        if (view instanceof android.webkit.WebView) {
            android.webkit.WebView web = (android.webkit.WebView) view;
            org.robolectric.shadows.ShadowWebView shadow = shadowOf(web);
            org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL data = shadow.getLastLoadDataWithBaseURL();
            String url = shadow.getLastLoadedUrl();
            Object load = data != null ? data : url;
            if (load != null && load != seenLoads.get(web)) {
                seenLoads.put(web, load);
                String pageUrl = data != null ? data.baseUrl : url;
                // a page with no client of its own has the WebView's default one
                android.webkit.WebViewClient client = shadow.getWebViewClient() != null ? shadow.getWebViewClient() : new android.webkit.WebViewClient();
                client.onPageStarted(web, pageUrl, null);
                if (shadow.getWebChromeClient() != null) {
                    shadow.getWebChromeClient().onProgressChanged(web, 100);
                    String html = data == null ? "" : data.data;
                    int start = html.indexOf("<title>");
                    int end = html.indexOf("</title>");
                    if (start >= 0 && end > start) {
                        shadow.getWebChromeClient().onReceivedTitle(web, html.substring(start + 7, end));
                    }
                }
                client.onPageFinished(web, pageUrl);
            }
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                finishPageLoads(group.getChildAt(i));
            }
        }
    }

    /** What the front screen shows: its activity, view tree, dialog and latest toast. */
    public String dump() {
        StringBuilder out = new StringBuilder();
        Activity a = front();
        out.append("front: ").append(a == null ? "none" : a.getClass().getName()).append('\n');
        if (a != null) {
            dump(a.getWindow().getDecorView(), 0, out);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            out.append("dialog:\n");
            dump(dialog.getWindow().getDecorView(), 1, out);
        }
        if (ShadowToast.getLatestToast() != null) {
            out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return out.toString();
    }

    private static void dump(View view, int depth, StringBuilder out) {
        String id = idName(view);
        boolean shown = view.getVisibility() == View.VISIBLE;
        if (id != null || view instanceof TextView || view instanceof android.webkit.WebView || !shown) {
            out.append("  ".repeat(depth)).append(view.getClass().getSimpleName());
            if (id != null) {
                out.append(" #").append(id);
            }
            if (view instanceof android.webkit.WebView) {
                org.robolectric.shadows.ShadowWebView web = shadowOf((android.webkit.WebView) view);
                out.append(" page ").append(web.getLastLoadDataWithBaseURL() != null
                        ? web.getLastLoadDataWithBaseURL().baseUrl + " (fetched)" : web.getLastLoadedUrl());
                if (web.getLastEvaluatedJavascript() != null) {
                    out.append(", last script: ").append(web.getLastEvaluatedJavascript());
                }
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.append(" \"").append(((TextView) view).getText()).append('"');
            }
            if (!shown) {
                out.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
            }
            out.append('\n');
            depth++;
        }
        if (shown && view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), depth, out);
            }
        }
    }

    static String idName(View view) {
        if (view.getId() == View.NO_ID || view.getId() < 0x01000000) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /** Starts each activity that the app asked for, as the system would. */
    private void follow() {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
            Intent original = intent;
            if (intent.getComponent() == null) {
                // an implicit intent for a device app (the gallery) goes to its stand-in, and one that an
                // activity of the app takes (a link) to that activity, as the system would
                android.content.pm.ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
                if (info == null || info.activityInfo == null || !info.activityInfo.name.startsWith("standin.")
                        && !app().getPackageName().equals(info.activityInfo.packageName)) {
                    continue;
                }
                intent = new Intent(intent).setClassName(info.activityInfo.packageName, info.activityInfo.name);
            }
            if (!intent.getComponent().getPackageName().equals(app().getPackageName())) {
                continue;
            }
            org.robolectric.shadows.ShadowActivity.IntentForResult forResult = shadowOf(app()).peekNextStartedActivityForResult();
            Activity caller = front();
            open(intent);
            if (forResult != null && forResult.intent == original && forResult.requestCode >= 0 && caller != null && front() != caller) {
                // a screen started for a result knows who asked for it, as the system tells it
                shadowOf(front()).setCallingActivity(caller.getComponentName());
            }
            if (original != intent && !stack.isEmpty()) {
                startIntents.put(stack.get(stack.size() - 1).get(), original);
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                deliverResult(c.get(), i);
                stack.remove(i);
                c.pause().stop().destroy();
            }
        }
        ActivityController<? extends Activity> top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (top != null && paused.remove(top.get()) && !top.get().isFinishing()) {
            top.resume();
        }
    }

    /** A finished screen started for a result hands its result to the screen below it. */
    private void deliverResult(Activity finished, int index) {
        Intent intent = startIntents.remove(finished);
        for (int j = index - 1; j >= 0 && intent != null; j--) {
            Activity caller = stack.get(j).get();
            if (!caller.isFinishing()) {
                try {
                    shadowOf(caller).receiveResult(intent, shadowOf(finished).getResultCode(),
                            shadowOf(finished).getResultIntent());
                } catch (RuntimeException notForResult) {
                    // started without a result
                }
                return;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) {
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // a screen of an area that is not in the build yet
            System.out.println("not in the build: " + intent);
            return;
        }
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (ActivityController<? extends Activity> c : stack) {
                c.get().finish();
            }
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().getClass() == cls && !stack.get(i).get().isFinishing()) {
                    for (int j = stack.size() - 1; j > i; j--) {
                        stack.get(j).get().finish();
                    }
                    stack.get(i).newIntent(intent);
                    return;
                }
            }
        }
        ActivityController<? extends Activity> previous = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (previous != null && !previous.get().isFinishing()) {
            previous.pause();
            paused.add(previous.get());
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        // an activity started over live ones of the task is not its root
        shadowOf(controller.get()).setIsTaskRoot(front() == null);
        stack.add(controller);
        startIntents.put(controller.get(), intent);
        controller.setup();
    }
}
