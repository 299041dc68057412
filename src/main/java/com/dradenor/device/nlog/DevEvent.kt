package com.dradenor.device.nlog

import android.text.TextUtils
import com.baidu.homework.common.stat.EventTracker
import com.baidu.homework.livecommon.util.ParamBuilder
import com.syronix.common.logger.Logger
import java.util.UUID

object DevEvent {
    var log = Logger("DevEvent", true)
    var trdMap: MutableMap<String, String> = mutableMapOf()
    /**
     * Replaces any earlier id for the key, so each call starts a new trace.
     */
    fun generateTrd(key: String = "devBle"): String {
        val trd = UUID.randomUUID().toString()
        trdMap[key] = trd
        return trd
    }

    fun getTrd(key: String = "devBle"): String {
        // Empty string when no id was generated or it was removed.
        return trdMap[key] ?: ""
    }
    fun removeTrd(key: String = "devBle") {
        trdMap.remove(key)
    }
    /**
     * The default key equals "devBle$type" for type 2.
     */
    fun updateTrd(trd: String, key: String = "devBle2") {
        trdMap[key] = trd
    }

    fun state(event: String?, vararg inputParam: String?) {
        // Without an event name nothing is logged or tracked.
        if (TextUtils.isEmpty(event)) {
            return
        }
        logStat(event, *inputParam)
        EventTracker.track(event, inputParam)
    }

    // Params are key/value pairs; a trailing key without value is skipped
    private fun logStat(event: String?, vararg param: String?) {
        val params = ParamBuilder()
        params.put("name", event)
        var i = 0
        // Example: ("code", "1", "scene") logs name and code=1, and "scene" is dropped.
        while (i < param.size) {
            if (i + 1 < param.size) {
                params.put(param[i], param[i + 1])
            }
            i += 2
        }
        log.e("DevEvent", params.build())
    }

}
