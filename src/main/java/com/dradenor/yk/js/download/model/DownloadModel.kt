package com.dradenor.yk.js.download.model

import com.baidu.homework.common.net.model.v1.common.InputBase

/** The JS SDK's download config: one entry per resource type (AI models and the like). */
class DownloadModel {
    var list: List<Item> = emptyList()

    class Item {
        var type: String = ""
        var md5: String = ""
        var url: String = ""
    }

    class Input private constructor() : InputBase() {
        init {
            __aClass = DownloadModel::class.java
            __url = "/yikejs/download/config"
            __method = 0
        }

        override fun getParams(): Map<String, Any> = emptyMap()

        override fun toString(): String = com.baidu.homework.base.HostConfig.getHost() + __url

        companion object {
            fun buildInput(): Input = Input()
        }
    }
}
