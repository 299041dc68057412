package com.dradenor.yk.js.evaluate.model

/** A voice evaluation's scene and language, logged with its trace. */
data class ParamInfo(val scene: String, val languageType: Int)
