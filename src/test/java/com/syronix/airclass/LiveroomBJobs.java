package com.syronix.airclass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetworkClient;
import com.dradenor.yike.mvp.plugin.net.input.NetInfo;
import com.dradenor.yike.mvp.plugin.net.input.NetRequest;
import com.dradenor.yike.mvp.plugin.net.ui.NetNotifyPresenter;
import com.dradenor.yike.mvp.plugin.net.ui.NoWifiDialog;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.dradenor.yike.mvp.plugin.ad.ADRequest;
import com.dradenor.yike.mvp.plugin.permission.dialog.PermissionDialog;
import com.dradenor.yike.mvp.plugin.plugin.branch.BranchConcernPlugin;
import com.dradenor.yike.mvp.plugin.plugin.branch.BranchContentView;
import com.dradenor.yike.mvp.plugin.plugin.branch.model.BranchData;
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

import standin.backend.LiveroomBRoutes;
import standin.lcs.LcsServer;

/**
 * The start command's -Dapp.liveroom=job: the calls that the live room makes for the jobs of
 * its part 2 that no screen of the build reaches yet, made on the front page.
 *   popup:title      the backend holds a popup with this title; fetch it, show it (seen: reported)
 *   netoff           the network goes off: the notice's offline dialog after 5 s
 *   homework:lesson  load the lesson's homework status, then the class-end reminder
 *   lcs:room:message connect to the room's long connection and have the server push the message
 *   chat:text        submit a chat message (sign in first with -Dapp.signin)
 *   ad:win:url       the brand ad on the front room page (win 1 an image, else a video)
 *   permission:title:content  the camera/mic permission prompt (its button and close are logged)
 *   branch:#RRGGBB   the teacher's branch card opened (opType 1) in this colour, then closed (opType 5)
 *   stream           on a room page: the stream controller's calls (see LiveroomStreamJobs)
 *   lessonstatus:s   on a live-room page: the lesson status poll, the backend's lesson at status s
 *   stoppreview      on a live-room page: the router's stop-preview action on the room's stream
 *   enter:courseId:lessonId[:stepType]  a lesson's enter button (EnterRoomCaller), the stand-in's
 *                    lesson first set to the step type: permission, sign-in/group, download, room
 */
final class LiveroomBJobs {

    private LiveroomBJobs() {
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
                break;
            case "popup":
                LiveroomBRoutes.Popup stored = new LiveroomBRoutes.Popup();
                stored.bannerId = 1;
                stored.title = parts.length > 1 ? parts[1] : "";
                stored.jumpUrl = "https://example.com/popup";
                LiveroomBRoutes.POPUPS.add(stored);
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
                new NetNotifyPresenter(new NetRequest() {
                    @Override
                    public NoWifiDialog generateDia() {
                        return new NoWifiDialog();
                    }

                    @Override
                    public boolean needCheckStreamQuality() {
                        return true;
                    }

                    @Override
                    public void refreshRoom() {
                        System.out.println("== room refreshed");
                    }
                }, new NetInfo(front, 300, 2)).startChecker();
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
                LcsConnectorStrategy.INSTANCE.setUseNewConnector(true);
                LcsConnectorStrategy.INSTANCE.connectLcs(info, messages -> System.out.println("== lcs messages " + messages));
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
                }, 0L, 0L).playAd(Integer.parseInt(parts[1]), parts[2], 0);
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
                FrameLayout area = new FrameLayout(front);
                ((ViewGroup) front.findViewById(android.R.id.content)).addView(area, -1, -1);
                BranchConcernPlugin branch = new BranchConcernPlugin(front, new BranchContentView(area, 0, 0, 0), 0, 0, 5);
                BranchData open = new BranchData("", 1, parts[1]);
                branch.processOpType(open);
                branch.openBranchContentView(open, 5);
                driver.run(wait);
                System.out.println("== branch card shown: " + (area.getChildAt(0).getVisibility() == View.VISIBLE));
                BranchData close = new BranchData("", 5, "");
                branch.processOpType(close);
                branch.closeBranchContentView(close);
                driver.run(200);
                System.out.println("== branch card shown: " + (area.getChildAt(0).getVisibility() == View.VISIBLE));
                return;
            case "stream":
                LiveroomStreamJobs.stream(driver);
                break;
            case "lessonstatus":
                LiveroomStreamJobs.lessonStatus(driver, Integer.parseInt(parts[1]));
                break;
            case "stoppreview":
                LiveroomStreamJobs.stopPreview(driver);
                break;
            default:
                throw new IllegalArgumentException("no live room job " + job);
        }
        driver.run(wait);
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
