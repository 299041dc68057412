/*
 * Presenter contract: load the video list, optionally as a refresh, and delete given videos.
 */
package com.dradenor.yike.mvp.offline.downloaded.presenter

import com.baidu.homework.livecommon.util.playback.VideoInfo

interface IPresenter {
    fun loadList(refresh: Boolean = false)
    fun deleteItem(items: ArrayList<VideoInfo>)
}
