/*
 * Plays one audio source at a time through a single MediaPlayer and exposes loading and playback
 * as RxJava Observables. loadFile and deleteFile both go through loadPage. In mode 0 the path is
 * used as given, or is first passed to NetCache.fetchFile when it starts with http. In mode 1 the
 * path is opened as an app asset. PlayerPreparer builds the player and prepares it synchronously
 * on the single-thread executor, which release and observeFiles also use, so these steps queue in
 * order. observeFiles needs a successful load first; otherwise it completes at once.
 */
package com.torletix.mediaplay.legacy

import android.content.res.AssetFileDescriptor
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.torletix.mediaplay.MediaPlayApp

import app.log.Logger
import app.player.cache.CacheManager

import h.net.cache.NetCache

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Holds at most one MediaPlayer. prepared is true only between a successful prepare() and the next
 * release or player error.
 */
class LifeCycleAwareMediaPlayerV2 : CacheManager {
    private var mediaPlayer: MediaPlayer? = null

    private var prepared: Boolean = false
    private var assetFd: AssetFileDescriptor? = null
    /**
     * An empty value means nothing has been loaded yet, so the first load is never treated as a
     * source switch.
     */
    private var mediaPath:String="";
    /**
     * The one thread on which preparation, playback start and release run one after another.
     */
    private var executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val tag = "LifeCycleAwareMediaPlayerV2"
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {

        release()
    }

    /**
     * Queued rather than run inline, so a release requested during a prepare waits until that
     * prepare finishes.
     */
    override fun release() {
        executor.execute {
            releasePlayer()
        }
    }

    /**
     * Goes through loadPage with mode 1, so fileName is loaded as an app asset via openFd.
     */
    override fun deleteFile(fileName: String): Observable<CacheManager> {
        return loadPage(fileName, 1)
    }


    /**
     * Resetting prepared makes observeFiles and size treat the player as gone.
     */
    private fun releasePlayer(){
        if(mediaPlayer!=null){
            mediaPlayer!!.release()
            mediaPlayer=null
            prepared=false
            assetFd?.close()
        }
    }
    /**
     * 播放已准备好的音频，播放完成时发出当前播放器
     */
    override fun observeFiles(): Observable<CacheManager> {
        // Emission comes from the completion listener, so subscribers get the item only once
        // playback reaches the end.
        return Observable.create<CacheManager> { emitter: ObservableEmitter<CacheManager> ->
            if (prepared) {
                mediaPlayer!!.setOnCompletionListener {
                    emitter.onNext(this@LifeCycleAwareMediaPlayerV2)
                    emitter.onComplete()
                }
                mediaPlayer!!.start()
            } else {
                 Logger.log(tag, "警告！ 准备播放音频前发现音频已经被释放了 meidaPath = "+mediaPath);
                // Nothing to play: the stream still ends, as after a player error.
                emitter.onNext(this@LifeCycleAwareMediaPlayerV2)
                emitter.onComplete()
            }
        }.subscribeOn(Schedulers.from(executor))
    }

    /**
     * Returns the duration in milliseconds of a prepared player, or 0 when there is no prepared
     * player or getting the duration throws.
     */
    override fun size(): Int {
        try{
            return if(mediaPlayer!=null && prepared) {
                mediaPlayer!!.duration
            } else {
                0
            }
        }catch (e:Exception){
            return 0
        }


    }

    /**
     * 加载本地路径或网络地址的音频
     */
    override fun loadFile(
        path: String
    ): Observable<CacheManager> {
        return loadPage(path, 0)
    }

    fun loadPage(
        path: String,
        mode: Int
    ): Observable<CacheManager> {
        // The seed value 0 is ignored. It only starts the chain: PathResolver yields a local path
        // and SourceLoader prepares the player from it.
        return Observable.just(0).flatMap(PathResolver(mode, path)).flatMap(SourceLoader(this, mode))
    }

