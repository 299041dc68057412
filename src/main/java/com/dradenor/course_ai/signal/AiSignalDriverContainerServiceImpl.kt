/*
 * Sets up signal handling for one course lesson when the component service is built, and tears it
 * down on release. Construction first loads a cached signal file into the directory manager if the
 * manager holds no signals yet. It then initialises the dispatcher from cached room info and sets
 * up the container manager with a presenter factory. Finally it hands a fresh room executor to
 * AiInteractManager, so AiInteractManager's dispatches reach an executor only after this object
 * has been built. release and logout undo the same pieces.
 */
package com.dradenor.course_ai.signal

import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.baidu.homework.livecommon.baseroom.aienterroom.data.RecordRoomData
import com.baidu.homework.livecommon.baseroom.aienterroom.data.cache.RecordDataCache
import com.baidu.homework.livecommon.baseroom.aienterroom.data.cache.AiRoomDataCache
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.baidu.homework.livecommon.baseroom.component.service.provider.ControllerProvider
import com.syronix.common.logger.Logger
import com.dradenor.course_ai.container.AiContainerPresenter
import com.dradenor.course_ai.signal.message.AiSignalDispatcher
import com.dradenor.course_ai.signal.message.SignalBuildParameter
import com.dradenor.course_ai.signal.message.dispatch.AiRoomSignalExecutor
import com.dradenor.yike.mvp.container.ContainerManager
import com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.AbsSignalExecutor
import com.dradenor.yike.mvp.container.signal.v2.service.ISignalDriverContainerComponentService
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig

class AiSignalDriverContainerServiceImpl(
    provider: ControllerProvider,
    val courseId: Long,
    val lessonId: Long
) : AbsComponentService(provider), ISignalDriverContainerComponentService {
    private var signalExecutor: AbsSignalExecutor? = null
    var log = Logger("AiSignalDriverComponentService", true)

    init {
        // 无信令时，加载缓存的信令文件
        try {
            // Loading is skipped when the directory already has signals; any failure here is only
            // printed, so the rest of the setup still runs without signals.
            if (AISignalDirectoryManager.INSTANCE.hasNoSignals()) {
                val liveAiRoomInfo = RecordDataCache.INSTANCE.getValueForce(
                    courseId,
                    lessonId
                ) as RecordRoomData?
                val periodId = liveAiRoomInfo?.getRecordOrder() ?: 0L
                val recordOrder = periodId
                //查询信令文件
                val signalPathFilePath =
                    DownPathConfig.getFullRecordSignalFileAbsolutePath(courseId, lessonId, recordOrder)
                AISignalDirectoryManager.INSTANCE.initBySync(
                    courseId,
                    lessonId,
                    recordOrder,
                    signalPathFilePath
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        //分发信令用的
        val info =
            AiRoomDataCache.INSTANCE.getRoomInfo(
                courseId,
                lessonId
            )
        // With no cached room info, the dispatcher is left uninitialised and only an error is
        // logged.
        if (info != null) {
            val roomInfoV2 = info.roomInfo
            val buildParameter =
                SignalBuildParameter(
                    roomInfoV2.courseId,
                    roomInfoV2.lessonId,
                    roomInfoV2.liveRoomId,
                    roomInfoV2.liveRoomId
                )
            AiSignalDispatcher.init(buildParameter)
        } else {
            log.e("init", "liveAiRoomInfo为null")
        }
        //初始化容器管理
        val activity = controllerProvider.getContext() as LiveBaseActivity
        val containerManager = ContainerManager.getInstance().init(
            activity, courseId, lessonId
        ) { containerManager, roomId, stuId, classId ->
            AiContainerPresenter(containerManager, roomId, stuId, classId)
        }
        // The executor is kept here so logout can release it, and it is shared with
        // AiInteractManager, whose dispatches are merged through it.
        signalExecutor = AiRoomSignalExecutor().reset(activity, containerManager, courseId, lessonId)
        AiInteractManager.setAbsSignalExecutor(signalExecutor)
    }

    override fun release() {
        super.release()
        log.d("release", "AiSignalDriverContainerServiceImpl release")
        logout()
    }

    /**
     * Tears down in order: executor, then directory, dispatcher and interact queue; release
     * reaches this only after the base class release.
     */
    override fun logout() {
        signalExecutor?.release()
        AISignalDirectoryManager.INSTANCE.release()
        AiSignalDispatcher.release()
        AiInteractManager.release()
    }
}
