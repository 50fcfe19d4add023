/*
 * Playback request made of a required item list plus a scene that defaults to 0.
 */
package com.torletix.base.module.meidaplay

data class PlayInfo(
    val scene: Int = 0,
    val playList: List<PlayItem>
)
