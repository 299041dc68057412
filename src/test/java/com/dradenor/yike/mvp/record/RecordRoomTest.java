/*
 * Checks the record room end to end. lesson() caches preloading, init, init-room and step data for
 * course 2101, lesson 3101 and room 4101, and writes a four-signal file at DownPathConfig's
 * record-signal path. open() starts a page with those ids. A listener on the service manager
 * counts each installed signal driver and registers a test container consumer, which adds every
 * fired MediaMessage to fired. Tests assert on those lists, the installed services and the views.
 * closeRoom resets the shared singletons so their state does not carry into later tests.
 */
package com.dradenor.yike.mvp.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.homework.livecommon.LiveCommonHelper;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.ComponentServiceListener;
import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.enterroom.netmodel.SignalRecover;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.SignalRecoverCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.StepInfoCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.baidu.homework.livecommon.cache.offline.OfflineModeManager;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.consumer.AbsSimpleContainerSignalConsumer;
import com.dradenor.yike.mvp.container.signal.v2.service.ISignalDriverContainerComponentService;
import com.dradenor.yike.mvp.container.signal.v2.service.RecordRoomSignalDriverContainerComponentServiceImpl;
import com.dradenor.yike.mvp.container.signal.v2.service.mix.LcsSignalIdCorrector;
import com.dradenor.yike.mvp.container.signal.v2.service.mix.MixRoomSignalDriverContainerComponentServiceImpl;
import com.dradenor.yike.mvp.mix.MixController;
import com.dradenor.yike.mvp.playback.plugin.bar.widget.PlaybackSeekView;
import com.dradenor.yike.mvp.plugin.bar.service.IControlBarComponentService;
import com.dradenor.yike.mvp.plugin.player.IPlayControllerComponentService;
import com.dradenor.yike.mvp.record.signals.RecordSignalManager;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;
import com.dradenor.yike.mvp.video.message.MediaMessage;
import com.dradenor.yike.mvp.plugin.plugin.branch.model.BranchData;
import com.dradenor.yike.mvp.plugin.plugin.branch.service.IBranchStatusSyncService;
import com.syronix.airclass.AppDriver;
import com.syronix.player.audio.PlayerMuteState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.lcs.LcsServer;

/** The record room: its pages build the room's services, and its signal drivers feed its containers. */
@RunWith(RobolectricTestRunner.class)
public class RecordRoomTest {
    private static final long COURSE = 2101;
    private static final long LESSON = 3101;
    private static final long ROOM = 4101;

    private AppDriver driver;
    private final List<MediaMessage> fired = new ArrayList<>();
    private final List<AbsComponentService> installedDrivers = new ArrayList<>();
    /**
     * Counts drivers as they install. At that point the driver has opened the room's containers,
     * so the consumer can register against ContainerManager.
     */
    private final ComponentServiceListener driverCounter = new ComponentServiceListener() {
        @Override
        public void onComponentServiceInstalled(AbsComponentService service) {
            // Only signal-driver services are counted; every other installed service is ignored.
            if (service instanceof ISignalDriverContainerComponentService) {
                installedDrivers.add(service);
                // the driver has opened the room's containers: a test container takes the signals
                new AbsSimpleContainerSignalConsumer(ContainerManager.getInstance(), "test") {
                    @Override
                    public boolean consume(MediaMessage message) {
                        fired.add(message);
                        return true;
                    }

                    @Override
                    public void finishInteract() {
                    }
                }.register();
            }
        }

        @Override
        public void onComponentServiceUnInstalled(AbsComponentService service) {
        }
    };

    @After
    public void closeRoom() {
        // The manager, offline flag and signal manager are singletons that outlive the test.
        // Without this reset, the next lesson() call would add the listener a second time, or the
        // room would stay offline.
        driver.finishAll();
        ComponentServiceManager.getInstance().removeListener(driverCounter);
        OfflineModeManager.Companion.getInstance().setOfflineMode(false);
        RecordSignalManager.getInstance().release();
    }

