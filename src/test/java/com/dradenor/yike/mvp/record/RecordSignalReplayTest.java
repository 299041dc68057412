/*
 * Checks replay of a recorded signal file through RecordSignalTrigger. setUp writes ten signals,
 * loads them with initBySync for ids 1 and 2 and installs TestPlayer. It registers container "c1",
 * which adds each consumed message's time to fired and adds -1 for each finishInteract. It wires
 * the trigger to a RecordRoomSignalExecutor on the same manager. Tests drive player.tick(position,
 * seeking) and onEndDrag, then compare fired.
 */
package com.dradenor.yike.mvp.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.consumer.AbsSimpleContainerSignalConsumer;
import com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.RecordRoomSignalExecutor;
import com.dradenor.yike.mvp.record.service.controlbar.RecordSignalTrigger;
import com.dradenor.yike.mvp.record.signals.RecordSignalManager;
import com.dradenor.yike.mvp.video.message.MediaMessage;
import com.syronix.airclass.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Replay of a recorded lesson's signals: the trigger turns player ticks and seeks into signals. */
@RunWith(RobolectricTestRunner.class)
public class RecordSignalReplayTest {
    private final List<Long> fired = new ArrayList<>();
    private TestPlayer player;

    @Before
    public void setUp() throws Exception {
        new AppDriver();
        // plain signals at 1, 2 and 3 s, a chat ban at 1.5 s, a mic signal the record room cannot run,
        // and question 7 from 10 s to 20 s
        File file = new File(AppDriver.app().getFilesDir(), "signals.json");
        // The file is not in time order: the 1.5 s ban comes first, yet the first test shows it
        // firing after the 1 s signal.
        Files.write(file.toPath(), ("[" + signal(33002, 1500, "{}") + "," + signal(100, 1000, "{}") + ","
                + signal(100, 2000, "{}") + "," + signal(36011, 2500, "{}") + "," + signal(100, 3000, "{}") + ","
                + signal(36100, 10000, "{\"interactId\":7,\"title\":\"Q1\"}") + ","
                + signal(36102, 12000, "{\"interactId\":7}") + "," + signal(100, 18000, "{}") + ","
                + signal(36101, 20000, "{\"interactId\":7}") + "," + signal(100, 22000, "{}") + "]").getBytes("UTF-8"));
        RecordSignalManager.getInstance().initBySync(1, 2, file.getPath());

        // The manager is opened with no activity; the trigger and player only need the service
        // registry.
        ComponentServiceManager.getInstance().open(null);
        player = new TestPlayer().install();
        ContainerManager manager = ContainerManager.getInstance().init(null, 1, 2, null);
        new AbsSimpleContainerSignalConsumer(manager, "c1") {
            @Override
            public boolean consume(MediaMessage message) {
                fired.add(message.time);
                return true;
            }

            @Override
            public void finishInteract() {
                fired.add(-1L);
            }
        }.register();
        // The trigger is wired last, after the consumer is registered, so the first tick already
        // reaches c1.
        RecordSignalTrigger.getInstance().init(new RecordRoomSignalExecutor().reset(null, manager, 1, 2), manager);
    }

    @After
    public void tearDown() {
        RecordSignalManager.getInstance().release();
    }

    private static String signal(int sigNo, long time, String msg) {
        return "{\"sig_no\":" + sigNo + ",\"time\":" + time + ",\"msg\":" + org.json.JSONObject.quote(msg) + "}";
    }

    @Test
    public void eachTickFiresTheSignalsSinceTheLastOne() {
        // false marks normal playback, so each tick fires the signals between the previous tick
        // and this one.
        player.tick(1500, false);
        player.tick(3000, false);
        // 1 s, the ban state at 1.5 s, then (1.5 s, 3 s] without the mic signal
        assertEquals(List.of(1000L, 1500L, 2000L, 3000L), fired);
        fired.clear();
        // A repeated tick at the same position fires nothing, because nothing lies after the last
        // tick.
        player.tick(3000, false);
        assertEquals(List.of(), fired);
    }

    @Test
    public void aSeekNearAQuestionStartReplaysItAndALaterOneWaitsForItsEnd() {
        // The drag ends at 13 s, 3 s after question 7 starts at 10 s, so the player is moved back
        // to 10000.
        RecordSignalTrigger.getInstance().onEndDrag(0.5f, 13000);
        assertEquals(10000, player.position);
        player.tick(player.position, true);
        // running questions end first, then the question replays from its start, then the ban state
        assertEquals(List.of(-1L, 10000L, 1500L), fired);

        fired.clear();
        // At 16 s, 6 s into the question, the position stays where it is, unlike the 13 s drag.
        RecordSignalTrigger.getInstance().onEndDrag(0.5f, 16000);
        assertEquals(16000, player.position);
        player.tick(16000, true);
        player.tick(19000, false);
        // joined late: only the signals outside the question, until playback leaves it
        assertEquals(List.of(-1L, 1500L, 18000L, 1500L), fired);
        fired.clear();
        player.tick(22000, false);
        // Once playback passes the question's end at 20 s, only the plain 22 s signal fires.
        assertEquals(List.of(22000L), fired);
    }

    @Test
    public void anUnreadableSignalFileLoadsNothing() {
        // The manager is released first so that initBySync loads again. A missing file returns
        // null and leaves nothing for later ticks to fire.
        RecordSignalManager.getInstance().release();
        assertNull(RecordSignalManager.getInstance().initBySync(1, 2, "/nonexistent/signals.json"));
        player.tick(3000, false);
        assertEquals(List.of(), fired);
    }
}
