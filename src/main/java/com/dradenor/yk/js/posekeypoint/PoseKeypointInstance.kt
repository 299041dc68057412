/*
 * A process-wide singleton runs a pose keypoint view for a JS bridge caller and reports numeric
 * status codes back through the callback k. start first checks camera permission, memory and free
 * space. It then refuses to run while a view exists or an init is in progress, and shows the view.
 * Next it launches a main-thread coroutine that decrypts the model and awaits the SDK and body
 * init callbacks, recording progress in aiInitState and bodyInitState. release is reached from
 * stop and from the activity's onPause and onDestroy. It cancels that coroutine, resets both
 * states and frees the view, and it releases the SDK manager only outside a live room.
 */
package com.dradenor.yk.js.posekeypoint

import android.Manifest
import android.os.Build
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.baidu.homework.base.AppHolder
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.common.utils.StorageUtils
import com.baidu.homework.service.IJSDownloadService
import com.syronix.ai.AISDKStrategeManager
import com.syronix.ai.NewAiSdkInvoker
import com.syronix.service.provider.ServiceProvider
import com.dradenor.ai.download.ModelManager
import com.dradenor.yike.mvp.room.RecognitionBridgeInterface
import com.dradenor.yk.js.download.HttpFetch
import com.dradenor.yk.js.model.JSResponse
import com.dradenor.yk.js.posekeypoint.view.PoseKeypointView
import com.dradenor.yk.js.recognition.RecognitionMode
import com.dradenor.yk.js.recognition.ai.RecognitionAiHandler
import com.dradenor.yk.js.util.CheckPermissionUtils
import com.dradenor.yk.js.util.MemoryUtil
import com.dradenor.yk.js.util.YiKeJSLog
import java.io.File
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class PoseKeypointInstance private constructor() {

    companion object {

        private const val TAG = "PoseKeypointInstance"

        /**
         * Sent by updatePosition when there is no view or the view rejects the move.
         */
        private const val STATUS_NOT_RUNNING = 2006

        /**
         * Created once on first access, so every caller shares the mutable state below.
         */
        val instance: PoseKeypointInstance by lazy {
            PoseKeypointInstance()
        }
    }

    /**
     * Held weakly so the singleton does not keep the activity alive; release clears it.
     */
    private var contextRef: WeakReference<FragmentActivity?>? = null

    private var poseView: PoseKeypointView? = null
    /**
     * Scope of the current init coroutine. start cancels any previous scope before creating a new
     * one, and release cancels and drops it.
     */
    private var coroutineScope: CoroutineScope? = null

    // 0 = not initialized, 1 = initializing, 2 = initialized
    var aiInitState: Int = 0
    /**
     * True when the recognition bridge returned a live surface view; release reads it to skip
     * managerRelease.
     */
    private var isLiveRoomSession: Boolean = false

    /**
     * Uses the same 0/1/2 values as aiInitState, but for body module init. start skips each init
     * whose state is already 2.
     */
    var bodyInitState: Int = 0

    private val context: FragmentActivity?
        get() = contextRef?.get()

    /**
     * Runs on an uncaught failure in the init coroutine. It resets both states to 0 and frees the
     * view, so a later start passes the busy guard again.
     */
    private val coroutineHandler =
        CoroutineExceptionHandler { _, exception ->
            YiKeJSLog.logR.e(TAG, "关键点识别初始化协程异常: ${exception.message}")
            aiInitState = 0
            bodyInitState = 0
            poseView?.release()
            poseView = null
        }

    /**
     * Registered in start, so pausing or destroying the activity tears down the view and the init
     * coroutine.
     */
    private val observer = object : DefaultLifecycleObserver {
        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)
            release()
        }

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            release()
        }
    }

    fun start(
        activity: FragmentActivity,
        config: PoseKeypointConfig,
        k: HybridWebView.JsCallback?,
    ) {
        YiKeJSLog.logR.d(TAG, "收到关键点识别启动请求 state=$aiInitState/$bodyInitState")
        // Without camera permission it replies 3101 before any state is touched.
        if (!CheckPermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            k?.let { JSResponse.responseStatus(it, 3101) }
            return
        }
        if (!preCheck(activity, k)) {
            return
        }
        // Replies 2003 while a view is showing or either init is in state 1, so a second start
        // cannot overwrite shared state mid-init.
        if (poseView != null || aiInitState == 1 || bodyInitState == 1) {
            k?.let { JSResponse.responseStatus(it, 2003) }
            return
        }
        contextRef = WeakReference<FragmentActivity?>(activity)
        // Removing before adding keeps a single registration when the same activity calls start
        // again.
        activity.lifecycle.removeObserver(observer)
        activity.lifecycle.addObserver(observer)
        // A missing bridge, or a throwing getLiveSurfaceView, both become null. Null means this is
        // not a live room session.
        val recognitionBridge = runCatching {
            ServiceProvider.get(
                RecognitionBridgeInterface::class.java
            )
        }.getOrNull()
        val liveSurfaceView = runCatching { recognitionBridge?.getLiveSurfaceView(activity) }.getOrNull()
        isLiveRoomSession = liveSurfaceView != null
        val view = PoseKeypointView(
            activity,
            k,
            config,
            liveSurfaceView,
            recognitionBridge,
        )
        // If the view cannot be shown, it replies 2004 without storing the view.
        if (!view.show()) {
            k?.let { JSResponse.responseStatus(it, 2004) }
            return
        }
        poseView = view
        val needSdkInit = aiInitState != 2
        val needBodyInit = bodyInitState != 2
        // When both states are already 2, it skips the coroutine and reports success at once.
        if (!needSdkInit && !needBodyInit) {
            RecognitionAiHandler.initAi(RecognitionMode.POSTURE)
            view.notifyInitSuccess()
            k?.let { JSResponse.responseStatus(it, 0) }
            return
        }
        // The model is only resolved when SDK init is needed. A missing md5 or a missing directory
        // frees the view and replies 500.
        val modelResource = if (needSdkInit) resolveModelResource() else null
        if (needSdkInit && modelResource == null) {
            view.release()
            poseView = null
            k?.let { JSResponse.response(it, 500, "关键点识别相关资源不完整") }
            return
        }
        // States are set to 1 before launching, so concurrent start calls hit the 2003 guard.
        if (needSdkInit) aiInitState = 1
        if (needBodyInit) bodyInitState = 1
        coroutineScope?.cancel()
        // The coroutine runs on Main and only switches to IO for decryption inside decryptAndInit.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main + coroutineHandler)
        coroutineScope = scope
        // This launch handler replaces the scope's handler for this coroutine. It runs the shared
        // cleanup and then replies 2004.
        scope.launch(CoroutineExceptionHandler { ctx, e ->
            coroutineHandler.handleException(ctx, e)
            k?.let { JSResponse.responseStatus(it, 2004) }
        }) {
            // modelResource is non-null here, because the null case already returned when
            // needSdkInit was true.
            val sdkStatus = if (needSdkInit) decryptAndInit(modelResource!!).second else 0
            // After each suspension it stops without touching state or replying if release has
            // cancelled the scope.
            if (!isActive) return@launch
            if (sdkStatus != 0) {
                handleInitFailed(k, sdkStatus)
                return@launch
            }
            if (needBodyInit) {
                val bodyResult = awaitInitBodyResult()
                if (!isActive) return@launch
                if (bodyResult.second != 0) {
                    handleInitFailed(k, bodyResult.second)
                    return@launch
                }
                // bodyInitState is set before aiInitState, so both read 2 once the coroutine
                // finishes.
                bodyInitState = 2
            }
            aiInitState = 2
            RecognitionAiHandler.initAi(RecognitionMode.POSTURE)
            poseView?.notifyInitSuccess()
            k?.let { JSResponse.responseStatus(it, 0) }
            YiKeJSLog.logR.d(TAG, "关键点识别初始化完成 live=$isLiveRoomSession")
        }
    }

    fun stop(k: HybridWebView.JsCallback?) {
        YiKeJSLog.logR.d(TAG, "收到关键点识别停止请求")
        release()
        k?.let { JSResponse.responseStatus(it, 0) }
    }

    /**
     * It replies 0 only when the current view accepts the ratios, and 2006 otherwise.
     */
    fun updatePosition(xRatio: Float, yRatio: Float, k: HybridWebView.JsCallback?) {
        val view = poseView
        if (view?.updatePosition(xRatio, yRatio) == true) {
            k?.let { JSResponse.responseStatus(it, 0) }
        } else {
            k?.let { JSResponse.responseStatus(it, STATUS_NOT_RUNNING) }
        }
    }

    private fun release() {
        // The coroutine is cancelled first, so a pending init cannot write states or reply after
        // the reset below.
        coroutineScope?.cancel()
        coroutineScope = null
        aiInitState = 0
        bodyInitState = 0
        poseView?.release()
        poseView = null
        // The SDK manager release is skipped when start found a live surface view.
        if (!isLiveRoomSession) AISDKStrategeManager.managerRelease()
        context?.lifecycle?.removeObserver(observer)
        contextRef = null
        isLiveRoomSession = false
    }

    /**
     * Resets both states and frees the view, then replies 2004. contextRef and the observer stay
     * until release runs.
     */
    private fun handleInitFailed(k: HybridWebView.JsCallback?, status: Int) {
        YiKeJSLog.logR.e(TAG, "关键点识别初始化失败 status=$status")
        aiInitState = 0
        bodyInitState = 0
        poseView?.release()
        poseView = null
        k?.let { JSResponse.responseStatus(it, 2004) }
    }

    /**
     * Looks up the md5 for type "gesture" and maps it to a download path. It returns null if the
     * md5 is empty or the path does not exist.
     */
    private fun resolveModelResource(): ModelResource? {
        val md5 = HttpFetch.getInstance().getMd5ByType("gesture")
        if (TextUtils.isEmpty(md5)) {
            YiKeJSLog.logR.e(TAG, "关键点识别模型 md5 为空")
            return null
        }
        val path = ServiceProvider.get(IJSDownloadService::class.java).getDownloadPath(md5)
        if (!File(path).exists()) {
            YiKeJSLog.logR.e(TAG, "关键点识别模型目录不存在 md5=$md5 path=$path")
            return null
        }
        return ModelResource(md5 = md5, path = path)
    }

    data class ModelResource(val md5: String, val path: String)

    /**
     * Decrypts on IO, then awaits SDK init back on the caller's dispatcher and logs the elapsed
     * milliseconds. start only uses the status half of the pair.
     */
    private suspend fun decryptAndInit(resource: ModelResource): Pair<Boolean, Int> {
        withContext(Dispatchers.IO) {
            YiKeJSLog.logR.d(TAG, "关键点识别开始解密模型 md5=${resource.md5}")
            ModelManager.deDcryptFile(resource.path, resource.md5)
        }
        val time = System.currentTimeMillis()
        val result = awaitInitSdkResult()
        YiKeJSLog.logR.d(TAG, "关键点识别 initSdk result=$result cost=${System.currentTimeMillis() - time}")
        return result
    }

    private suspend fun awaitInitSdkResult(): Pair<Boolean, Int> {
        // An init status of 0 counts as already initialized, so the callback is skipped and (true,
        // 0) is returned.
        if (NewAiSdkInvoker.getInitStatus() == 0) return true to 0
        // The callback is bridged into a suspension. The cont.isActive guard ignores a callback
        // that arrives after cancellation or after an earlier resume.
        return suspendCancellableCoroutine { cont ->
            AISDKStrategeManager.initSdk(true, AISDKStrategeManager.InitedCallback { inited, status ->
                if (cont.isActive) cont.resume(inited to status)
            })
        }
    }

    private suspend fun awaitInitBodyResult(): Pair<Boolean, Int> {
        // start only calls this when bodyInitState is not 2, so the shortcut does not apply on
        // that path.
        if (bodyInitState == 2) return true to 0
        return suspendCancellableCoroutine { cont ->
            AISDKStrategeManager.initBody(AISDKStrategeManager.InitedCallback { inited, status ->
                if (cont.isActive) cont.resume(inited to status)
            })
        }
    }

    /**
     * Total memory below 3072, in MB per the log, replies 1000. Free space at or below 500 * 1024
     * * 1024 = 524288000 replies 1001. Both return false before any view is created.
     */
    private fun preCheck(activity: FragmentActivity, k: HybridWebView.JsCallback?): Boolean {
        val totalMem = MemoryUtil.getTotalMem(activity)
        val freeSpace = StorageUtils.getAvailableSize(AppHolder.getApplication().baseContext.getExternalFilesDir(null))
        YiKeJSLog.logR.d(
            TAG,
            "关键点识别预检查 totalMem=${totalMem}MB freeSpace=$freeSpace device=${Build.BRAND}/${Build.MODEL}"
        )
        if (totalMem < 3072) {
            k?.let { JSResponse.responseStatus(it, 1000) }
            return false
        }
        if (freeSpace <= 500 * 1024 * 1024) {
            k?.let { JSResponse.responseStatus(it, 1001) }
            return false
        }
        return true
    }
}
