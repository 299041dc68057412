/*
 * Checks the name-to-class lookup for web actions. Each action's FeAction annotation name must
 * resolve through WebActionContainer.findAction to that class's name, and lookup is
 * case-sensitive. createAction builds an instance only for a class present in the app; it returns
 * null for unknown names, for null, and for a name whose class is absent.
 */
package com.dradenor.annotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.baidu.homework.activity.live.pay.LiveFePaySuccess;
import com.baidu.homework.activity.web.actions.ZybUploadImageAction;
import com.syronix.airclass.live.log.LiveNLogAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The finders and the container that makes actions from their names. */
@RunWith(RobolectricTestRunner.class)
public class WebActionContainerTest {

    @Test
    public void findersNameTheClassOfEachAnnotatedName() throws Exception {
        for (Class<?> action : new Class<?>[]{LiveFePaySuccess.class, ZybUploadImageAction.class, LiveNLogAction.class}) {
            String name = action.getAnnotation(FeAction.class).name();
            assertEquals(action.getName(), WebActionContainer.findAction(name));
        }
        // The generated finder resolves the exact name; the same name in upper case gives null.
        assertEquals("com.baidu.homework.activity.live.pay.LiveFePaySuccess",
                new ZYBActionFinder_IMPLLiveSaleWork().findAction("liveFePaySuccess"));
        assertNull(new ZYBActionFinder_IMPLLiveSaleWork().findAction("LIVEFEPAYSUCCESS"));
    }

    @Test
    public void containerMakesKnownActionsAndNothingForOthers() {
        assertTrue(WebActionContainer.createAction("liveFePaySuccess") instanceof LiveFePaySuccess);
        // named by a finder, but of a module that is not in this app
        assertEquals("com.baidu.homework.activity.web.actions.LiveAudioPreLoadAction", WebActionContainer.findAction("preloadAudio"));
        // findAction still answers with a class name, but createAction returns null because that
        // class is not part of this app.
        assertNull(WebActionContainer.createAction("preloadAudio"));
        assertNull(WebActionContainer.createAction("noSuchName"));
        assertNull(WebActionContainer.createAction(null));
    }
}
