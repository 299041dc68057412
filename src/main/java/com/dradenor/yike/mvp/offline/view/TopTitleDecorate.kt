package com.dradenor.yike.mvp.offline.view

/**
 * title装饰器
 *
 */
interface TopTitleDecorate {

    /**
     * 设置管理按钮点击状态
     *
     * @param isCanUse 当前是否可以删除(全选)
     */
    fun setRightBtn(isCanUse: Boolean = false)

    /**
     * 显示隐藏分割横线
     *
     * @param visible 是否显示
     */
    fun titleLineVisible(visible: Boolean)

    /**
     * 触发管理按钮点击事件
     */

    fun performManageClick()
}
