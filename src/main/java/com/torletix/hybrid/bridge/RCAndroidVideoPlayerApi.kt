/*
 * Lets page script start playback: the JSON argument is parsed into a VideoConfig and passed to
 * the media module's player with the held activity.
 */
package com.torletix.hybrid.bridge

import android.app.Activity
import android.webkit.JavascriptInterface
import app.player.playlist.VideoConfig
import app.log.Logger
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.torletix.exposed.mediaplay.IMediaApi

class RCAndroidVideoPlayerApi(private val activity: Activity) {
    @JavascriptInterface
    fun playVideoList(playListJsonArray: String) {
        // A parse failure is reported and yields null, so nothing is played.
        val videoList = try {
            Gson().fromJson(playListJsonArray, VideoConfig::class.java)
        } catch (e: Exception) {
            Logger.instance.reportException(e)
            null
        }

        videoList?.let {
            (ARouter.getInstance().build("/mediaplay/videoApi")
                .navigation() as IMediaApi).mediaPlayer.play(it, activity)
        }
    }
}
