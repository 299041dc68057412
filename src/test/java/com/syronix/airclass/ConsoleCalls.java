package com.syronix.airclass;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import com.baidu.homework.common.login.LoginManager;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Sessionmagictoken;
import com.baidu.homework.common.net.model.v1.Sessionpasswordset;
import com.baidu.homework.common.net.model.v1.Sessionpasswordtoken;
import com.baidu.homework.common.net.model.v1.Signin_submit;
import com.baidu.homework.common.utils.ShareHelper;
import com.baidu.homework.eventbus.core.EventBus;
import com.baidu.homework.eventbus.core.EventMessage;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import standin.backend.BackendServer;
import standin.backend.WebRoutes;
import standin.share.ShareApps;

/**
 * More of the start command's -Dapp.call=TYPE:A:B, for jobs that no screen of the build reaches:
 * each makes its callers' calls in the running app (or the host's, for WeChat) and adds what
 * comes back to answers.
 *   share:MODE:CHANNEL       ShareHelper on the front page (MODE SHARE, SHARE_URL2IMG (imageMode 1), SHARE_NG, INVITE;
 *                            CHANNEL -1 the sheet, 0 QQ, 1 Qzone, 2 WeChat, 3 moments, 4 Weibo)
 *   passport:ACTION:ARGS     magictoken:PHONE; password:PHONE,NEW[,CODE] (the code sent to the phone
 *                            unless given); signin:COURSE,LESSON,ROOM,TYPE
 *   wechat:TYPE:ARG          WeChat starts WXEntryActivity: 4 a message shown from WeChat (ARG its link),
 *                            19 a mini program's answer, 2 a share's answer (ARG the error code)
 *   volume:ACTION:KEYS       the page asks for volume changes under ACTION (empty: stops), then the
 *                            volume keys (up,down,...) are pressed on the front page
 *   bus:TYPE:DATA            the app's bus posts an event of this type (42 load a URL or script, 10 login)
 *   lcsdebug:uri|data:DATA   the LCS debug injector started with DATA as its data URI or "data" extra
 *   login:PHONE:             sign in as PHONE through the sign-in stand-in (empty: sign out); the Flutter messages
 *   jsevent:KIND:CODE        the JS SDK's event log of a gesture or a speech command (cmd) ending with CODE
 */
final class ConsoleCalls {

    private ConsoleCalls() {
    }

