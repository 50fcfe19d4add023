/*
 * Declares playback callbacks for preparing, progress with a VideoInfo, completion and errors.
 */
package app.player.playlist

interface PlaylistCallback {
    fun onPrepare()
    fun onProgress(info: VideoInfo)
    fun onComplete()
    fun onError(throwable: Throwable)
}