    /**
     * A switch is on with type 1 and off with type 0, the form that the style-config switches use.
     */
    private static StyleConfigDTO.SwitchDTO on(boolean on) {
        StyleConfigDTO.SwitchDTO value = new StyleConfigDTO.SwitchDTO();
        value.type = on ? 1 : 0;
        return value;
    }

    /**
     * msg is carried as a JSON string, so JSONObject.quote escapes its inner quotes; signal(100,
     * 1000, "{}") gives {"sig_no":100,"time":1000,"msg":"{}"}.
     */
    private static String signal(int sigNo, long time, String msg) {
        return "{\"sig_no\":" + sigNo + ",\"time\":" + time + ",\"msg\":" + org.json.JSONObject.quote(msg) + "}";
    }

    /** A lesson as the enter flow leaves it cached: a local signal file or a mix room on the long connection. */
    private void lesson(boolean localSignals, int roomType) throws Exception {
        driver = new AppDriver();
        TeachingPreloading preloading = new TeachingPreloading();
        // The video comes from the playback segment route on the host named by the backend host
        // property, and isFinishLesson 1 marks the lesson as finished.
        preloading.mixRoomVideoInfo.videoAddress = System.getProperty(standin.backend.BackendServer.HOST_PROPERTY) + "/playback/segment?videoId=3001&i=0";
        preloading.mixRoomVideoInfo.isFinishLesson = 1;
        PreloadingCache.getInstance().put(COURSE, LESSON, preloading);
        TeachingInit init = new TeachingInit();
        init.roomInfo.liveRoomId = ROOM;
        init.roomInfo.roomType = roomType;
        InitCache.getInstance().put(COURSE, LESSON, init);
        TeachingInitroom initroom = new TeachingInitroom();
        // signoLocalSource decides whether the local signal file drives the room. The driver test
        // shows that on gives the record driver and off gives the mix driver for a mix room.
        initroom.studentTplConf.styleConfigDTO.signoLocalSource = on(localSignals);
        initroom.studentTplConf.styleConfigDTO.signoLcsChannel = on(true);
        initroom.studentTplConf.styleConfigDTO.progressbarVisible = on(true);
        initroom.courseInfo.curLiveRoomId = ROOM;
        InitRoomCache.getInstance().put(COURSE, LESSON, initroom);
        StepInfoCache.getInstance().put(COURSE, LESSON, new StepInfo(COURSE, LESSON, ROOM, "test"));
        // The parent directories are created first because Files.write does not create them. The
        // file holds plain signals at 1 s and 2 s and question 7 from 10 s (36100) to 20 s
        // (36101).
        File file = new File(DownPathConfig.getFullRecordSignalFileAbsolutePath(COURSE, LESSON, ROOM));
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("[" + signal(100, 1000, "{}") + "," + signal(100, 2000, "{}") + ","
                + signal(36100, 10000, "{\"interactId\":7,\"title\":\"Q1\"}") + ","
                + signal(36101, 20000, "{\"interactId\":7}") + "]").getBytes(StandardCharsets.UTF_8));
        // The listener is added after the caches are filled, so it only sees services installed by
        // pages opened later.
        ComponentServiceManager.getInstance().addListener(driverCounter);
    }

    private Activity open(Class<? extends Activity> page) {
        Intent intent = new Intent(AppDriver.app(), page).putExtra("courseId", COURSE).putExtra("lessonId", LESSON);
        return driver.start(intent, 100);
    }

    private List<Long> firedTimes() {
        List<Long> times = new ArrayList<>();
        for (MediaMessage message : fired) {
            times.add(message.time);
        }
        return times;
    }

    /**
     * Looks up the singleton manager, so it returns the service installed by the page that is open
     * now, or null when none is installed.
     */
    private static <T> T service(Class<T> type) {
        return ComponentServiceManager.getInstance().getService(type);
    }

    @Test
    public void theRecordRoomBuildsItsServicesReplaysItsSignalsAndKeepsItsPlaceWhenRecreated() throws Exception {
        lesson(true, 0);
        RecordActivity room = (RecordActivity) open(RecordActivity.class);
        assertNotNull(service(IPlayControllerComponentService.class));
        assertNotNull(service(IControlBarComponentService.class));
        assertTrue(service(ISignalDriverContainerComponentService.class) instanceof RecordRoomSignalDriverContainerComponentServiceImpl);

        // the player's ticks fire the recorded signals
        driver.run(2600);
        // After 2.6 s only the signals at 1000 and 2000 ms have fired; the question at 10 s is not
        // reached.
        assertEquals(List.of(1000L, 2000L), firedTimes());

        // a drag that ends 3 s into the question goes back to its start and replays it
        fired.clear();
        PlaybackSeekView seek = room.findViewById(R.id.mvp_playback_play_control_seek_view);
        seek.onStartTrackingTouchOut();
        seek.onProgressChangedOut(217, true);
        seek.onStopTrackingTouchOut();
        driver.run(600);
        // The first message after the drag is the question start at 10000 ms, not a signal after
        // the drag point.
        assertEquals(Long.valueOf(10000L), firedTimes().get(0));

        // The start position is read before recreation. The restored one must not be earlier,
        // which shows the page keeps its place instead of starting at 0, while still allowing
        // playback to have moved on.
        int position = ((MixController) room.getPresenter()).getPlayControllerComponentService().getCurrentStartPos();
        RecordActivity recreated = (RecordActivity) driver.recreateFront();
        int restored = ((MixController) recreated.getPresenter()).getPlayControllerComponentService().getCurrentStartPos();
        assertTrue("restored " + restored + " after " + position, restored >= position);
    }

    @Test
    public void aRoomWithoutItsLessonDataFinishes() throws Exception {
        driver = new AppDriver();
        // Neither page has usable lesson data: the first gets no extras, and the second gets
        // lesson 99999, for which nothing is cached. Each is expected to be finishing, or not to
        // start at all.
        Activity room = driver.start(new Intent(AppDriver.app(), RecordProcessActivity.class), 0);
        assertTrue(room == null || room.isFinishing());
        room = driver.start(new Intent(AppDriver.app(), VivoRecordProcessActivity.class)
                .putExtra("courseId", 1L).putExtra("lessonId", 99999L), 0);
        assertTrue(room == null || room.isFinishing());
    }

    @Test
    public void exactlyOneDriverIsInstalledOnceLocalFileFirstThenMixRoomAndNoneOffline() throws Exception {
        // The local source is on in a mix room, and exactly one driver installs: the record
        // driver, so the local file takes precedence.
        lesson(true, RoomData.ROOM_TYPE_MIX);
        open(RecordActivity.class);
        assertEquals(1, installedDrivers.size());
        assertTrue(installedDrivers.get(0) instanceof RecordRoomSignalDriverContainerComponentServiceImpl);
        driver.finishAll();

        installedDrivers.clear();
        // The cached init-room object is changed in place, so the next page reads the switch as
        // off and installs the mix driver.
        InitRoomCache.getInstance().getValue(COURSE, LESSON).studentTplConf.styleConfigDTO.signoLocalSource = on(false);
        open(RecordActivity.class);
        assertEquals(1, installedDrivers.size());
        assertTrue(installedDrivers.get(0) instanceof MixRoomSignalDriverContainerComponentServiceImpl);
        driver.finishAll();

        installedDrivers.clear();
        // In offline mode no driver installs at all, and the manager has no driver service;
        // closeRoom turns offline mode back off.
        OfflineModeManager.Companion.getInstance().setOfflineMode(true);
        open(RecordActivity.class);
        assertEquals(0, installedDrivers.size());
        assertNull(service(ISignalDriverContainerComponentService.class));
    }

    @Test
    public void theMixDriverReplaysRecoveredSignalsMergesLiveBatchesAndKeepsTheLastPackageId() throws Exception {
        lesson(false, RoomData.ROOM_TYPE_MIX);
        SignalRecover recover = new SignalRecover();
        // Recovery holds two questions (ids 10 and 11) and a plain signal (id 12), with
        // max_signal_id 11.
        recover.max_signal_id = 11;
        recover.msg_list.add(item(10, 36100, "{\"interactId\":5}"));
        recover.msg_list.add(item(11, 36100, "{\"interactId\":6}"));
        recover.msg_list.add(item(12, 100, "{}"));
        SignalRecoverCache.getInstance().put(COURSE, LESSON, recover);
        // The uid is read now because LcsSignalIdCorrector keys the last signal id by uid, course,
        // lesson and room.
        long uid = LiveCommonHelper.getUserInfo().getUid();

        open(RecordActivity.class);
        // recovered on entry: the latest question and what belongs to none, marked as recovered
        List<Long> ids = new ArrayList<>();
        for (MediaMessage message : fired) {
            ids.add(message.packageId);
            assertEquals("2", message.getExt("_l_NA_signalsScenesTag", ""));
        }
        assertEquals(List.of(11L, 12L), ids);
        fired.clear();

        // The live batch repeats package 12, which recovery already delivered, so only 13 fires,
        // and 13 becomes the last id the corrector keeps.
        LcsServer.send(ROOM, "{\"sig_no\":100,\"packageId\":12,\"time\":0,\"msg\":\"{}\"}",
                "{\"sig_no\":100,\"packageId\":13,\"time\":0,\"msg\":\"{}\"}");
        driver.run(300);
        assertEquals(1, fired.size());
        assertEquals(13, fired.get(0).packageId);
        assertEquals(13, LcsSignalIdCorrector.getLastSignalId(uid, COURSE, LESSON, ROOM));
    }

    @Test
    public void aQuickQuestionSignalShowsTheQuickReplyCard() throws Exception {
        lesson(true, 0);
        Activity room = open(RecordActivity.class);
        // The quick-question signal 36121 goes over the long connection to room 4101, even in a
        // local-file room; msg is an escaped JSON string holding the card's content.
        LcsServer.send(ROOM, "{\"sig_no\":36121,\"packageId\":30,\"msg\":\"{\\\"content\\\":\\\"听懂了吗\\\"}\"}");
        driver.run(300);
        // The dump is also the failure message, so a failing run shows what the screen held.
        assertTrue(driver.dump(), driver.dump().contains("听懂了吗"));
    }

    @Test
    public void branchSyncOpensTheCardOnlyWithItsSwitchAndClosingItUnmutes() throws Exception {
        lesson(true, 0);
        Activity room = open(RecordActivity.class);
        IBranchStatusSyncService branch = service(IBranchStatusSyncService.class);
        View card = room.findViewById(com.dradenor.lib_teaching_mvp_plugin.R.id.iv_branch_default);
        // The card's grandparent is the container whose visibility the branch sync toggles.
        View container = (View) card.getParent().getParent();
        // isBranchSwitch is not set yet, so the open request is ignored and the container stays
        // GONE.
        branch.openBranchView(new BranchData("", 1, "#336699"), 5);
        driver.run(200);
        assertEquals(View.GONE, container.getVisibility());

        // Setting isBranchSwitch to 1 in the cached init room lets the next open show the
        // container.
        InitRoomCache.getInstance().getValue(COURSE, LESSON).courseInfo.isBranchSwitch = 1;
        branch.openBranchView(new BranchData("", 5, "#336699"), 5);
        driver.run(200);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertTrue(branch.provideBranchOpen());

        // The player is muted before closing, so the final assertion shows that closing the branch
        // card unmutes it.
        PlayerMuteState.getInstance().setMuted(true);
        branch.closeBranchView(new BranchData("", 1, ""));
        driver.run(200);
        assertEquals(View.GONE, container.getVisibility());
        assertTrue(branch.provideBranchClose());
        assertFalse(PlayerMuteState.getInstance().isMuted());
    }

    private static SignalRecover.MsgItem item(long id, int sigNo, String data) {
        SignalRecover.MsgItem item = new SignalRecover.MsgItem();
        item.signal_id = id;
        item.sig_no = sigNo;
        item.data = data;
        return item;
    }
}
