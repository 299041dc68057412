package com.syronix.airclass;

import android.view.View;
import android.widget.FrameLayout;
import com.dradenor.yike.mvp.plugin.plugin.branch.BranchConcernPlugin;
import com.dradenor.yike.mvp.plugin.plugin.branch.BranchContentView;
import com.dradenor.yike.mvp.plugin.plugin.branch.model.BranchData;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetworkClient;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.lianmai.service.IVideoInteract2ComponentService;
import com.dradenor.yike.mvp.plugin.player.IPlayControllerComponentService;
import com.dradenor.yike.mvp.plugin.player.PlayControllerComponentService;
import com.dradenor.yike.mvp.plugin.ppt.capture.service.ICaptureComponentService;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;
import com.dradenor.yike.mvp.view.BaseAvatarView;
import com.dradenor.yike.mvp.plugin.ad.ADRequest;
import com.dradenor.yike.mvp.plugin.permission.dialog.PermissionDialog;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.Xssubmitmessage;
import com.syronix.airclass.live.plugin.ad.AdView;
import com.syronix.airclass.live.plugin.homework.HomeworkUtils;
import com.syronix.airclass.live.plugin.lcs.connector.ConnectInfo;
import com.syronix.airclass.live.plugin.lcs.connector.LcsConnectorStrategy;
import com.syronix.airclass.widget.dialog.imp.model.ImpInfo;
import com.syronix.airclass.widget.dialog.imp.model.Report;
import com.syronix.airclass.widget.dialog.imp.view.PopupDialog;

import org.robolectric.Shadows;

import java.lang.ref.WeakReference;

import standin.backend.PopupChatHomeworkRoutes;
import standin.lcs.LcsServer;

/**
 * The start command's -Dapp.liveroom=job: the calls that the live room makes for its jobs
 * that no screen of the build reaches yet, made on the front page.
 *   popup:title      the backend holds a popup with this title; fetch it, show it (seen: reported)
 *   netoff           in a room: the network goes off; the room's network notice shows its offline dialog after 5 s
 *   homework:lesson  load the lesson's homework status, then the class-end reminder
 *   lcs:room:message connect to the room's long connection and have the server push the message
 *   chat:text        submit a chat message (sign in first with -Dapp.signin)
 *   ad:win:url       the brand ad on the front room page (win 1 an image, else a video)
 *   brandad:win:url  the room's brand-ad service (ADComponentService) with that ad served (a url from / on the
 *                    backend stand-in), the lesson at status 1, 0, 2
 *   preview:granted|denied  the own camera in preview mode (see LiveroomPreviewJobs)
 *   permission:title:content  the camera/mic permission prompt (its button and close are logged)
 * In the record room (after enter:2001:3001), with the parts its controller made (the player job also
 * on another room page, PlayActivity, for the backend's lesson 2001/3001):
 *   player[:ms]      the player: start, seek (to ms, 20000 unless given; the signals fired after it), speed,
 *                    pause, resume, mute, definition, capture
 *   avatar           the avatar area; the network is off and the video missing when the room is made
 *                    anew: its error cover, then the video is there and the network back: click lr_player_cover_retry
 *   capture:label    a screenshot (capture:shot) or a lesson label, the teacher video being the player's
 *   micavatar:uid    the mic-link avatar of the user (own uid 0: the own area; 42: a classmate placed in the group's)
 *   stream           on a room page: the stream controller's calls (see LiveroomStreamJobs)
 *   lessonstatus:s   in a live room (enter:2001:3003 or 3002): the backend's lesson at status s, until
 *                    the room's own poll brings it; then whether the teacher's stream plays
 *   stoppreview      in a live room: the router's stop-preview action on the room's stream (what the room started, e.g. after preview:granted)
 *   leave            the room and its pages close, the home page opens again (then enter again)
 *   branch, controlbar, answer, cocos, bubble: the room plugins' jobs (see LiveroomPluginJobs)
 *   enter:courseId:lessonId[:stepType]  a lesson's enter button (EnterRoomCaller), the stand-in's
 *                    lesson first set to the step type: permission, sign-in/group, download, room
 */
final class LiveroomJobs {

    private LiveroomJobs() {
    }

