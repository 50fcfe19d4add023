/*
 * Keeps one MediaPlayer and its asset file descriptor, and releases both when the observed
 * lifecycle reaches ON_PAUSE. viewOnPause calls release, which calls releasePlayer on the calling
 * thread.
 */
package com.torletix.mediaplay.audio

import android.content.res.AssetFileDescriptor
import android.media.MediaPlayer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import app.player.state.StateMarker

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class SimpleAudioMediaPlayer : StateMarker, LifecycleObserver {

    private var mediaPlayer: MediaPlayer? = null
    private var assetFd: AssetFileDescriptor? = null
    private var executor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * The null check makes repeat calls harmless: after the first call mediaPlayer is null, so
     * nothing is released or closed a second time.
     */
    private fun releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer!!.release()
            mediaPlayer = null
            assetFd?.close()
        }
    }

    fun release() {
        releasePlayer()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun viewOnPause() {
        release()
    }
}
