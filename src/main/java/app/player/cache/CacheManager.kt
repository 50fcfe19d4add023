/*
 * Declares a lifecycle-observing cache contract for sizing, loading, observing, deleting and
 * releasing files, with each file operation emitting the manager through an Observable.
 */
package app.player.cache

import androidx.lifecycle.LifecycleObserver
import io.reactivex.Observable

interface CacheManager : LifecycleObserver {
    fun size(): Int
    fun loadFile(path: String): Observable<CacheManager>
    fun observeFiles(): Observable<CacheManager>
    fun deleteFile(path: String): Observable<CacheManager>
    fun release()
}
