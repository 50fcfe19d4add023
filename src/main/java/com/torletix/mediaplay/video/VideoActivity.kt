/*
 * Hosts ExoVideoFragment in a single container, and after recreation it reuses the fragment the
 * manager already holds instead of adding another. The intent extras become the fragment's
 * arguments only when the fragment is new. Every fragment event is relayed to the public
 * playbackCallback property, and events are dropped while that property is null.
 */
package com.torletix.mediaplay.video

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.player.playlist.PlaylistView
import app.player.playlist.VideoInfo
import com.torletix.mediaplay.R
import com.blankj.utilcode.util.BarUtils
import me.jessyan.autosize.internal.CancelAdapt

class VideoActivity : AppCompatActivity(), CancelAdapt {

    var playbackCallback: PlaylistView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mediaplay_activity_video)
        BarUtils.transparentStatusBar(this)
        val params = intent.extras
        val existingFragment = supportFragmentManager
                .findFragmentById(R.id.mediaplay_video_fragment_id) as? ExoVideoFragment
        val videoFragment = existingFragment ?: ExoVideoFragment()
        videoFragment.retainInstance = true
        // An existing fragment keeps its earlier arguments.
        if (existingFragment == null) videoFragment.arguments = params
        // Set on every onCreate, so a retained fragment forwards to this activity's object and not
        // to the previous one's.
        videoFragment.setPlaybackCallback(object : PlaylistView{
            override fun onPrepare() {
                playbackCallback?.onPrepare()
            }

            override fun onComplete() {
                playbackCallback?.onComplete()
            }

            override fun showFragment(videoFragment: Fragment) {
                playbackCallback?.showFragment(videoFragment)
            }

            override fun onError(cause: Throwable) {
                playbackCallback?.onError(cause)
            }

            override fun onProgress(info: VideoInfo) {
                playbackCallback?.onProgress(info)
            }
        })
        // Adds the fragment only when none is found, so the container never gets a second copy.
        if (existingFragment == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.mediaplay_video_fragment_id, videoFragment)
                    .commitAllowingStateLoss()
        }

    }

}
