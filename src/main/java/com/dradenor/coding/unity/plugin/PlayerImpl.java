/*
 * Wraps a SecondPlayerService so a plugin can install, drive and tear down a second video player.
 * init releases any earlier instance, then creates and installs a new one bound to
 * ComponentServiceManager. release uninstalls it and clears the field. The playback calls do not
 * read that field: each looks up ISecondPlayerService through the manager. When no service is
 * registered they do nothing, or return 0 or null. Every public method first offers the call to
 * PatchProxy and skips its body when a patch handles it.
 */
package com.dradenor.coding.unity.plugin;

import android.widget.FrameLayout;

import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.component.service.provider.ControllerProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.player.core.PlayerListener;
import com.dradenor.yike.mvp.container.player.ISecondPlayerService;
import com.dradenor.yike.mvp.container.player.SecondPlayerService;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerImpl {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only by init and cleared only by release. It holds the instance this class installed so
     * that release can uninstall it.
     */
    private SecondPlayerService secondPlayerService;

    public PlayerImpl() {
    }

    /**
     * container, arr and listener pass through Intrinsics.checkNotNullParameter before any other work.
     */
    public final void init(long liveRoomId, long productId, long lessonId, FrameLayout container, long[] arr, PlayerListener listener) {
        if (PatchProxy.proxy(new Object[]{new Long(liveRoomId), new Long(productId), new Long(lessonId), container, arr, listener}, this, changeQuickRedirect, false, 32228, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, FrameLayout.class, long[].class, PlayerListener.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(arr, "arr");
        Intrinsics.checkNotNullParameter(listener, "listener");
        // Releasing first means a second init uninstalls the earlier player before installing the
        // new one, so at most one is held.
        release();
        ControllerProvider service = ComponentServiceManager.getInstance();
        Intrinsics.checkNotNullExpressionValue(service, "getInstance()");
        // The ids, container, arr and listener all pass unchanged into the new
        // SecondPlayerService, together with the shared ControllerProvider.
        SecondPlayerService player = new SecondPlayerService(service, liveRoomId, productId, lessonId, container, arr, listener);
        this.secondPlayerService = player;
        if (player != null) {
            player.install();
        }

    }

    public final void startPlaySecondPlayer(String videoUrl, float al) {
        if (PatchProxy.proxy(new Object[]{videoUrl, new Float(al)}, this, changeQuickRedirect, false, 32229, new Class[]{String.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null videoUrl throws here before any lookup. al is forwarded unchanged.
        Intrinsics.checkNotNullParameter(videoUrl, "videoUrl");
        ISecondPlayerService player = queryService();
        if (player != null) {
            player.startPlaySecondPlayer(videoUrl, al);
        }
    }

    public final void pauseSecondPlayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32230, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ISecondPlayerService player = queryService();
        if (player != null) {
            player.pauseSecondPlayer();
        }

    }

    public final void resumeSecondPlayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32231, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ISecondPlayerService player = queryService();
        if (player != null) {
            player.resumeSecondPlayer();
        }
    }

    /**
     * time is forwarded as given, with no range check in this method.
     */
    public final void seekSecondPlayer(long time) {
        if (PatchProxy.proxy(new Object[]{new Long(time)},
                this, changeQuickRedirect,
                false, 32232,
                new Class[]{Long.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        ISecondPlayerService player = queryService();
        if (player != null) {
            player.seekSecondPlayer(time);
        }

    }

    public final long secondPlayerCurrentTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32233, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        } else {
            ISecondPlayerService player = queryService();
            // Returns 0 when no service is registered, so callers cannot tell that case from a
            // player sitting at position 0.
            return player != null ? player.secondPlayerCurrentTime() : 0L;
        }
    }

    public final long secondPlayerAllTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32234, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        } else {
            ISecondPlayerService player = queryService();
            // Uses the same fallback of 0 as secondPlayerCurrentTime when no service is found.
            return player != null ? player.secondPlayerAllTime() : 0L;
        }
    }

    /**
     * Returns a boxed Boolean. null means no service was found, which differs from false for a
     * registered player that is not playing.
     */
    public final Boolean isPlaying() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32235, new Class[0], Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            ISecondPlayerService player = queryService();
            return player != null ? Boolean.valueOf(player.isPlaying()) : null;
        }
    }

    public final void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32236, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The field is read into a local and then nulled, so a second release finds nothing and
        // does no uninstall.
        SecondPlayerService secondPlayerService = this.secondPlayerService;
        if (secondPlayerService != null) {
            secondPlayerService.unInstall();
        }
        this.secondPlayerService = null;
    }

    /**
     * Resolved through the manager on every call rather than read from secondPlayerService, so it
     * returns whatever the manager holds at that moment.
     */
    private final ISecondPlayerService queryService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32237, new Class[0], ISecondPlayerService.class);
        if (result.isSupported) {
            return (ISecondPlayerService) result.result;
        } else {
            ControllerProvider serviceManager = ComponentServiceManager.getInstance();
            return serviceManager.getService(ISecondPlayerService.class);
        }
    }
}
