package com.dradenor.yike.mvp.plugin.lianmai;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.baidu.homework.livecommon.LiveCommonHelper;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.lianmai.service.IVideoInteract2ComponentService;
import com.dradenor.yike.mvp.students.me.math.service.IOwnerComponentService;
import com.dradenor.yike.mvp.students.others.hx.service.IGroupStudentsComponentService;
import com.dradenor.yike.mvp.view.BaseAvatarView;
import com.syronix.airclass.AppDriver;
import com.syronix.airclass.live.playback.pureplayer.PlayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The mic-link avatar lookup in a room page, with the room's own and group avatar areas installed. */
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
        new Owner(services, own).install();
        Group group = new Group(services, 42L, other).install();
        new MixVideoInteractComponentServiceImpl(services, null, null, new UserStatusManager(), 2001, 3001).install();
        IVideoInteract2ComponentService interact = services.getService(IVideoInteract2ComponentService.class);
        long self = LiveCommonHelper.getInstance().getUserId();

        assertSame(own, interact.getUserAvatarView(self));
        assertSame(other, interact.getUserAvatarView(42L));
        assertNull(interact.getUserAvatarView(43L));
        services.unregister(group);
        assertNull(interact.getUserAvatarView(42L));
    }

    private static class Owner extends AbsComponentService implements IOwnerComponentService {
        private final BaseAvatarView view;

        Owner(ComponentServiceManager provider, BaseAvatarView view) {
            super(provider);
            this.view = view;
        }

        @Override
        public BaseAvatarView getOwnerAvatarView() {
            return view;
        }
    }

    private static class Group extends AbsComponentService implements IGroupStudentsComponentService {
        private final long uid;
        private final BaseAvatarView view;

        Group(ComponentServiceManager provider, long uid, BaseAvatarView view) {
            super(provider);
            this.uid = uid;
            this.view = view;
        }

        @Override
        public BaseAvatarView queryUserAvatarView(long queried) {
            return queried == uid ? view : null;
        }
    }
}
