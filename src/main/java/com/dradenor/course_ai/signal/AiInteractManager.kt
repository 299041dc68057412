/*
 * Keeps a queue of signal messages for the interactive question being answered and passes the head
 * of that queue to the signal executor, one message at a time. Streamed signals, catalogue clicks
 * and key-frame clicks fill the queue. interactClosed drops finished entries by interact id.
 * doNextInteract then sends the new head, or, once the queue is empty, resumes the video and
 * unlocks questions. The executor comes from setAbsSignalExecutor, which the container service
 * calls when it is built, and every entry point shares the one mutable list.
 */
package com.dradenor.course_ai.signal

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.baidu.homework.activity.web.actions.audio.AudioPlayer
import com.baidu.homework.livecommon.LiveCommonHelper
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo
import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager
import com.syronix.common.logger.Logger
import com.dradenor.coding.unity.IUnityService
import com.dradenor.course_ai.container.InteractCloseHelper
import com.dradenor.course_ai.player.AiPlayerUtil
import com.dradenor.course_ai.player.interfacePlayer.IAIPlayService
import com.dradenor.course_ai.player.viewmodel.AiPlayerViewModel
import com.dradenor.course_ai.service.IRoomLoadingService
import com.dradenor.course_ai.service.menu.IAiMenuService
import com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.AbsSignalExecutor
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil
import com.dradenor.yike.mvp.video.message.MediaMessage
import kotlin.math.abs

object AiInteractManager {
    /**
     * Set only through setAbsSignalExecutor; while it is null, a dispatch still hides the menu and
     * updates loading status, but no message reaches an executor.
     */
    private var signalExecutor: AbsSignalExecutor? = null
    var log = Logger("AiInteractManager", true)
    /**
     * Bound to the main looper, so the menu and loading updates in dispatchMediaMessage run on the
     * UI thread whichever thread dispatched.
     */
    private val handler = Handler(Looper.getMainLooper())

    // 当前在做答的信号数据
    private val aiMessageList = mutableListOf<MediaMessage>()

    /**
     * 设置消息执行器
     */
    @JvmStatic
    fun setAbsSignalExecutor(absSignalExecutor: AbsSignalExecutor?) {
        signalExecutor = absSignalExecutor
    }

    /**
     * 收到试题相关信号消息，运行态
     * */
    @JvmStatic
    fun acceptSignalDispense(messages: List<MediaMessage>) {
        // A new batch is taken only when idle; while any question is queued, the whole incoming
        // batch is dropped rather than appended. The batch must be non-empty, since first() throws
        // on an empty list.
        if (aiMessageList.isEmpty()) {
            log.i("acceptSignalDispense", "流媒体过来的信令 size:${messages.size}")
            aiMessageList.addAll(messages)
            dispatchMediaMessage(aiMessageList.first())
        } else {
            log.i("acceptSignalDispense", "当前正在做题抛弃新的信令数据")
        }
    }

    /**
     * 重新加载信令，加载失败时重新发送当前的信令数据
     * */
    @JvmStatic
    fun reloadSignal() {
        // Sends the head again without removing it, so the same question is retried.
        if (aiMessageList.isNotEmpty()) {
            log.i("reloadSignal", "加载失败，重新发送信令数据")
            dispatchMediaMessage(aiMessageList.first())
        }
    }

    /**
     * 作答完成
     * */
    @JvmStatic
    fun interactClosed(interactId: Long) {
        //作答完成，删除本地缓存的数据
        val iterator = aiMessageList.iterator()
        // Removes every entry with the given interact id, not just the head, so all messages of
        // one question leave together; an id that matches nothing leaves the list unchanged.
        while (iterator.hasNext()) {
            val item = iterator.next()
            val interactId1 = SignalUtil.getInteractId(item)
            if (interactId1 == interactId) {
                iterator.remove()
            }
        }
        log.i("interactClosed", "作答完成，aiMessageList中移除互动题：$interactId ,aiMessageList size:${aiMessageList.size}")
    }

    /**
     * 做题完成，判断是否继续下一道题，或者是重新播放视频
     * */
    @JvmStatic
    fun doNextInteract() {
        // Relies on interactClosed having removed the finished question first; otherwise the head
        // is still the old question and it is dispatched again.
        if (aiMessageList.isNotEmpty()) {
            log.i("doNextInteract", "题组未做完，发送下一道题的信令")
            val next = aiMessageList.first()
            // 刷新目录
            AISignalDirectoryManager.INSTANCE.lightCatalogueList(0L, SignalUtil.getInteractId(next))
            dispatchMediaMessage(next)
        } else {
            // 题组作答完成，重新播放视频
            // 判断此时播放器的是否已经播放完成了
            log.i("doNextInteract", "互动题全部答完，重新播放视频")
            val playerService: IAIPlayService = AiPlayerUtil.getAiPlayerService()
            val duration = playerService.durationOfMillionSecond
            val currentPosition = playerService.currentPosition
            // Resumes only when the position is not exactly at the end: duration 60000 with
            // position 60000 leaves the player stopped, while position 59000 resumes it.
            if (duration != currentPosition) {
                playerService.resume()
            }
            // 作答完成，重新设置unlock
            var activity = LiveCommonHelper.getCurrentActivity() as FragmentActivity
            // The unlock is set for every finished group, whether or not playback resumed.
            AiPlayerViewModel.get(activity).interactQuestionUnLock.value = true
        }
    }