    static void run(AppDriver driver, String job, long wait) {
        String[] parts = job.split(":", 3);
        Activity front = driver.front();
        System.out.println("== live room job " + job);
        switch (parts[0]) {
            case "enter":
                String[] ids = parts[2].split(":");
                if (ids.length > 1) {
                    standin.backend.LiveroomRoutes.lessons.get(parts[1] + "_" + ids[0]).mixRoomStepType = Integer.parseInt(ids[1]);
                }
                EnterRoomCaller.enter(driver, Long.parseLong(parts[1]), Long.parseLong(ids[0]), "console");
                // the next job runs on the page the entry leads to (past the download page, either kind, in the room)
                driver.runUntil(() -> driver.front() != front
                        && !(driver.front() instanceof com.dradenor.yike.mvp.resourcedown.DownLoadActivity));
                driver.run(wait);
                Object signalDriver = ComponentServiceManager.getInstance()
                        .getService(com.dradenor.yike.mvp.container.signal.v2.service.ISignalDriverContainerComponentService.class);
                System.out.println("== room " + driver.front().getClass().getSimpleName() + ", signal driver "
                        + (signalDriver == null ? null : signalDriver.getClass().getSimpleName()));
                com.baidu.homework.livecommon.baseroom.enterroom.netmodel.SignalRecover recover = com.baidu.homework.livecommon.baseroom.flow.cache.SignalRecoverCache
                        .getInstance().getSignalRecover(Long.parseLong(parts[1]), Long.parseLong(ids[0]));
                if (recover != null) {
                    StringBuilder recovered = new StringBuilder();
                    for (com.baidu.homework.livecommon.baseroom.enterroom.netmodel.SignalRecover.MsgItem item : recover.msg_list) {
                        recovered.append(' ').append(item.signal_id).append(':').append(item.sig_no);
                    }
                    System.out.println("== live signals recovered on entering (id:sig_no):" + recovered);
                }
                return;
            case "popup":
                PopupChatHomeworkRoutes.Popup stored = new PopupChatHomeworkRoutes.Popup();
                stored.bannerId = 1;
                stored.title = parts.length > 1 ? parts[1] : "";
                stored.jumpUrl = "https://example.com/popup";
                PopupChatHomeworkRoutes.POPUPS.add(stored);
                request(driver, ImpInfo.PopupRequest.create(), answer -> {
                    ImpInfo.Popup popup = ((ImpInfo) answer).popup;
                    new PopupDialog.Companion.Builder((FragmentActivity) front,
                            value -> System.out.println("== popup closed: " + value)).setPopup(popup).build().show();
                    NetworkClient.request(front, Report.ReportRequest.create(String.valueOf(popup.bannerId)), null, null);
                });
                break;
            case "netoff":
                ConnectivityManager cm = (ConnectivityManager) front.getSystemService(Context.CONNECTIVITY_SERVICE);
                Shadows.shadowOf(cm).setActiveNetworkInfo(null);
                front.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
                break;
            case "homework":
                HomeworkUtils homework = new HomeworkUtils(front, Long.parseLong(parts[1]), 0, false);
                homework.loadHomeworkStatus();
                for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; ) {
                    driver.run(50);
                }
                System.out.println("== paper finished: " + homework.isPaperFinished());
                homework.showFinishDialog();
                break;
            case "lcs":
                ConnectInfo info = new ConnectInfo();
                info.liveRoomId = Long.parseLong(parts[1]);
                boolean roomConnector = LcsConnectorStrategy.INSTANCE.isUseNewConnector();
                LcsConnectorStrategy.INSTANCE.setUseNewConnector(true);
                LcsConnectorStrategy.INSTANCE.connectLcs(info, messages -> System.out.println("== lcs messages " + messages));
                // an open room keeps its own connector (it leaves through it)
                LcsConnectorStrategy.INSTANCE.setUseNewConnector(roomConnector);
                System.out.println("== pushed to " + LcsServer.send(info.liveRoomId, parts.length > 2 ? parts[2] : "") + " client(s)");
                break;
            case "chat":
                request(driver, Xssubmitmessage.Input.buildInput("0", "0", "1", "0", parts.length > 1 ? parts[1] : "",
                        "0", "0", "", "", ""), answer -> System.out.println("== chat sent as message "
                        + ((Xssubmitmessage) answer).data.id + ": " + ((Xssubmitmessage) answer).data.content));
                break;
            case "ad":
                ViewGroup content = front.findViewById(android.R.id.content);
                new AdView(new WeakReference<>((LiveBaseActivity) front), new ADRequest() {
                    @Override
                    public void played(String url) {
                        System.out.println("== ad shown: " + url);
                    }

                    @Override
                    public ViewGroup getParentView() {
                        return content;
                    }
                }, 0L, 0L).playAd(Integer.parseInt(parts[1]), parts[2].startsWith("/")
                        ? System.getProperty(standin.backend.BackendServer.HOST_PROPERTY) + parts[2] : parts[2], 0);
                break;
            case "brandad":
                // an address that starts with / is one of the backend stand-in's (its port changes each start)
                String ad = parts[2].startsWith("/") ? System.getProperty(standin.backend.BackendServer.HOST_PROPERTY) + parts[2] : parts[2];
                com.dradenor.yike.mvp.plugin.ad.ADPlugin.serve(2001, 3001, Integer.parseInt(parts[1]), ad);
                UserStatusManager lesson = ((AbsLiveRoomActivity) front).getData().mUserStatusManager;
                for (int status : new int[]{1, 0, 2}) { // the room starts at 0: class start first
                    lesson.updateLessonStatus(status);
                    driver.run(1000);
                    System.out.println("== brand ad at lesson status " + status + ": shown " + (driver.find("content_view") != null)
                            + ", plays of " + ad + ": " + com.syronix.common.datastorage.DataStorage.getInt(ad));
                }
                break;
            case "permission":
                new PermissionDialog(front).showPermissionDialog(parts.length > 1 ? parts[1] : "",
                        parts.length > 2 ? parts[2] : "", 0, new PermissionDialog.IDialogCallBack() {
                            @Override
                            public void onClick() {
                                System.out.println("== permission prompt: open");
                            }

                            @Override
                            public void close() {
                                System.out.println("== permission prompt: closed");
                            }
                        });
                break;
            case "branch":
            case "controlbar":
            case "answer":
            case "cocos":
            case "bubble":
                LiveroomPluginJobs.run(driver, parts, wait);
                return;
            case "player":
                IPlayControllerComponentService player = recordPlayer(driver, front, null);
                driver.run(1000);
                System.out.println("== player playing " + player.isPlaying() + " at " + player.getCurrentPosition() + " of " + player.getDurationOfMillionSecond());
                int seek = parts.length > 1 ? Integer.parseInt(parts[1]) : 20000;
                java.util.List<Integer> fired = new java.util.ArrayList<>();
                // the signals that reach the room's containers after the seek
                com.dradenor.yike.mvp.container.consumer.AbsSimpleContainerSignalConsumer heard = new com.dradenor.yike.mvp.container.consumer
                        .AbsSimpleContainerSignalConsumer(com.dradenor.yike.mvp.container.ContainerManager.getInstance(), "console") {
                    @Override
                    public boolean consume(com.dradenor.yike.mvp.video.message.MediaMessage message) {
                        fired.add(message.sig_no);
                        return false;
                    }

                    @Override
                    public void finishInteract() {
                    }
                };
                heard.register();
                player.seekTo(seek);
                player.setPlaySpeed(2f);
                driver.run(1000);
                heard.unregister();
                System.out.println("== seek " + seek + ", speed " + player.getPlaySpeed() + ": at " + player.getCurrentPosition()
                        + ", signals fired since the seek " + fired);
                player.pause(false);
                System.out.println("== paused: playing " + player.isPlaying());
                player.resume();
                player.muteAudio(true);
                player.switchVideoDefinition("HD");
                System.out.println("== resumed, muted, HD: playing " + player.isPlaying());
                player.capture(new java.io.File(front.getCacheDir(), "record_shot.jpg").getAbsolutePath(), new com.syronix.player.base.CaptureCallback() {
                    @Override
                    public void onSuccess(String filePath, String thumbImgPath) {
                        System.out.println("== captured " + filePath);
                    }

                    @Override
                    public void onFailed(ErrorCode error, String errorMsg) {
                        System.out.println("== capture failed " + errorMsg);
                    }
                });
                break;
            case "avatar":
                java.io.File video = new java.io.File(front.getCacheDir(), "record_lesson.m3u8");
                video.delete();
                ConnectivityManager network = (ConnectivityManager) front.getSystemService(Context.CONNECTIVITY_SERVICE);
                android.net.NetworkInfo on = network.getActiveNetworkInfo();
                Shadows.shadowOf(network).setActiveNetworkInfo(null);
                ((TeachingPreloading) PreloadingCache.getInstance().getValue(2001, 3001)).mixRoomVideoInfo.videoAddress = video.getAbsolutePath();
                driver.recreateFront(); // the room made anew, as its network notice's refresh does
                driver.run(500);
                try (java.io.FileWriter out = new java.io.FileWriter(video)) {
                    out.write("#EXTM3U\n#EXTINF:60.0,\na.ts\n#EXT-X-ENDLIST\n");
                } catch (java.io.IOException e) {
                    throw new IllegalStateException(e);
                }
                Shadows.shadowOf(network).setActiveNetworkInfo(on);
                System.out.println("== avatar area: network error shown, network back");
                break;
            case "capture":
                ComponentServiceManager.getInstance().getService(ICaptureComponentService.class).doCapture("label".equals(parts[1]));
                driver.run(300);
                android.widget.TextView label = (android.widget.TextView) driver.find("lr_player_label_text");
                System.out.println("== capture toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
                        + ", label " + (label == null ? null : label.getText()));
                break;
            case "micavatar":
                ComponentServiceManager room = ComponentServiceManager.getInstance();
                long uid = Long.parseLong(parts[1]);
                if (uid != com.baidu.homework.livecommon.LiveCommonHelper.getInstance().getUserId()) {
                    // a classmate placed in the room's classroom areas, as the room places one
                    BaseAvatarView other = new BaseAvatarView(front);
                    other.setTag("group avatar of " + uid);
                    ((com.dradenor.yike.mvp.record.uiconfig.ClassRoomContainerServiceImpl) room.getService(
                            com.dradenor.yike.mvp.record.uiconfig.IClassRoomContainerService.class)).putStudentContainer(uid, other);
                }
                BaseAvatarView found = room.getService(IVideoInteract2ComponentService.class).getUserAvatarView(uid);
                System.out.println("== avatar of " + parts[1] + ": " + (found == null ? null : found.getTag() != null ? found.getTag()
                        : "own avatar (" + found.getClass().getSimpleName() + ")"));
                break;
            case "stream":
                LiveroomStreamJobs.stream(driver);
                break;
            case "lessonstatus":
                LiveroomStreamJobs.lessonStatus(driver, Integer.parseInt(parts[1]));
                break;
            case "preview":
                LiveroomPreviewJobs.preview(driver, "granted".equals(parts[1]));
                break;
            case "stoppreview":
                LiveroomStreamJobs.stopPreview(driver);
                break;
            case "leave":
                driver.finishAll();
                driver.start(com.baidu.homework.activity.index.IndexActivity.createIntent(AppDriver.app()), 0);
                break;
            default:
                throw new IllegalArgumentException("no live room job " + job);
        }
        driver.run(wait);
    }

    /**
     * The record room's player (its MixController's) when the front page is that room; on another
     * room page a new player service for the backend's lesson 2001/3001 (its video at url when
     * given), started as the room starts it.
     */
    private static IPlayControllerComponentService recordPlayer(AppDriver driver, Activity front, String url) {
        ComponentServiceManager services = ComponentServiceManager.getInstance();
        IPlayControllerComponentService roomPlayer = services.getService(IPlayControllerComponentService.class);
        if (services.getActivity() == front && roomPlayer != null) {
            return roomPlayer;
        }
        request(driver, TeachingPreloading.Input.buildInput(2001, 3001), answer -> {
            TeachingPreloading preloading = (TeachingPreloading) answer;
            if (url != null) {
                preloading.mixRoomVideoInfo.videoAddress = url;
            }
            PreloadingCache.getInstance().put(2001, 3001, preloading);
        });
        services.open(front);
        IPlayControllerComponentService player = new PlayControllerComponentService(services, 2001, 3001, new UserStatusManager()).install();
        player.startPlay();
        return player;
    }

    private interface Answer {
        void on(Object answer);
    }

    private static void request(AppDriver driver, com.baidu.homework.common.net.model.v1.common.InputBase input, Answer answer) {
        Object[] got = new Object[1];
        NetworkClient.request(AppDriver.app(), input, new NetworkClient.SuccessListener<Object>() {
            @Override
            public void onResponse(Object response) {
                got[0] = response;
                answer.on(response);
            }
        }, new NetworkClient.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                got[0] = error;
                System.out.println("== error " + error.getMessage());
            }
        });
        driver.runUntil(() -> got[0] != null);
    }
}
