/*
 * Drives a CocosNaMixAppContainer inside PlayActivity and checks the calls recorded in
 * CocosRuntime.CALLS, matched by prefix. It writes a signal file for package 83 declaring signal
 * 701 as type 1 and 702 as type 2. It then activates the container and dispatches signals through
 * ContainerManager, expecting 701 to give an update and 702 a reset. A signal dispatched while the
 * container is paused is expected to be held and delivered exactly once after onResume.
 */
package com.dradenor.yike.mvp.container.appimpl;

import static org.junit.Assert.assertEquals;

import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.base.ContainerStatus;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;
import com.dradenor.yike.mvp.video.message.MediaMessage;
import com.syronix.airclass.AppDriver;
import com.syronix.airclass.live.playback.pureplayer.PlayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import standin.cocos.CocosRuntime;

@RunWith(RobolectricTestRunner.class)
public class CocosNaMixAppContainerTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void tearDown() {
        driver.finishAll();
    }

    /**
     * Builds a signal for package 5 with the given number and message body. Only sig_no, packageId
     * and msg are set.
     */
    private static MediaMessage signal(int sigNo, String msg) {
        MediaMessage message = new MediaMessage();
        message.sig_no = sigNo;
        message.packageId = 5;
        message.msg = msg;
        return message;
    }

    private static List<String> calls(String operate) {
        List<String> found = new ArrayList<>();
        for (String call : CocosRuntime.CALLS) {
            if (call.startsWith(operate)) found.add(call);
        }
        return found;
    }

    @Test
    public void bootsUpdatesAndResetsAndHoldsCallsInTheBackgroundUntilResume() throws IOException {
        driver.start(PlayActivity.createIntent(AppDriver.app(), "", "认识图形", "", "0", 1, 0, "test"), 500);
        File pack = new File(DownPathConfig.getContainerResource(83));
        pack.mkdirs();
        try (FileWriter writer = new FileWriter(new File(pack, "container-signal.json"))) {
            writer.write("{\"signalNo\":[{\"signo\":701,\"type\":1},{\"signo\":702,\"type\":2}]}");
        }
        // The recorded calls are cleared after the page has started, so the counts below include
        // only this container's calls.
        CocosRuntime.CALLS.clear();
        ContainerManager manager = ContainerManager.getInstance().init(driver.front(), 1, 2, null);
        CocosNaMixAppContainer container = new CocosNaMixAppContainer(manager, "cocos_1");

        // Setting the wished status to ACTIVE is expected to bootstrap the runtime exactly once
        // after the driver runs.
        container.setShouldStatus(ContainerStatus.ACTIVE);
        driver.run(200);
        assertEquals(ContainerStatus.ACTIVE, container.currentStatus);
        assertEquals(1, calls("bootstrap").size());

        manager.dispatch(signal(701, "{\"question\":1}"));
        driver.run(100);
        assertEquals(1, calls("update {\"question\":1").size());

        container.onPause();
        manager.dispatch(signal(702, "{\"question\":1}"));
        driver.run(100);
        // While paused, the reset is held and not yet recorded. Resuming delivers it exactly once.
        assertEquals(0, calls("reset").size());
        container.onResume();
        driver.run(100);
        assertEquals(1, calls("reset {\"question\":1").size());

        // Pausing, dispatching and resuming with no run in between shows that a held update is
        // still delivered once after resume.
        container.onPause();
        manager.dispatch(signal(701, "{\"question\":2}"));
        container.onResume();
        driver.run(100);
        assertEquals(1, calls("update {\"question\":2").size());
    }
}
