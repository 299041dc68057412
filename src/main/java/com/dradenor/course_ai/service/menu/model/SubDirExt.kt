package com.dradenor.course_ai.service.menu.model

/**
 * 二级目录扩展信息，区分题组的最后一个小题的扩展信息
 * */
data class SubDirExt(
    val onlySecondDir: Boolean = false, // 是否是只有2级目录
    val isLast: Boolean = false,        // 小题是否是所在大题的最后一个
    val completeStatus: Int = 2         // 二级目录的整体做答状态
) {
}
