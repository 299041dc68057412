/*
 * Wires a live room's long-connection signals to its containers, all in the constructor. The
 * message dispatcher is set up for the lesson and given the H5 controller. ContainerManager is
 * then initialised with the presenter factory, and a recorded-room executor is reset on it.
 * Finally the dispatcher is started, and a listener converts each batch of texts into signals for
 * the executor. onResume re-checks the connection, and onDestroy stops messages and releases the
 * executor.
 */
package com.dradenor.yike.mvp.container.signal.v2.service;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentServiceV2;
import com.baidu.homework.livecommon.baseroom.component.service.provider.ControllerProvider;
import com.syronix.airclass.live.plugin.lcs.BaseLcsListener;
import com.syronix.plugin.H5PluginController;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.presenter.ContainerPresenterFactory;
import com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.AbsSignalExecutor;
import com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.RecordRoomSignalExecutor;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;
import com.dradenor.yike.mvp.message.MvpMessageDispather;
import com.dradenor.yike.mvp.message.service.SignalDriverOldComponentServiceImpl;
import com.dradenor.yike.mvp.video.StreamPlayerController;

import java.util.List;

/**
 * Signal driver of a live room with containers: the ordered channel's signals run, as they come,
 * against the room's containers.
 */
public class LivingRoomSignalDriverContainerComponentServiceImpl extends AbsComponentServiceV2 implements ISignalDriverContainerComponentService {
    private final AbsSignalExecutor signalExecutor;

    public LivingRoomSignalDriverContainerComponentServiceImpl(ControllerProvider serviceContext, StreamPlayerController controller,
                                                               H5PluginController h5Controller, long courseId, long lessonId) {
        super(serviceContext);
        Activity activity = serviceContext.getActivity();
        // Must run first: every getInstance() call below relies on this init.
        MvpMessageDispather.init(SignalDriverOldComponentServiceImpl.buildParameter(courseId, lessonId));
        MvpMessageDispather.getInstance().initH5MessageController(h5Controller);
        // The manager has to be initialised before the executor's reset, since reset asks it for
        // the presenter of each package type the lesson downloaded.
        ContainerManager manager = ContainerManager.getInstance().init(activity, courseId, lessonId,
                ContainerPresenterFactory::getContainerPresenter);
        signalExecutor = new RecordRoomSignalExecutor().reset(activity, manager, courseId, lessonId);
        // The listener goes on only after the executor is reset, so every batch it delivers finds
        // one ready.
        MvpMessageDispather.getInstance().getDispatcher().setStarted(true);
        MvpMessageDispather.getInstance().getDispatcher().addListener(new BaseLcsListener() {
            @Override
            public void onMessage(List msgList) {
                // Unreadable texts are dropped during conversion; once the executor is released,
                // its mergeMediaMessage returns without running anything.
                signalExecutor.mergeMediaMessage(SignalUtil.transferLcsMessage2MediaMessage(msgList));
            }
        });
    }

    @Override
    public void logout() {
        // Only the dispatcher is shut down here; the executor is left for onDestroy to release.
        MvpMessageDispather.getInstance().disableMsg();
        MvpMessageDispather.release();
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        MvpMessageDispather.getInstance().checkConnect();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        MvpMessageDispather.getInstance().disableMsg();
        // After this, the released executor has no manager, so late batches are ignored.
        signalExecutor.release();
    }
}
