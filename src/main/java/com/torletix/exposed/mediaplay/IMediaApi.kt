/*
 * ARouter provider interface whose only member exposes a PlaylistLauncher instance.
 */
package com.torletix.exposed.mediaplay

import com.alibaba.android.arouter.facade.template.IProvider

import app.player.playlist.PlaylistLauncher

interface IMediaApi : IProvider {
    val mediaPlayer: PlaylistLauncher
}
