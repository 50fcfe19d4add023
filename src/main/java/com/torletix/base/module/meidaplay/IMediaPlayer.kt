/*
 * Plays video from either a JSON string or a PlayInfo, each needing a Context.
 */
package com.torletix.base.module.meidaplay

import android.content.Context

interface IMediaPlayer {
    fun playVideo(context: Context, jsonStr: String)

    fun playVideo(context: Context, playInfo: PlayInfo)
}