    /**
     * 加载远程资源
     */
    class PathResolver(private val mode: Int,private val path:String) : Function<Int, Observable<String>> {
        /**
         * A mode 0 path starting with http goes through NetCache.fetchFile. A mode 0 path such as
         * a.mp3, or any mode 1 path, is emitted unchanged.
         */
        override fun apply(value: Int): Observable<String> {
            return if(mode==0){
                if(path.startsWith("http")){
                    NetCache.fetchFile(MediaPlayApp.app, path,0)
                }else{
                    Observable.just(path)
                }
            }else{
                Observable.just(path)
            }
        }

    }

    class SourceLoader(private val owner:LifeCycleAwareMediaPlayerV2,val mode: Int):Function<String, Observable<CacheManager>>{
        override fun apply(localPath: String): Observable<CacheManager> {
            // Subscribing on the owner's executor keeps the blocking prepare off the caller's
            // thread.
            return Observable.create(PlayerPreparer(this,localPath)).subscribeOn(Schedulers.from(owner.executor))
        }

        class PlayerPreparer(private val loader:SourceLoader,private val localPath:String):ObservableOnSubscribe<CacheManager>{
            override fun subscribe(emitter: ObservableEmitter<CacheManager>) {
                val owner = loader.owner;
                // A different previous path drops the old player, so prepared becomes false and a
                // new player is built below. The same path reuses the prepared player.
                if( owner.mediaPath.isNotEmpty() && owner.mediaPath!=localPath){
                    Logger.log(owner.tag,"切换播放源 : "+owner.mediaPath+" -> "+localPath)
                    owner.releasePlayer()
                }
                owner.mediaPath =  localPath
                if (owner.prepared) {
                    emitter.onNext(owner)
                    emitter.onComplete()
                } else {
                    // Releases any leftover player, such as one left unprepared after an error,
                    // before creating a new one.
                    owner.releasePlayer()
                    owner.prepared = false
                    owner.mediaPlayer= MediaPlayer()
                    owner.mediaPlayer!!.reset()
                    // API 24 and above get audio attributes; older versions fall back to the music
                    // stream type.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        owner.mediaPlayer!!.setAudioAttributes(
                            AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_MEDIA)
                                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                .build()
                        )
                    } else {
                        owner.mediaPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)

                    }

                    // In mode 0 the path goes straight to setDataSource. Otherwise the asset is
                    // read through the descriptor's offset and length inside the package file.
                    if(loader.mode==0){
                        owner.mediaPlayer!!.setDataSource(owner.mediaPath)
                    }else{
                        owner.assetFd = MediaPlayApp.app.assets.openFd(owner.mediaPath)
                        val fd = owner.assetFd!!
                        owner.mediaPlayer!!.setDataSource(
                            fd.fileDescriptor,
                            fd.startOffset,
                            fd.length
                        )
                    }

                    // The listener logs, reports, clears prepared and ends this emitter.
                    owner.mediaPlayer!!.setOnErrorListener(ErrorListener(this,emitter))
                    // If setDataSource or prepare throws, prepared stays false and
                    // Observable.create ends the stream with that error.
                    owner.mediaPlayer!!.prepare()
                    owner.prepared = true
                    emitter.onNext(owner)
                    emitter.onComplete()
                }

            }
            class ErrorListener(private val preparer:PlayerPreparer,private val emitter: ObservableEmitter<CacheManager>):MediaPlayer.OnErrorListener{
                /**
                 * The report carries what, extra and path. Clearing prepared makes observeFiles
                 * complete without playing until the next load. Returning false also lets
                 * MediaPlayer call the completion listener.
                 */
                override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
                    val message = "播放音频出现错误 -> what = $what extra = $extra meidaPath = ${preparer.localPath}"
                    Logger.log(preparer.loader.owner.tag,message);
                    val params =  HashMap<String,String>()
                    params["what"]=what.toString()
                    params["extra"]=extra.toString()
                    params["path"]=preparer.localPath

                    Logger.instance.reportException(IllegalStateException("播放音频出现错误"), params)
                    preparer.loader.owner.prepared = false
                    emitter.onNext(preparer.loader.owner)
                    emitter.onComplete()
                    return false
                }

            }
        }

    }
}
