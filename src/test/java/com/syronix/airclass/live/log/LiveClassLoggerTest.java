/*
 * Checks the messages LiveClassLogger writes under the Stat log tag, read back through
 * Robolectric's ShadowLog. The logger keeps lessonId and courseId in static fields, so tearDown
 * puts both back to -1 for whichever test runs next.
 */
package com.syronix.airclass.live.log;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveClassLoggerTest {

    @After
    public void tearDown() {
        LiveClassLogger.lessonId = -1;
        LiveClassLogger.courseId = -1;
    }

    /**
     * Collects the message text of the Stat entries only, in the order they were logged.
     */
    private static List<String> stats() {
        List<String> list = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Stat")) {
            list.add(item.msg);
        }
        return list;
    }

    @Test
    public void eventsCarryTheIdsThatAreSetAndTheCloseFlag() {
        ShadowLog.clear();
        // Before any id is set the event is logged as its bare name; after both are set, the ids
        // and then the close flag follow as a bracketed list.
        LiveClassLogger.reportLiveEvent("enter");
        LiveClassLogger.lessonId = 22;
        LiveClassLogger.courseId = 11;
        LiveClassLogger.reportLiveEventWithCloseFlag("web", "1");
        assertEquals(List.of("enter", "web [lessonID, 22, courseID, 11, IsCloseWebFileProtocol, 1]"), stats());
    }
}
