package com.syronix.airclass;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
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

import standin.board.BleBoard;

/**
 * The start command (see README): starts the app under Robolectric, its host, through the
 * manifest's Application and the launcher, or an activity named with -Dapp.activity, then
 * prints what the screen shows and clicks the views named in -Dapp.click, one after another
 * (an item id=text types the text into that view instead). -Dapp.signin=phone signs a user in
 * through the sign-in stand-in first and closes the app's screens, so the start is a warm one
 * with a signed-in user. -Dapp.gradecache=true fills the grade page's cache from the backend.
 * -Dapp.router=link opens the link from the front page through the app's router (AppRouter.open);
 * -Dapp.js=action:{json};... calls JS actions on the front hybrid page and prints its answers.
 * -Dapp.board=id powers on a BLE board stand-in; -Dapp.ble=ssid:password then binds it to the
 * signed-in user over BLE, as the pages that call the BLE helpers do.
 * For the pages and parts that no screen opens, the callers' calls:
 * -Dapp.blocked=BLOCK_xxx shows the blocked-download view on the front page;
 * -Dapp.playinfo=courseId,lessonId,url adds a replay's PlayInfo (INPUT_VIDEO_INFO);
 * -Dapp.liveroom=job runs a live-room job on the front page (see LiveroomJobs).
 * -Dapp.unity=step + step... acts as the user of the Unity scene that the open AI room started.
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
        String code = System.getProperty("app.scancode", "");
        if (!code.isEmpty()) {
            org.robolectric.Shadows.shadowOf(AppDriver.app()).grantPermissions(android.Manifest.permission.CAMERA);
        }
        driver.pageLoads = true;
        String appCall = System.getProperty("app.call", "");
        if (appCall.startsWith("lcsdebug:")) {
            // the LCS debug injector is a debug build's tool: the app runs as a debug build
            AppDriver.app().getApplicationInfo().flags |= android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE;
        }
        String gyro = System.getProperty("app.gyro", "");
        if (!gyro.isEmpty()) {
            shadowOf((android.hardware.SensorManager) AppDriver.app().getSystemService(android.content.Context.SENSOR_SERVICE))
                    .addSensor(org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_GYROSCOPE));
        }
        if (Boolean.getBoolean("app.gradecache")) {
            driver.cacheGrades();
        }
        if (!phone.isEmpty()) {
            System.out.println("== sign in as " + phone + ", then leave the app");
            driver.signIn(phone);
            driver.finishAll();
        }
        String board = System.getProperty("app.board", "");
        if (!board.isEmpty()) {
            System.out.println("== power on the BLE board 小程H1-" + board + " (Wi-Fi: home/12345678, cafe open)");
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
            BleBoard.powerOn(board, "11:22:33:44:55:66").addNetwork("home", "12345678", -40).addNetwork("cafe", null, -70);
            AppDriver.advertiseBoards();
        }
        String ble = System.getProperty("app.ble", "");
        if (!ble.isEmpty()) {
            System.out.println("== bind it over BLE to " + ble);
            System.out.print(driver.bindOverBle(ble.substring(0, ble.indexOf(':')), ble.substring(ble.indexOf(':') + 1)));
        }
        System.out.println("== start " + intent);
        driver.start(intent, wait);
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
            // jobs joined by " + " run one after the other (e.g. enter a room, then push it a signal)
            for (String job : liveroomJob.split(" \\+ ")) {
                LiveroomJobs.run(driver, job, wait);
            }
        }
        System.out.println(driver.dump());
        replayPosition(driver);
        String router = System.getProperty("app.router", "");
        if (!router.isEmpty()) {
            // the link opened from the front page as the app opens links (a service's link runs it)
            System.out.println("== router " + router);
            com.baidu.homework.router.AppRouter.open(driver.front(), router, null);
            awaitClock(driver, wait);
            System.out.println(driver.dump());
            replayPosition(driver);
        }
        if (appCall.startsWith("jsdownload:")) {
            // the model download comes before the page's JS actions, which may need the model
            call(driver, appCall);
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
        if (!gyro.isEmpty()) {
            // the device turns: one gyroscope reading (rad/s about x, y, z) to whoever listens
            android.hardware.SensorManager sensors = (android.hardware.SensorManager) AppDriver.app()
                    .getSystemService(android.content.Context.SENSOR_SERVICE);
            String[] xyz = gyro.split(",");
            float[] values = new float[3];
            for (int i = 0; i < 3 && i < xyz.length; i++) {
                values[i] = Float.parseFloat(xyz[i]);
            }
            System.out.println("== the device turns " + gyro + " (listeners: " + shadowOf(sensors).getListeners().size() + ")");
            shadowOf(sensors).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder(
                    sensors.getDefaultSensor(android.hardware.Sensor.TYPE_GYROSCOPE), values).build());
            driver.run(200);
            if (driver.front() instanceof com.baidu.homework.activity.live.web.LiveCacheHybridActivity) {
                System.out.println("== page got: " + shadowOf(((com.baidu.homework.activity.live.web.LiveCacheHybridActivity)
                        driver.front()).getHybridWebView()).getLastEvaluatedJavascript());
            }
        }
        flutterPush(driver);
        if (!appCall.startsWith("jsdownload:")) {
            call(driver, appCall);
        }
        String hardware = System.getProperty("app.hardware", "");
        if (!hardware.isEmpty()) {
            String[] parts = hardware.split(",", -1);
            System.out.println("== Flutter hardware call " + hardware);
            try {
                java.util.List<org.json.JSONObject> answers = standin.flutter.FlutterHardwareChannel.call(
                        parts[0], java.util.Arrays.copyOfRange(parts, 1, parts.length));
                driver.run(wait);
                System.out.println("answers: " + answers);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.out.println(driver.dump());
        }
        if (!code.isEmpty()) {
            System.out.println("== the camera shows a QR code of " + code);
            try {
                com.syronix.yike.scan.ScanCamera.surfaceReady(driver.front());
                com.syronix.yike.scan.ScanCamera.show(code);
                // zxing and the backend answer on their own threads: give them clock time
                for (int i = 0; i < 60 && org.robolectric.shadows.ShadowToast.getLatestToast() == null
                        && driver.front() instanceof com.syronix.yike.scan.activity.ScanCodeActivity; i++) {
                    Thread.sleep(50);
                    driver.run(50);
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.out.println(driver.dump());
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
            Intent result = driver.front() == null ? null : shadowOf(driver.front()).getResultIntent();
            if (result != null && result.getExtras() != null) {
                // the result the page has set for the page that asks it
                for (String key : result.getExtras().keySet()) {
                    System.out.println("== result " + shadowOf(driver.front()).getResultCode() + " " + key + "="
                            + new com.google.gson.Gson().toJson(result.getExtras().get(key)));
                }
            }
            if (driver.front() instanceof com.syronix.player.test.StreamTestActivity) {
                streamTest(driver);
            }
        }
        String permissionAnswer = System.getProperty("app.permission", "");
        if (!permissionAnswer.isEmpty()) {
            // the user answers the system's permission request that the clicks brought up: granted or denied
            System.out.println("== the user answers the permission request: " + permissionAnswer);
            driver.answerPermissionRequest(permissionAnswer.equals("granted"), 1000);
            System.out.println(driver.dump());
        }
        String unity = System.getProperty("app.unity", "");
        if (!unity.isEmpty()) {
            // steps joined by " + ": the Unity host's calls into the open AI room, one after another
            for (String step : unity.split(" \\+ ")) {
                unity(driver, step);
            }
        }
        String next = System.getProperty("app.next", "");
        if (!next.isEmpty()) {
            // the work the clicks began runs on, then the user opens another page of the app
            awaitClock(driver, wait);
            System.out.println("== start " + next);
            driver.start(new Intent().setComponent(new ComponentName(AppDriver.app(), next)), 0);
            awaitClock(driver, wait);
            System.out.println(driver.dump());
        }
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
        if (!System.getProperty("app.js", "").isEmpty() && driver.front() instanceof com.baidu.homework.activity.live.web.LiveCacheHybridActivity) {
            System.out.println("== page got at last: " + org.robolectric.Shadows.shadowOf(
                    ((com.baidu.homework.activity.live.web.LiveCacheHybridActivity) driver.front()).getHybridWebView()).getLastEvaluatedJavascript());
        }
    }

    /** The stream test page's video views (plain surfaces, which the print leaves out) and its engine's push. */
    private static void streamTest(AppDriver driver) {
        try {
            java.lang.reflect.Field field = com.syronix.player.test.StreamTestActivity.class.getDeclaredField("rtcEngine");
            field.setAccessible(true);
            com.syronix.player.rtc.RtcEngine rtc = (com.syronix.player.rtc.RtcEngine) field.get(driver.front());
            android.view.ViewGroup own = (android.view.ViewGroup) driver.find("fl_own_avatar");
            android.view.ViewGroup pulled = (android.view.ViewGroup) driver.find("fr_avatar_content");
            System.out.println("== own camera views " + own.getChildCount() + ", pushing " + (rtc != null && rtc.isStreamStatusInPush())
                    + ", first row's pulled stream views " + pulled.getChildCount());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** On a replay page, the play position it keeps from its player's reports (its screen shows none). */
    private static void replayPosition(AppDriver driver) {
        if (driver.front() instanceof com.syronix.airclass.live.playback.base.PlaybackBaseActivity) {
            com.syronix.airclass.live.playback.base.PlaybackBaseActivity page =
                    (com.syronix.airclass.live.playback.base.PlaybackBaseActivity) driver.front();
            System.out.println("== replay position: " + (page.player == null ? "no player" : page.player.currentPosition + " s"));
        }
    }

    /** Runs the app for ms of clock time, letting the backend answer in real time meanwhile. */
    static void awaitClock(AppDriver driver, long ms) {
        for (long t = 0; t < ms; t += 100) {
            driver.run(100);
            try {
                Thread.sleep(30);
            } catch (InterruptedException ignored) {
            }
        }
    }

    /**
     * -Dapp.flutterpush=native:ROUTE or flutter:ROUTE pushes a route from the Flutter side
     * (FlutterBoost stand-in), with -Dapp.flutterargs (a JSON object) and -Dapp.flutteropaque=false
     * for a transparent page; then prints the screen.
     */
    private static void flutterPush(AppDriver driver) {
        String push = System.getProperty("app.flutterpush", "");
        if (push.isEmpty()) {
            return;
        }
        java.util.Map<String, Object> args = new java.util.HashMap<>();
        try {
            org.json.JSONObject json = new org.json.JSONObject(System.getProperty("app.flutterargs", "{}"));
            for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                args.put(key, json.get(key));
            }
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
        String route = push.substring(push.indexOf(':') + 1);
        com.idlefish.flutterboost.FlutterBoostRouteOptions options = new com.idlefish.flutterboost.FlutterBoostRouteOptions(
                route, args, !"false".equals(System.getProperty("app.flutteropaque")), String.valueOf(System.nanoTime()));
        System.out.println("== push from Flutter " + push + " " + args);
        if (push.startsWith("native:")) {
            com.idlefish.flutterboost.FlutterBoost.instance().pushNativeRoute(options);
        } else {
            com.idlefish.flutterboost.FlutterBoost.instance().pushFlutterRoute(options);
        }
        driver.run(1000);
        System.out.println(driver.dump());
    }

    /**
     * -Dapp.call makes one call of an API that no screen of the build reaches, as its callers
     * would, and prints what comes back: ai:TYPE:IMAGE_PATH (NewAiManager.processImg) or
     * voice:TEXT:SECONDS (VoiceEvaluator, fed SECONDS of a loud tone as PCM).
     */
    private static void call(AppDriver driver, String call) {
        String[] parts = call.split(":", 3);
        if (parts.length < 3) {
            return;
        }
        System.out.println("== call " + call);
        java.util.List<Object> answers = new java.util.concurrent.CopyOnWriteArrayList<>();
        com.google.gson.Gson gson = new com.google.gson.Gson();
        if (parts[0].equals("ai")) {
            com.syronix.ai.api.NewAiManager.getInstance().init(0, 0, 0, "console", "[]")
                    .processImg(Integer.parseInt(parts[1]), parts[2], (image, result) -> answers.add(gson.toJson(result)));
        } else if (parts[0].equals("voice")) {
            com.baidu.homework.livecommon.voice.evaluate.VoiceEvaluator voice =
                    com.baidu.homework.livecommon.voice.evaluate.VoiceEvaluator.getInstance();
            try {
                voice.startTest(true, parts[1], 0, "{\"rt\":[\"" + parts[1] + "\"]}", "", new com.baidu.homework.livecommon.voice.evaluate.EvaluateResultListener() {
                    public void onEResultV2(com.baidu.homework.livecommon.model.EvaluateInfo result) {
                        answers.add("result " + gson.toJson(result));
                    }

                    public void onBegin() {
                        answers.add("begin");
                    }

                    public void onUpdateVolume(int volume) {
                        answers.add("volume " + volume);
                    }

                    public void onEnd(int code) {
                        answers.add("end " + code);
                    }

                    public void onStop3Stream() {
                        answers.add("stop");
                    }
                });
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            driver.run(100);
            byte[] pcm = new byte[(int) (Double.parseDouble(parts[2]) * 32000)];
            for (int i = 1; i < pcm.length; i += 2) {
                pcm[i] = (byte) ((i / 40) % 2 == 0 ? 0x40 : 0xC0);
            }
            voice.feedStream(0, pcm, pcm.length);
            driver.run(100);
            voice.stopEvaluate(null);
        } else if (parts[0].equals("jsdownload")) {
            // the JS SDK's model download: fetch the config, then ask for the type until it is there
            com.dradenor.yk.js.download.HttpFetch fetch = com.dradenor.yk.js.download.HttpFetch.Companion.getInstance();
            fetch.fetch();
            for (int i = 0; i < 40; i++) {
                com.dradenor.yk.js.download.model.CallbackInfo info = fetch.isTaskDownloaded(parts[1]);
                answers.add("isTaskDownloaded " + info.getCode() + " " + info.getData() + " md5=" + fetch.getMd5ByType(parts[1]));
                if (info.getCode() == 0 || info.getCode() == 1005 && i > 0) break;
                awaitClock(driver, 200);
            }
        } else if (parts[0].equals("upload")) {
            // the JS SDK's bucket upload of a file, from the front page
            try {
                com.dradenor.yk.js.net.YkNetUtil.INSTANCE.uploadBucket(driver.front(), parts[1], new java.io.File(parts[2]),
                        (msg, errNo) -> {
                            answers.add("fail " + errNo + " " + msg);
                            return kotlin.Unit.INSTANCE;
                        },
                        url -> {
                            answers.add("uploaded: " + url);
                            return kotlin.Unit.INSTANCE;
                        });
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        } else if (parts[0].equals("writeocr")) {
            // the JS action uploadImageAutoMark: the handwriting camera for word and tid, a shot, then the hand-in
            // Robolectric's media player plays the first-visit sound only with its length given
            org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(250, 0));
            android.app.Activity room = driver.front();
            com.baidu.homework.common.ui.widget.HybridWebView web = null;
            com.baidu.homework.common.ui.widget.HybridWebView roomPage = null;
            if (room instanceof com.dradenor.course_ai.LiveAiActivity) {
                // the AI room: its question page calls the action, and the room hands the camera's result to the page
                android.view.ViewGroup layer = room.findViewById(com.dradenor.lib_teaching_course_ai.R.id.ai_interact_container);
                if (layer.getChildCount() == 0) {
                    System.out.println("no question on screen");
                    return;
                }
                roomPage = (com.baidu.homework.common.ui.widget.HybridWebView) layer.getChildAt(0);
                try {
                    roomPage.callAction("uploadImageAutoMark", new org.json.JSONObject().put("type", 1)
                            .put("characters", parts[1]).put("tID", parts[2]), "onAnswer");
                } catch (org.json.JSONException e) {
                    throw new IllegalStateException(e);
                }
            } else if (room instanceof com.baidu.homework.livecommon.baseroom.LiveModulePort) {
                // a room page: its web page calls the action, and the room hands the camera's result back
                web = new com.baidu.homework.common.ui.widget.HybridWebView(room);
                ((android.view.ViewGroup) room.findViewById(android.R.id.content)).addView(web);
                try {
                    web.callAction("uploadImageAutoMark", new org.json.JSONObject().put("type", 1)
                            .put("characters", parts[1]).put("tID", parts[2]), "onAnswer");
                } catch (org.json.JSONException e) {
                    throw new IllegalStateException(e);
                }
            } else {
                com.syronix.xiaolusuyang.ocr.WriteOcrHelper.startWriteOcrCamera(room, 1, 1, 1, parts[1], parts[2]);
            }
            android.app.Activity camera = driver.run(300);
            if (driver.find("bt_write_ocr_sample_know") != null) driver.click("bt_write_ocr_sample_know", 50);
            System.out.println(driver.click("iv_write_ocr_take_pic", 300) == camera ? driver.dump() : "no camera");
            driver.click("iv_write_ocr_take_pic", 0);
            driver.runUntil(() -> camera.isFinishing() || driver.find("text:作品上传失败") != null);
            android.content.Intent result = org.robolectric.Shadows.shadowOf(camera).getResultIntent();
            answers.add(camera.isFinishing() ? "result " + org.robolectric.Shadows.shadowOf(camera).getResultCode()
                    + " RES_IMAGE_URL=" + (result == null ? null : result.getStringExtra("RES_IMAGE_URL")) : driver.dump());
            if (web != null) {
                web.onActivityResult(room, 12121, org.robolectric.Shadows.shadowOf(camera).getResultCode(), result);
                driver.run(100);
                answers.add("page got: " + org.robolectric.Shadows.shadowOf(web).getLastEvaluatedJavascript());
            } else if (roomPage != null) {
                driver.run(100);
                answers.add("page got: " + org.robolectric.Shadows.shadowOf(roomPage).getLastEvaluatedJavascript());
            }
        } else if (parts[0].equals("qyble")) {
            // the learning device's connect, as its web page's action makes it on the front page
            com.dradenor.device.ble.service.qy.BizBleManager.Companion.getInstance().connect(
                    (androidx.fragment.app.FragmentActivity) driver.front(),
                    new com.baidu.homework.common.ui.widget.HybridWebView.JsCallback("onAnswer", null) {
                        public void call(String data) {
                            answers.add("answer " + data);
                        }
                    });
            if (!parts[1].isEmpty()) {
                // the user answers the system's permission dialog: deny, or never (deny and don't ask again)
                driver.run(300);
                Activity page = driver.front();
                org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
                int[] results = new int[request.requestedPermissions.length];
                for (String permission : request.requestedPermissions) {
                    shadowOf(page.getPackageManager()).setShouldShowRequestPermissionRationale(permission, parts[1].equals("deny"));
                }
                java.util.Arrays.fill(results, android.content.pm.PackageManager.PERMISSION_DENIED);
                page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            }
        } else if (parts[0].equals("finishclass")) {
            // the end of the lesson's video in the open AI room: the room's finish dialog
            com.dradenor.course_ai.service.finish.IFinishClassService finish = (com.dradenor.course_ai.service.finish.IFinishClassService)
                    com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager.getInstance()
                            .getService(com.dradenor.course_ai.service.finish.IFinishClassService.class);
            // frames wait for the clock, so that the dialog's looping animation doesn't run the clock on
            org.robolectric.shadows.ShadowChoreographer.setPaused(true);
            finish.finishClass();
            // the dialog shows once the backend names the next step (none during a question); a jump counts down
            for (int i = 0; i < 20 && !finish.isShowing(); i++) {
                awaitClock(driver, 100);
            }
            System.out.println(driver.dump());
            awaitClock(driver, finish.isShowing() ? 3000 : 0);
            answers.add(driver.dump());
        } else if (parts[0].equals("answer")) {
            // the open AI room's questions answered in turn, each once it is on, as its page or the Unity
            // scene tells the room; then 4 s more of the lesson
            for (String id : parts[1].split(",")) {
                long interactId = Long.parseLong(id);
                for (int i = 0; i < 300 && !(com.dradenor.course_ai.signal.AiInteractManager.isAnswering()
                        && com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil.getInteractId(
                        com.dradenor.course_ai.signal.AiInteractManager.INSTANCE.currAnsweringMsg()) == interactId); i++) {
                    awaitClock(driver, 100);
                }
                System.out.println("== answer " + interactId);
                ((com.syronix.airclass.services.ai.IAiDependService) com.alibaba.android.arouter.launcher.ARouter.getInstance()
                        .build(com.dradenor.course_ai.service.LiveAiRouter.LIVE_AI_DEPEND).navigation()).doNextInteract(interactId);
                awaitClock(driver, 500);
                System.out.println(driver.dump());
            }
            awaitClock(driver, 4000);
            answers.add(driver.dump());
        } else {
            ConsoleCalls.call(driver, parts, answers);
        }
        for (int i = 0; i < 40 && answers.isEmpty(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                break;
            }
            driver.run(50);
        }
        driver.run(200);
        answers.forEach(System.out::println);
    }

    /**
     * One step of -Dapp.unity, the Unity side's user in the scene that the open AI room started (a
     * step waits for it): feedback, ui:CALLBACK (its page's PluginInterface callback, e.g.
     * onClickStartBuild, buildComplete, play, onConfirmBack; state:BUILT), play:URL (its second
     * player), submit:TID:SECONDS (the answer's hand-in), next (done: the next question or the
     * video), wait:MS (clock time).
     */
    private static void unity(AppDriver driver, String step) {
        String[] parts = step.split(":", -1);
        standin.unity.UnityHost host = standin.unity.UnityHost.current();
        for (int i = 0; i < 300 && host == null && !parts[0].equals("wait"); i++) {
            awaitClock(driver, 100);
            host = standin.unity.UnityHost.current();
        }
        System.out.println("== unity " + step);
        if (parts[0].equals("feedback")) {
            System.out.println("isShowFeedback " + host.feedback());
        } else if (parts[0].equals("ui")) {
            com.dradenor.coding.unity.plugin.CodingUnityPlugin plugin = host.plugin();
            if (parts[1].equals("state")) {
                plugin.onStateChanged(com.dradenor.coding.unity.view.State.valueOf(parts[2]));
            } else if (parts[1].equals("onCurrentPartClick")) {
                plugin.onCurrentPartClick(true);
            } else {
                try {
                    com.dradenor.coding.unity.plugin.PluginInterface.class.getMethod(parts[1]).invoke(plugin);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException(step, e);
                }
            }
            System.out.println("page state " + plugin.getState());
        } else if (parts[0].equals("play")) {
            com.dradenor.coding.unity.plugin.PlayerImpl player = host.play(step.substring(5), new com.syronix.player.core.PlayerListener() {
            });
            awaitClock(driver, 1500);
            System.out.println("second player playing " + player.isPlaying() + " at " + player.secondPlayerCurrentTime() + " of " + player.secondPlayerAllTime());
        } else if (parts[0].equals("submit")) {
            Object[] answer = new Object[1];
            host.submit(Long.parseLong(parts[1]), Long.parseLong(parts[2]), new com.baidu.homework.common.net.NetworkClient.SuccessListener<com.dradenor.coding.unity.model.UnitySubmit>() {
                @Override
                public void onResponse(com.dradenor.coding.unity.model.UnitySubmit response) {
                    answer[0] = "status " + response.status + " creditClerk " + response.creditClerk;
                }
            }, new com.baidu.homework.common.net.NetworkClient.ErrorListener() {
                @Override
                public void onErrorResponse(com.baidu.homework.common.net.NetError error) {
                    answer[0] = "error " + error;
                }
            });
            driver.runUntil(() -> answer[0] != null);
            System.out.println("submit: " + answer[0]);
        } else if (parts[0].equals("next")) {
            host.next();
        } else if (parts[0].equals("wait")) {
            awaitClock(driver, Long.parseLong(parts[1]));
        }
        awaitClock(driver, 500);
        System.out.println("video at " + com.dradenor.course_ai.player.AiPlayerUtil.getAiPlayerService().getCurrentPosition() + " ms");
        System.out.println(driver.dump());
    }
}
