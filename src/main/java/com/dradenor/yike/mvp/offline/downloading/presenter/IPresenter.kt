package com.dradenor.yike.mvp.offline.downloading.presenter

import com.baidu.homework.livecommon.util.playback.VideoInfo

/**
 * 数据控制器
 *
 */
interface IPresenter {
    /**
     * 加载列表更新数据
     *
     * @param refresh 刷新
     */
    fun loadList(refresh: Boolean = false)

    /**
     * 删除条目
     *
     * @param items 删除列表
     */
    fun deleteItem(items: ArrayList<VideoInfo>)

    /**
     * 是否没有视频条目
     *
     * @return result
     */
    fun isDataEmpty(): Boolean
}
