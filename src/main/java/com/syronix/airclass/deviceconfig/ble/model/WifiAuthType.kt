package com.syronix.airclass.deviceconfig.ble.model

/**
 * Whether a network the board found asks for a password; the board names an open one "OPEN".
 */
enum class WifiAuthType {
    OPEN, ENCRYPTED;

    companion object {
        fun fromAuth(auth: String?): WifiAuthType = if (auth == "OPEN") OPEN else ENCRYPTED
    }
}