    static void call(AppDriver driver, String[] parts, List<Object> answers) {
        Gson gson = new Gson();
        Activity front = driver.front();
        switch (parts[0]) {
            case "share": {
                // a device with its external storage in place, as sharing needs
                org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
                String host = System.getProperty(BackendServer.HOST_PROPERTY);
                ShareHelper.ShareMode mode = ShareHelper.ShareMode.valueOf(parts[1]);
                int qq = ShareApps.QQ.posts.size();
                int weibo = ShareApps.WEIBO.posts.size();
                ShareHelper.ShareBuilder builder = new ShareHelper.ShareBuilder().setActivity(front).setTitle("好课")
                        .setContent("一起来上课").setDescription("来看看好课").setShareUrl(host + "/course/x")
                        .setImageUrl(host + "/course/trade/parentpayqrcode?orderId=1").setShareMode(mode)
                        // an image share: the page at the share address is rendered, and that image is shared
                        .setImageMode(mode == ShareHelper.ShareMode.SHARE_URL2IMG ? 1 : 0)
                        .setChannelType(Integer.parseInt(parts[2]))
                        .setCallback(new ShareHelper.ShareListenerAdapter() {
                            @Override
                            public void onShareSuccess(ShareHelper.ShareChannel channel) {
                                // printed when it comes: after a click on the sheet's channel too
                                System.out.println("== share success " + channel);
                                answers.add("shared");
                            }

                            @Override
                            public void onShareFail(ShareHelper.ShareChannel channel, int code, String msg) {
                                System.out.println("== share failed " + channel + " " + code + " " + msg);
                                answers.add("failed");
                            }
                        });
                new ShareHelper().prepareAndShare(builder, mode == ShareHelper.ShareMode.INVITE);
                android.view.ViewGroup content = front.findViewById(android.R.id.content);
                android.view.View last = content.getChildAt(content.getChildCount() - 1);
                if (last instanceof android.widget.ScrollView) {
                    // the page being rendered: no web renderer lays it out here, so it gets a page's height
                    ((android.widget.ScrollView) last).getChildAt(0).setMinimumHeight(content.getHeight());
                }
                awaitAnswer(driver, answers);
                AppConsole.awaitClock(driver, 1500);
                for (ShareApps.Post post : ShareApps.QQ.posts.subList(qq, ShareApps.QQ.posts.size())) {
                    answers.add("QQ got: " + post.text + " (image " + post.image + ")");
                }
                for (ShareApps.Post post : ShareApps.WEIBO.posts.subList(weibo, ShareApps.WEIBO.posts.size())) {
                    answers.add("Weibo got: " + post.text + " (image " + post.image + ")");
                }
                answers.add("share reports: " + WebRoutes.shares);
                answers.add(driver.dump());
                break;
            }
            case "passport": {
                String[] args = parts[2].split(",", -1);
                if (parts[1].equals("magictoken")) {
                    answers.add("magictoken " + answer(gson, driver.send(Sessionmagictoken.Input.buildInput(args[0]))));
                } else if (parts[1].equals("password")) {
                    answers.add("passwordtoken " + answer(gson, driver.send(Sessionpasswordtoken.Input.buildInput(args[0], 1))));
                    // the user types the code that came to the phone, or the one given
                    String code = args.length > 2 ? args[2] : WebRoutes.passwordTokens.get(args[0]);
                    answers.add("passwordset with code " + code + ": "
                            + answer(gson, driver.send(Sessionpasswordset.Input.buildInput(args[0], args[1], code, "", 1, 1))));
                } else if (parts[1].equals("signin")) {
                    answers.add("signin " + answer(gson, driver.send(Signin_submit.Input.buildInput(Long.parseLong(args[0]),
                            Long.parseLong(args[1]), Long.parseLong(args[2]), "", Long.parseLong(args[3]), ""))));
                }
                break;
            }
            case "wechat": {
                // WeChat hands its request or answer to the app's entry through its SDK's channel
                int type = Integer.parseInt(parts[1]);
                android.os.Bundle bundle = new android.os.Bundle();
                if (type == 4) {
                    com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX.Req req = new com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX.Req();
                    req.message = new com.tencent.mm.opensdk.modelmsg.WXMediaMessage();
                    req.message.messageExt = parts[2];
                    req.toBundle(bundle);
                } else {
                    com.tencent.mm.opensdk.modelbase.BaseResp resp = type == 19
                            ? new com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram.Resp()
                            : new com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Resp();
                    resp.errCode = Integer.parseInt(parts[2]);
                    resp.toBundle(bundle);
                    // the app's callers wait for the answer: a mini program's opener, a share
                    com.syronix.xiaolusuyang.wxapi.WXEntryActivity.registerResponseHandler(
                            (com.baidu.homework.common.wechat.MiniProgramResponseHandler) (code, msg) -> answers.add("mini program answered " + code));
                    com.baidu.homework.common.utils.WxShareUtil share = new com.baidu.homework.common.utils.WxShareUtil();
                    share.setShareListener(new com.baidu.homework.common.utils.WxShareUtil.ShareListener() {
                        @Override
                        public void onSuccess(String msg) {
                            answers.add("share answered: shared");
                        }

                        @Override
                        public void onFail(int errorCode, String errorMsg) {
                            answers.add("share answered: failed " + errorCode + " " + errorMsg);
                        }
                    });
                    com.syronix.xiaolusuyang.wxapi.WXEntryActivity.setShareUtil(share);
                }
                bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
                com.tencent.mm.opensdk.channel.MMessageActV2.Args args = new com.tencent.mm.opensdk.channel.MMessageActV2.Args();
                args.targetPkgName = AppDriver.app().getPackageName();
                args.targetClassName = com.syronix.xiaolusuyang.wxapi.WXEntryActivity.class.getName();
                args.token = "com.tencent.mm.openapi.token";
                args.bundle = bundle;
                com.tencent.mm.opensdk.channel.MMessageActV2.send(AppDriver.app(), args);
                // a link the entry opens goes through the app's launch path
                AppConsole.awaitClock(driver, Long.getLong("app.wait", 8000));
                answers.add("link the app took: " + com.baidu.homework.router.WebRouteActivity.routeUrl);
                if (driver.front() instanceof com.baidu.homework.activity.live.web.LiveCacheHybridActivity) {
                    answers.add("hybrid page opened with url " + driver.front().getIntent().getStringExtra("url"));
                }
                answers.add("after WeChat: " + driver.dump());
                break;
            }
            case "volume": {
                // the page's call that asks for volume changes (action type 1) or stops them
                EventBus.post(new com.baidu.homework.activity.live.web.observer.VolumeEvent(parts[1].isEmpty() ? 0 : 1, parts[1]));
                android.media.AudioManager audio = (android.media.AudioManager) AppDriver.app().getSystemService(android.content.Context.AUDIO_SERVICE);
                // the device's music volume stands at 7 of 15
                audio.setStreamVolume(android.media.AudioManager.STREAM_MUSIC, 7, 0);
                for (String key : parts[2].split(",")) {
                    int code = key.trim().equals("up") ? KeyEvent.KEYCODE_VOLUME_UP : KeyEvent.KEYCODE_VOLUME_DOWN;
                    boolean taken = front.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
                    driver.run(100);
                    answers.add("volume " + key + ": " + (taken ? "taken by the page" : "not taken") + ", music volume "
                            + audio.getStreamVolume(android.media.AudioManager.STREAM_MUSIC) + ", page got: " + lastScript(front));
                }
                break;
            }
            case "bus": {
                EventBus.post(new EventMessage<>(Integer.parseInt(parts[1]), parts[2]));
                driver.run(500);
                if (front instanceof com.baidu.homework.activity.live.web.LiveCacheHybridActivity) {
                    org.robolectric.shadows.ShadowWebView web = org.robolectric.Shadows.shadowOf(
                            ((com.baidu.homework.activity.live.web.LiveCacheHybridActivity) front).getHybridWebView());
                    answers.add("page: last URL " + web.getLastLoadedUrl() + ", last script " + web.getLastEvaluatedJavascript()
                            + ", reloads " + web.getReloadInvocations());
                }
                break;
            }
            case "lcsdebug": {
                // as `adb shell am startservice` starts the debug build's injector, with -d or --es data
                Intent intent = new Intent(AppDriver.app(), com.syronix.airclass.live.plugin.lcs.LcsMsgCmdDebuggerIntentService.class);
                if (parts[1].equals("uri")) {
                    intent.setData(Uri.parse(parts[2]));
                } else {
                    intent.putExtra("data", parts[2]);
                }
                Robolectric.buildIntentService(com.syronix.airclass.live.plugin.lcs.LcsMsgCmdDebuggerIntentService.class, intent)
                        .create().get().onHandleIntent(intent);
                AppConsole.awaitClock(driver, 1000);
                answers.add("listeners: " + com.syronix.airclass.live.plugin.lcs.LcsMessageListener.getInstances().size());
                answers.add(driver.dump());
                break;
            }
            case "login": {
                if (parts[1].isEmpty()) {
                    // the session ends; the user's refresh tells the app's pages
                    LoginManager.getInstance().setCookie("");
                    LoginManager.getInstance().refreshUserInfo(null, true);
                } else {
                    LoginManager.getInstance().login(front, 0);
                    driver.run(500);
                    ((android.widget.TextView) driver.find("signin_phone")).setText(parts[1]);
                    driver.click("signin_submit", 0);
                    driver.runUntil(() -> !(driver.front() instanceof standin.signin.SignInActivity));
                }
                AppConsole.awaitClock(driver, 1000);
                answers.add("signed in: " + LoginManager.getInstance().isLogin());
                for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlutterEngine")) {
                    answers.add("to Flutter: " + item.msg);
                }
                break;
            }
            case "jsevent": {
                int code = Integer.parseInt(parts[2]);
                com.dradenor.yk.js.nlog.BizJSEventHelp log = com.dradenor.yk.js.nlog.BizJSEventHelp.INSTANCE;
                ShadowLog.clear();
                if (parts[1].equals("gesture")) {
                    log.startGesture();
                    log.gestureEnd(code == 0, code);
                } else {
                    com.dradenor.yk.js.evaluate.model.ParamInfo info = new com.dradenor.yk.js.evaluate.model.ParamInfo("console", 1);
                    log.startCMD(info);
                    log.cmdEnd(code == 0, info, code);
                }
                for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Stat")) {
                    answers.add("logged " + item.msg);
                }
                break;
            }
            default:
                answers.add("no call " + parts[0]);
        }
    }

    private static String answer(Gson gson, Object answer) {
        return answer instanceof NetError ? "error " + ((NetError) answer).getErrorCode() : gson.toJson(answer);
    }

    private static String lastScript(Activity page) {
        return page instanceof com.baidu.homework.activity.live.web.LiveCacheHybridActivity ? org.robolectric.Shadows.shadowOf(
                ((com.baidu.homework.activity.live.web.LiveCacheHybridActivity) page).getHybridWebView()).getLastEvaluatedJavascript() : "";
    }

    private static void awaitAnswer(AppDriver driver, List<Object> answers) {
        for (int i = 0; i < 60 && answers.isEmpty(); i++) {
            AppConsole.awaitClock(driver, 50);
        }
    }
}
