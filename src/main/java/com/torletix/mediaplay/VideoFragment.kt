/*
 * Plays a video inside a fragment. Once the view exists, the player view and the PlayInfo stored
 * as this fragment class's arguments go to a SimpleVideoPlayer. That player is added as a
 * lifecycle observer, so it follows the fragment's lifecycle events.
 */
package com.torletix.mediaplay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.blankj.utilcode.util.ToastUtils
import com.google.android.exoplayer2.ui.PlayerView
import com.torletix.base.module.meidaplay.PlayInfo
import com.torletix.base.view.SimpleStatefulFragment
import com.torletix.base.view.SimpleStatefulView1

class VideoFragment : SimpleStatefulFragment() {

    override fun onCreateView0(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): SimpleStatefulView1 {
        // The cast requires fragment_video's root element to be a SimpleStatefulView1; any other
        // root throws here.
        return inflater.inflate(R.layout.fragment_video, container, false) as SimpleStatefulView1
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val playerView = view.findViewById<PlayerView>(R.id.fragment_video_player)
        // The cast throws unless the arguments stored for this fragment class are a PlayInfo.
        val info = getArgsViewModel().getArgs(this.javaClass) as PlayInfo
        lifecycle.addObserver(SimpleVideoPlayer(playerView, info))
    }

    /**
     * 显示消息
     *
     * @param msg 消息
     */
    override fun showMessage(msg: String) {
        ToastUtils.showShort(msg)
    }
}
