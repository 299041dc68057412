package com.dradenor.yk.js.nlog

import android.text.TextUtils
import com.baidu.homework.common.d.NlogStat
import com.baidu.homework.livecommon.m.LogLineBuilder
import com.dradenor.yk.js.util.YiKeJSLog
import java.util.UUID

/**
 * nlog 统一处理类，状态提交了建议通过此类提交
 */
object JSEvent {

    const val PARAM_KEY_TRD = "trd"
    const val PARAM_KEY_CODE = "code"
    const val PARAM_KEY_SHOW_RECORD = "showRecord"
    const val PARAM_KEY_MODE = "mode"
    const val PARAM_KEY_MANUAL = "manual"
    const val PARAM_KEY_SCENE = "scene"
    const val PARAM_KEY_LANGUAGE_TYPE = "languageType"
    const val PARAM_TRD_KEY_CMD = "cmd"
    const val PARAM_TRD_KEY_GESTURE = "gesture"

    var trdMap: MutableMap<String, String> = mutableMapOf()

    /**
     * 生成并获取trd(全局唯一的traceId)
     * @param key key值
     */
    fun generateTrd(key: String = PARAM_TRD_KEY_CMD): String {
        // The new id is stored before being returned, overwriting the previous one for the same
        // key.
        return UUID.randomUUID().toString().apply { trdMap[key] = this }
    }

    /**
     * 获取trd
     * @param key key值
     */
    fun getTrd(key: String = PARAM_TRD_KEY_CMD): String {
        return trdMap[key] ?: ""
    }

    /**
     * 删除对应的key值
     * @param key
     */
    fun removeTrd(key: String = PARAM_TRD_KEY_CMD) {
        trdMap.remove(key)
    }

    /**
     * @param name 状态名称
     * @param inputParam 参数
     */
    fun state(name: String?, vararg inputParam: String) {
        // Null or empty names send nothing, neither the log line nor the NlogStat.track call.
        if (TextUtils.isEmpty(name)) {
            return
        }
        logStat(name, *inputParam)
        NlogStat.track(name, *inputParam)
    }

    private fun logStat(name: String?, vararg params: String) {
        val builder = LogLineBuilder()
        builder.add("name", name)
        // Params are flat key/value pairs, e.g. ("trd", id, "code", "0"); a trailing unpaired key
        // is left out of the log line but still passed to NlogStat.track.
        for (i in params.indices step 2) {
            if (i + 1 < params.size) {
                builder.add(params[i], params[i + 1])
            }
        }
        YiKeJSLog.l.e("JSEvent", builder.build())
    }

}
