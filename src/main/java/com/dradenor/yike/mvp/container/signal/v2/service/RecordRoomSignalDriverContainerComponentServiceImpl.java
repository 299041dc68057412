/*
 * Sets up signal-driven playback for a recorded room and tears it down with the lifecycle. The
 * constructor runs init once. init may reload the signal file from local storage into the shared
 * RecordSignalManager, configures the MvpMessageDispather singleton from the room caches, and
 * builds the ContainerManager. It then wires a RecordRoomSignalExecutor and the
 * RecordSignalTrigger singleton to that manager. Later callbacks act on the same singletons:
 * onResume checks the dispatcher connection, logout and onDestroy stop messages, and onDestroy
 * also releases the executor, the signal manager and the trigger. Each method other than the
 * constructor first lets a PatchProxy redirect replace its body when the redirect reports support.
 */
package com.dradenor.yike.mvp.container.signal.v2.service;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentServiceV2;
import com.baidu.homework.livecommon.baseroom.component.service.provider.ControllerProvider;
import com.baidu.homework.livecommon.baseroom.data.room.RoomCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.StepInfoCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.lcs.log.LcsLogger;
import com.syronix.plugin.H5PluginController;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.presenter.ContainerBizInstanceI;
import com.dradenor.yike.mvp.container.presenter.ContainerPresenterFactory;
import com.dradenor.yike.mvp.container.presenter.IContainerPresenter;
import com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.AbsSignalExecutor;
import com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.RecordRoomSignalExecutor;
import com.dradenor.yike.mvp.message.MvpMessageDispather;
import com.dradenor.yike.mvp.message.MvpMessageDispatherParameter;
import com.dradenor.yike.mvp.record.service.controlbar.RecordSignalTrigger;
import com.dradenor.yike.mvp.record.signals.RecordSignalManager;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;
import com.dradenor.yike.mvp.video.StreamPlayerController;

public class RecordRoomSignalDriverContainerComponentServiceImpl extends AbsComponentServiceV2 implements ISignalDriverContainerComponentService {
    /**
     * Redirect passed to every PatchProxy.proxy call below; when the proxy reports isSupported,
     * the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "cs-signal-driver";
    /**
     * Identify the lesson for every cache lookup and path in init, so they are assigned in the
     * constructor before init runs.
     */
    private long courseId, lessonId;
    /**
     * Negated hash of this class's fully qualified name, so all instances share the same value;
     * onDestroy passes it to controller.removeListernr to drop the listener held under that key.
     */
    private static final int key = -RecordRoomSignalDriverContainerComponentServiceImpl.class.getName().hashCode();

    private StreamPlayerController controller;
    private AbsSignalExecutor signalExecutor;

    public RecordRoomSignalDriverContainerComponentServiceImpl(ControllerProvider serviceContext,
                                                                            StreamPlayerController controller,
                                                                            H5PluginController h5Controller, long courseId,long lessonId) {
        super(serviceContext);
        this.controller = controller;
        this.courseId = courseId;
        this.lessonId = lessonId;
        // init must come after the field assignments above, because it reads courseId and lessonId
        // for every cache lookup.
        init(h5Controller);
    }

    private void init(H5PluginController h5Controller) {
        if (PatchProxy.proxy(new Object[]{h5Controller}, this, changeQuickRedirect, false, 41943, new Class[]{H5PluginController.class}, Void.TYPE).isSupported) {
            return;
        }
        LiveBaseActivity activity = (LiveBaseActivity) controllerProvider.getActivity();
        // If no init-room data is cached for this lesson, the local signal reload is skipped and
        // setup goes straight to the dispatcher.
        TeachingInitroom curInitRoom = InitRoomCache.getInstance().getValue(courseId, lessonId);
        if (null != curInitRoom) {
            // Any exception in the nested config chain or in the reload, for example a null
            // styleConfigDTO, is printed and swallowed, so dispatcher and container setup below
            // still run.
            try {
                boolean isLocalSource = StyleConfigDTO.isSwitchOn(curInitRoom.studentTplConf.styleConfigDTO.signoLocalSource.type);
                // Reload only when the local-source switch is on and the manager holds no signals
                // yet, so signals already loaded are not read a second time.
                if (isLocalSource && !RecordSignalManager.getInstance().hasSignals()) {
                    // The live room id from StepInfoCache forms the file path together with the
                    // course and lesson ids.
                    long liveRoomId = StepInfoCache.getInstance().getValue(this.courseId, this.lessonId).getLiveRoomId();
                    String path = DownPathConfig.getFullRecordSignalFileAbsolutePath(courseId, lessonId, liveRoomId);
                    LcsLogger.log(TAG, "重新读取信令文件- " + path);
                    RecordSignalManager.getInstance().initBySync(courseId, lessonId, path);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Class and group ids come from RoomCache and the live room id from RoomData; roomId and
        // liveRoomId are both set to that same value.
        MvpMessageDispatherParameter param = new MvpMessageDispatherParameter();
        param.setClassId(RoomCache.get(courseId, lessonId).roomInfo.classId);
        param.setCourseId(courseId);
        param.setLessonId(lessonId);
        param.setGroupId(RoomCache.get(courseId,lessonId).roomInfo.groupInfos.groupId);
        param.setRoomId(RoomData.getLiveRoomId(courseId, lessonId));
        param.setLiveRoomId(RoomData.getLiveRoomId(courseId, lessonId));

        // init comes first so the getInstance call on the next line acts on the dispatcher built
        // from these parameters.
        MvpMessageDispather.init(param);
        MvpMessageDispather.getInstance().initH5MessageController(h5Controller);

        // 直播间容器初始化
        ContainerManager containerManager = ContainerManager.getInstance()
                .init(activity, courseId, lessonId, new ContainerBizInstanceI() {
                    @Override
                    public IContainerPresenter initBizContainer(ContainerManager manager,
                                                                int intContainerType, long courseId, long lessonId) {
                        // Each container type the manager asks for is built by
                        // ContainerPresenterFactory from the manager and the ids it passes in.
                        return ContainerPresenterFactory.getContainerPresenter(manager, intContainerType,
                                courseId, lessonId);
                    }
                });

        // The executor is reset with the same activity, container manager and lesson, and the
        // trigger singleton is then given both the executor and the manager.
        signalExecutor = new RecordRoomSignalExecutor().reset(activity, containerManager, courseId, lessonId);
        RecordSignalTrigger.getInstance().init(signalExecutor, containerManager);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 41944, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onResume(owner);
        // Re-checks the message connection each time the owner resumes, after the base class has
        // handled the event.
        MvpMessageDispather.getInstance().checkConnect();
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 41945, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the base class handles stop; messaging stays enabled until logout or destroy.
        super.onStop(owner);
    }

    @Override
    public void logout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41946, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Messages are disabled before the dispatcher singleton is released.
        MvpMessageDispather.getInstance().disableMsg();
        MvpMessageDispather.release();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 41947, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(owner);
        // Unlike logout, destroy disables messages but does not call MvpMessageDispather.release.
        MvpMessageDispather.getInstance().disableMsg();

        // signalExecutor is null when init returned early through a supported patch redirect.
        if (signalExecutor != null) {
            signalExecutor.release();
        }
        if (controller != null) {
            controller.removeListernr(key);
            // Cleared so a second onDestroy skips the listener removal.
            controller = null;
        }
        // The shared signal manager and trigger are released last, after the executor that init
        // handed to the trigger.
        RecordSignalManager.getInstance().release();
        RecordSignalTrigger.getInstance().release();
    }
}