    /**
     * 目录点击
     * */
    @JvmStatic
    fun catalogClick(item: LiveAiRoomInfo.VideoDirectoryItem) {
        log.i("catalogClick", "目录点击：$item ,anchorType类型(1:关键帧，2：互动题)")
        // Old questions are discarded first, and the running audio, question and Unity view are
        // closed before the catalogue is lit and new messages are loaded.
        aiMessageList.clear()
        // 关闭音频
        AudioPlayer.getInstance().closeAll(null)
        // 关闭题目
        InteractCloseHelper.forceFinishInteract()
        // 强制关闭unity
        val unityService = ComponentServiceManager.getInstance().getService(IUnityService::class.java)
        unityService?.closeUnity()
        //目录点击，点亮目录
        AISignalDirectoryManager.INSTANCE.lightCatalogueList(item.startTime, item.interactId)
        AISignalDirectoryManager.INSTANCE.lightCatalogueList(item.startTime, item.interactId)

        // Only interact-type entries refill the queue, from the directory lookup by start time and
        // interact id; an empty result leaves the manager idle.
        if (item.anchorType == LiveAiRoomInfo.VideoDirectoryItem.INTERACT_TYPE) {
            // 更新本地缓存的互动题数据
            val msgList = AISignalDirectoryManager.INSTANCE.findOutInteractList(item.startTime, item.interactId)
            aiMessageList.addAll(msgList)
            log.i("catalogClick", "目录点击互动题 添加完新数据 aiMessageList size：${aiMessageList.size}")
            if (aiMessageList.isNotEmpty()) {
                log.i("catalogClick", "目录点击互动题并发题：$item")
                dispatchMediaMessage(aiMessageList.first())
            }
        }

        val seekToTime = item.startTime
        var aiPlayService = ComponentServiceManager.getInstance().getService(IAIPlayService::class.java)
        // The question flag is cleared only for anchorType 1; seeking happens for every entry type
        // whenever the player service exists.
        if (item.anchorType == 1 && aiPlayService != null) {
            aiPlayService.updateQuestionFlag(false)
        }
        // seekTo
        if (aiPlayService != null) {
            aiPlayService.seekTo(seekToTime)
        }
        // 最后一个互动且跳转位置在播放末尾附近时，关闭音频
        val isLastInteractMsg = AiPlayerUtil.isLastInteract(seekToTime)
        // Mutes when the target is the last interact and lies within 100 of the duration: seeking
        // to 59950 with a duration of 60000 gives a gap of 50, so audio is muted.
        if (isLastInteractMsg && aiPlayService != null && abs(seekToTime - aiPlayService.durationOfMillionSecond) <= 100) {
            aiPlayService.muteAudio(true)
        }
    }

    /**
     * 是否正在做题
     * */
    @JvmStatic
    fun isAnswering() = aiMessageList.isNotEmpty()

    /**
     * 当前正在做答的信号 MediaMessage
     * */
    fun currAnsweringMsg() : MediaMessage{
        // The head, the question on screen. Throws NoSuchElementException when the list is empty;
        // check isAnswering first.
        return aiMessageList.first()
    }

    /**
     * 当前做答的是否为多条信令的题组
     * */
    fun isCurrAnswerArray() = aiMessageList.size>1


    /**
     * 关键帧点击
     * */
    @JvmStatic
    fun anchorClick(startTime: Long) {
        // 强制关闭所有的互动题
        // 如果此时有互动题，需要关闭，然后重新上场最新的互动题
        InteractCloseHelper.forceFinishInteract()
        // 查找当前时间点的互动题
        val msgList = AISignalDirectoryManager.INSTANCE.aiInteractFind(startTime)
        // The running question is closed before the queue is cleared, and the queue is refilled
        // only with what the directory finds at startTime; if nothing is found, it stays empty.
        log.i("anchorClick", "playTime:$startTime , msgList size:${msgList.size}")
        //清空当前在做的题
        aiMessageList.clear()
        if (msgList.isNotEmpty()) {
            aiMessageList.addAll(msgList)
            dispatchMediaMessage(aiMessageList.first())
        }
    }

    /**
     * 关闭题目
     * */
    @JvmStatic
    fun clearInteract(){
        // 关闭当前的互动题
        InteractCloseHelper.forceFinishInteract()
        // Unlike catalogClick, this leaves audio, Unity and the player untouched.
        aiMessageList.clear()
    }

    private fun dispatchMediaMessage(message: MediaMessage) {
        log.i("dispatchMediaMessage", "发送信令数据,packageId:${message.packageId} ,sig_no: ${message.sig_no}")
        // Merging happens on the caller's thread; only the menu and loading-status calls are
        // posted to the main thread.
        signalExecutor?.mergeMediaMessage(message)
        handler.post {
            // 主线程中隐藏菜单并更新加载状态
            ComponentServiceManager.getInstance()?.getService(IAiMenuService::class.java)?.showMenu(false)
            ComponentServiceManager.getInstance()?.getService(IRoomLoadingService::class.java)?.showStatus(1, 1)
        }
    }

    fun release() {
        // Only the queue is cleared; the executor reference stays until setAbsSignalExecutor
        // replaces it.
        log.i("release", "aiMessageList clear")
        aiMessageList.clear()
    }
}
