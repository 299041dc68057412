/*
 * Chooses, once at construction, which signal-driver service backs the room, and forwards
 * installation to it. The constructor weighs offline mode, the local-signal switch from RoomCache,
 * the isMixRoom flag and ContainerUtil.isUseContainer to pick one of four implementations, or none
 * in offline mode. Both install overloads first install the chosen service with the same argument,
 * then run the base install and return its result. Callers therefore get this wrapper rather than
 * the chosen service.
 */
package com.dradenor.yike.mvp.container.signal.v2.service;

import androidx.fragment.app.Fragment;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentServiceV2;
import com.baidu.homework.livecommon.baseroom.component.service.ServiceName;
import com.baidu.homework.livecommon.baseroom.component.service.provider.ControllerProvider;
import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.data.room.RoomCache;
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.baidu.homework.livecommon.cache.offline.OfflineModeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.lcs.log.LcsLogger;
import com.syronix.plugin.H5PluginController;
import com.dradenor.yike.mvp.container.signal.v2.service.mix.MixRoomSignalDriverContainerComponentServiceImpl;
import com.dradenor.yike.mvp.container.util.ContainerUtil;
import com.dradenor.yike.mvp.message.service.SignalDriverOldComponentServiceImpl;
import com.dradenor.yike.mvp.video.StreamPlayerController;

/**
 * 信令驱动主服务
 *
 */
@ServiceName(value = "【信令驱动主服务】")
public class SignalDriverInstallComponentServiceImpl extends AbsComponentServiceV2 {
    /**
     * Stays null in offline mode; install then runs only the base class install.
     */
    private AbsComponentService installedService;

    /**
     * Order of choice: offline mix installs nothing, then local signal file, then mix room, then
     * the old service when containers are off, else the living-room container. Only the local-file
     * variant is given ComponentServiceManager.getInstance() rather than serviceContext.
     */
    public SignalDriverInstallComponentServiceImpl(ControllerProvider serviceContext, StreamPlayerController controller, H5PluginController h5Controller, long courseId, long lessonId, boolean isMixRoom) {
        super(serviceContext);
        // The offline check comes first, so in offline mode no cache is read and no driver is
        // created.
        if (OfflineModeManager.Companion.getInstance().isOfflineMode()) {
            LcsLogger.log("cs-signalDrive", "离线融合不开启信令服务");
            return;
        }

        boolean isLocalSource = false;
        // Any exception from the RoomCache chain, such as a missing initRoom or style config,
        // leaves isLocalSource false, so the choice falls through to the mix, old or container
        // branches.
        try {
            isLocalSource = StyleConfigDTO.isSwitchOn(RoomCache.get(courseId, lessonId).initRoom.studentTplConf.styleConfigDTO.signoLocalSource.type);
        } catch (Exception ignore) {
        }
        LcsLogger.log("cs-signalDrive", "是否启用本地信令文件= " + isLocalSource + " , 是否融合直播间= " + isMixRoom);
        if (isLocalSource) {
            // Its constructor runs that service's whole setup, including a possible reload of the
            // local signal file.
            installedService = new RecordRoomSignalDriverContainerComponentServiceImpl(
                    ComponentServiceManager.getInstance(),
                    controller,
                    h5Controller,
                    courseId,
                    lessonId);
        } else if (isMixRoom) {
            installedService = new MixRoomSignalDriverContainerComponentServiceImpl(
                    serviceContext,
                    controller,
                    h5Controller,
                    courseId,
                    lessonId);
        } else if (!ContainerUtil.isUseContainer(courseId,lessonId)) {
            // Reached only when neither the local source nor the mix room applies and
            // ContainerUtil reports containers off for this lesson.
            installedService = new SignalDriverOldComponentServiceImpl(
                    serviceContext,
                    controller,
                    h5Controller,
                    courseId,
                    lessonId);
        } else {
            installedService = new LivingRoomSignalDriverContainerComponentServiceImpl(
                    serviceContext,
                    controller,
                    h5Controller,
                    courseId,
                    lessonId);
        }
    }

    @Override
    public <C extends AbsComponentService> C install() {
        // A supported patch redirect returns its own result, skipping both the chosen service's
        // install and the base install.
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,41949,new Class[0],AbsComponentService.class);
        if (result.isSupported){
            return (C) result.result;
        }

        if (installedService != null) {
            // The chosen service's return value is discarded; the caller receives what the base
            // install returns.
            installedService.install();
        }
        return super.install();
    }

    @Override
    public <C extends AbsComponentService> C install(Fragment fragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment},this,changeQuickRedirect,false,41950,new Class[]{Fragment.class},AbsComponentService.class);
        if (result.isSupported){
            return (C) result.result;
        }

        if (installedService != null) {
            // Same order as install(): the chosen service is installed into the fragment before
            // this wrapper is.
            installedService.install(fragment);
        }
        return super.install(fragment);
    }

    /**
     * Static, so its place at the end of the class does not matter; every PatchProxy.proxy call
     * here reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
