package com.syronix.airclass.deviceconfig.ble.model

import com.google.gson.Gson

/** The JSON answers the Flutter side gets: {"code": n} or {"code": 0, "data": ...}. */
class FlutterResponse(val code: Int, val data: Any?) {

    companion object {
        private val gson = Gson()

        fun fromCode(code: Int): String = gson.toJson(FlutterResponse(code, null))

        fun fromData(data: Any?): String = gson.toJson(FlutterResponse(0, data))
    }
}
