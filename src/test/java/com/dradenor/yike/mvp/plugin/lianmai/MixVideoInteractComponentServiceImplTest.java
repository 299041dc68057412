/*
 * Checks how the mic-link interaction service maps a user id to an avatar view on a play page. The
 * classroom container service supplies the page's own avatar and a per-uid student container. The
 * owner and group-student services go on top of it, and the interaction service is installed last.
 * All of them share the one ComponentServiceManager opened for the page, and the test reads the
 * interaction service back through its interface, the way other components would reach it.
 */
package com.dradenor.yike.mvp.plugin.lianmai;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.baidu.homework.livecommon.LiveCommonHelper;
import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.lianmai.service.IVideoInteract2ComponentService;
import com.dradenor.yike.mvp.view.BaseAvatarView;
import com.syronix.airclass.AppDriver;
import com.dradenor.yike.mvp.record.uiconfig.ClassRoomContainerServiceImpl;
import com.dradenor.yike.mvp.students.me.math.service.OwnerComponentServiceImpl;
import com.dradenor.yike.mvp.students.others.hx.service.GroupStudentsComponentServiceImpl;
import android.widget.FrameLayout;
import com.syronix.airclass.live.playback.pureplayer.PlayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The mic-link avatar lookup in a room page, with the room's own and group avatar areas installed over its classroom areas. */
@RunWith(RobolectricTestRunner.class)
public class MixVideoInteractComponentServiceImplTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void tearDown() {
        driver.finishAll();
    }

    @Test
    public void ownUidGivesTheOwnerAvatarOthersTheGroupsAndNoneWithoutTheArea() {
        Activity room = driver.start(PlayActivity.createIntent(AppDriver.app(), "", "连麦", "", "0", 1, 0, "test"), 500);
        ComponentServiceManager services = ComponentServiceManager.getInstance().open(room);
        BaseAvatarView own = new BaseAvatarView(room);
        BaseAvatarView other = new BaseAvatarView(room);
        // own is passed as the classroom's own avatar, and uid 42 is given other as its student
        // container; uid 43 is never registered, so it has nothing to resolve to.
        ClassRoomContainerServiceImpl areas = new ClassRoomContainerServiceImpl(services, new FrameLayout(room), own).install();
        areas.putStudentContainer(42L, other);
        new OwnerComponentServiceImpl(services).install();
        GroupStudentsComponentServiceImpl group = new GroupStudentsComponentServiceImpl(services).install();
        new MixVideoInteractComponentServiceImpl(services, null, null, new UserStatusManager(), 2001, 3001).install();
        IVideoInteract2ComponentService interact = services.getService(IVideoInteract2ComponentService.class);
        // The self id is read from the common helper rather than fixed, so the first assertion
        // holds for whatever user the test app reports.
        long self = LiveCommonHelper.getInstance().getUserId();

        assertSame(own, interact.getUserAvatarView(self));
        assertSame(other, interact.getUserAvatarView(42L));
        assertNull(interact.getUserAvatarView(43L));
        // After the group-student service is unregistered, uid 42 resolves to null even though the
        // classroom still holds its container, so lookups for other users depend on that service
        // being present.
        services.unregister(group);
        assertNull(interact.getUserAvatarView(42L));
    }
}
