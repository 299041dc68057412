package com.syronix.airclass.deviceconfig

/**
 * Texts the bind wizard's steps show when they cannot go on.
 */
class DeviceMessages {
    companion object {
        /** A step whose host has gone cannot move on: the user is told to leave and try again. */
        val errorTip: String
            get() = "页面失效，请退出重试"
    }
}
