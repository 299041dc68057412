/*
 * Checks LcsConnectorStrategy, the shared INSTANCE that connects a live room to the message server
 * run by LcsServer and hands each batch of messages to a callback. Each test connects with a
 * ConnectInfo that carries only a room id, sends through LcsServer and reads what reached the
 * received list; the send result is the number of connections that got it. INSTANCE and the
 * listener registry outlive a single test, so tearDown releases the connector and clears the
 * listeners.
 */
package com.syronix.airclass.live.plugin.lcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

import com.baidu.homework.eventbus.core.EventBus;
import com.baidu.homework.eventbus.core.event.LoginStatusEvent;
import com.syronix.airclass.AppDriver;
import com.syronix.airclass.live.plugin.lcs.connector.ConnectInfo;
import com.syronix.airclass.live.plugin.lcs.connector.LcsConnectorStrategy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.lcs.LcsServer;

@RunWith(RobolectricTestRunner.class)
public class LcsConnectionTest {

    private final AppDriver driver = new AppDriver();
    /**
     * Collects every delivered message in order; each test instance gets its own list.
     */
    private final List<String> received = new ArrayList<>();

    private static ConnectInfo room(long liveRoomId) {
        ConnectInfo info = new ConnectInfo();
        info.liveRoomId = liveRoomId;
        return info;
    }

    @After
    public void tearDown() {
        LcsConnectorStrategy.INSTANCE.release();
        LcsMessageListener.getInstances().clear();
    }

    @Test
    public void newConnectorDeliversAndReconnectsOnRoomChangeAndLogin() {
        LcsConnectorStrategy lcs = LcsConnectorStrategy.INSTANCE;
        lcs.setUseNewConnector(true);
        lcs.setOrderedMessageCallback(new EmptyMessageListener());
        lcs.connectLcs(room(7), received::addAll);
        // One connection listens on room 7, so send returns 1, and both messages arrive in order
        // once the clock runs.
        assertEquals(1, LcsServer.send(7, "{\"sig_no\":1}", "b"));
        driver.run(100);
        assertEquals(List.of("{\"sig_no\":1}", "b"), received);

        // Connecting to room 8 drops room 7, so a send there reaches nobody.
        lcs.connectLcs(room(8), received::addAll);
        assertEquals(0, LcsServer.send(7, "old"));
        assertEquals(1, LcsServer.send(8, "new"));
        driver.run(100);
        assertEquals("new", received.get(received.size() - 1));

        // After the dropped connection and a login event, the connector reports itself connected
        // again.
        LcsServer.send(8, "dropped");
        LcsServer.disconnect(com.baidu.homework.newlcs.NewLcsManager.INSTANCE);
        EventBus.post(new LoginStatusEvent(true));
        assertTrue(lcs.isLcsConnected());
        // release also puts the connector choice back to the old one.
        lcs.release();
        assertFalse(lcs.isUseNewConnector());
    }

    @Test
    public void oldConnectorDeliversUntilReleased() {
        LcsConnectorStrategy lcs = LcsConnectorStrategy.INSTANCE;
        // tearDown's release leaves the old connector chosen, so this test runs on it without
        // selecting it.
        lcs.connectLcs(room(9), received::addAll);
        LcsServer.send(9, "x");
        driver.run(100);
        assertEquals(List.of("x"), received);
        lcs.release();
        assertFalse(lcs.isLcsConnected());
        // After release, room 9 has no connection left to receive anything.
        assertEquals(0, LcsServer.send(9, "y"));
    }

    private void inject(Intent intent) {
        // Builds the debug service and calls onHandleIntent directly, so each intent is handled at
        // once on the test thread.
        Robolectric.buildIntentService(LcsMsgCmdDebuggerIntentService.class, intent).create().get()
                .onHandleIntent(intent);
    }

    @Test
    public void debugInjectorDecodesDataFromUriOrExtra() {
        // The debuggable flag is set on the app's own ApplicationInfo before the service reads it.
        AppDriver.app().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        LcsConnectorStrategy.INSTANCE.setUseNewConnector(true);
        LcsConnectorStrategy.INSTANCE.connectLcs(room(3), received::addAll);

        // The padded, quoted data extra yields the two messages {} and z.
        inject(new Intent().putExtra("data", " \"[@1{}@1@2@1z@1]\" "));
        assertEquals(List.of("{}", "z"), received);

        // With no extra, the intent's data URI is delivered as the message text; an intent with
        // neither adds nothing.
        inject(new Intent().setData(Uri.parse("plain")));
        inject(new Intent());
        assertEquals(List.of("{}", "z", "plain"), received);
    }
}
