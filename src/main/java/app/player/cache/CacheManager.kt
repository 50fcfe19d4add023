package app.player.cache

import androidx.lifecycle.LifecycleObserver
import i.a.m_2

/**
 * Also a LifecycleObserver, so an instance can be registered with a Lifecycle.
 */
interface CacheManager : LifecycleObserver {
    fun size(): Int
    fun loadFile(path: String): m_2<CacheManager>
    fun observeFiles(): m_2<CacheManager>
    fun deleteFile(path: String): m_2<CacheManager>
    fun release()
}
