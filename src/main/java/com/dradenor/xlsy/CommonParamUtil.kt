package com.dradenor.xlsy

import android.os.Build
import com.baidu.homework.base.SourceUtil

/** The query parameters every request of the app carries. */
object CommonParamUtil {
    fun getCommonParam(): HashMap<String, String> = hashMapOf(
        "os" to "android",
        "sdkVersion" to Build.VERSION.SDK_INT.toString(),
        "appSource" to SourceUtil.getSource()
    )
}
