package com.baidu.homework.livecommon.cache.offline

/** Whether the room now entered plays from the offline cache of its lesson. */
class OfflineCacheManager private constructor() {
    var isOfflineLocal = false

    /** Forgets the last room's offline state before a room is entered. */
    fun clear() {
        isOfflineLocal = false
    }

    companion object {
        private val instance = OfflineCacheManager()

        fun getInstance(): OfflineCacheManager = instance
    }
}
