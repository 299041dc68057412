package com.dradenor.yike.mvp.container.signal.v2.core.dispatcher;

import android.app.Activity;

import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.data.RoomDownInfoConverter;
import com.dradenor.yike.mvp.video.message.MediaMessage;

/**
 * Runs a recorded room's signals: each goes to the containers that show. Reset for a lesson, it
 * has the manager make the presenter (and so the container) of each package type that the
 * lesson's downloads hold.
 */
public class RecordRoomSignalExecutor extends AbsSignalExecutor {
    @Override
    public AbsSignalExecutor reset(Activity activity, ContainerManager containerManager, long courseId, long lessonId) {
        super.reset(activity, containerManager, courseId, lessonId);
        RoomDownInfoList downloads = RoomDownInfoConverter.createPreloadData(courseId, lessonId);
        if (downloads != null) {
            for (RoomDownInfoList.RoomDownInfo file : downloads.downInfoList) {
                for (RoomDownInfoList.SourceInfo source : file.sourceList) {
                    containerManager.getContainerPresenter(source.sourceType);
                }
            }
        }
        return this;
    }

    @Override
    protected void execute(MediaMessage message) {
        if (!containerManager.dispatch(message)) {
            RecoverLog.d("RecordRoomSignalExecutor", "no container took sig_no " + message.sig_no);
        }
    }
}
