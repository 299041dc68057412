package com.dradenor.yk.js.util

import com.syronix.common.logger.Logger

/** The JS SDK's loggers: general, recognition, download and the test pages. */
object YiKeJSLog {
    val l = Logger("YiKeJS", true)
    val logR = Logger("YiKeJS-Recognition", true)
    val logDown = Logger("YiKeJS-Download", true)
    val logF = Logger("YiKeJS-Test", true)
}
