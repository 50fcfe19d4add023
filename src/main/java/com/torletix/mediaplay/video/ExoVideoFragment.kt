/*
 * Plays a list of videos with ExoPlayer inside a fragment, which the rest of the player reaches
 * through FragmentProvider and which reports back through a PlaylistView callback. onCreate reads
 * the VideoConfig and drops items without a path. onViewCreated binds the views and the playlist
 * dialog. Each onResume builds a fresh player from the list, and each onPause saves the position
 * and window and then releases it. The player listener, the dialog selection and the save/restore
 * path all share windowIndex, so the title, the dialog highlight and the resumed item stay on the
 * same entry.
 */
package com.torletix.mediaplay.video

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.torletix.mediaplay.R
import com.torletix.mediaplay.exception.MediaPlayErrorException
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import io.reactivex.functions.Consumer
import app.player.playlist.FragmentProvider
import app.player.playlist.PlaylistView
import app.player.playlist.VideoConfig
import app.player.playlist.VideoInfo
import app.player.playlist.VideoItem2
import app.router.LaunchParams
import mediaplay.video.VideoPlayListDialog

class ExoVideoFragment : Fragment(), app.player.playlist.FragmentProvider {

    private var bufferingProgress: ProgressBar? = null
    /**
     * Receives prepare, progress, completion, error and showFragment events; it must be set
     * through setPlaybackCallback before onResume for showFragment to reach it.
     */
    private var playbackCallback: PlaylistView? = null
    private var titleView: TextView? = null
    private var videoConfig: VideoConfig? = null

    private var player: SimpleExoPlayer? = null

    private var playerView: PlayerView? = null

    /**
     * Position inside the current window in milliseconds, written in savePlaybackState and applied
     * by the seek at the end of initializePlayer; it starts at 0.
     */
    private var playbackPosition: Long = 0

    /**
     * Index into the filtered playList and into the player's windows alike; the listener, the
     * dialog selection and savePlaybackState update it.
     */
    private var windowIndex: Int = 0

    private var playItemDialog: VideoPlayListDialog? = null

    private var backButton: View? = null

    private var showItemButton: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Items without a path are left out here, so the player's windows, the titles and the
        // dialog all index the same list.
        videoConfig = LaunchParams.parseFromFragment(this, VideoConfig::class.java)?.let {
            it.copy(playList = it.playList?.filter { item -> !item.path.isNullOrEmpty() } ?: emptyList())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mediaplay_fragment_playback_video, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Below SDK 24 the view is paused here and resumed in onResume; from 24 on, onStart and onStop
     * do it instead.
     */
    override fun onPause() {
        super.onPause()
        if (Util.SDK_INT <= 23) {
            playerView?.onPause()
        }

        // Releases the player, so every onResume must build a new one through initializePlayer.
        savePlaybackState()
    }

    override fun onResume() {
        super.onResume()
        playbackCallback?.showFragment(this)
        if (Util.SDK_INT <= 23) {
            playerView?.onResume()
        }
        initializePlayer()
    }

    override fun onStart() {
        super.onStart()
        if (Util.SDK_INT > 23) {
            playerView?.onResume()
        }
    }

    override fun onStop() {
        super.onStop()
        if (Util.SDK_INT > 23) {
            playerView?.onPause()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hides the navigation bar after 500 ms rather than right away; the dialog's dismiss
        // listener repeats this.
        view.postDelayed({
            activity?.let {
                BarUtils.setNavBarVisibility(it, false)
            }
        }, 500)
        playerView = view.findViewById<PlayerView>(R.id.fragment_playback_video_player_view)
        backButton = view.findViewById(R.id.video_view_playback_controller_back)
        backButton?.setOnClickListener{
            requireActivity()?.finish()
        }
        bufferingProgress = view.findViewById(R.id.exo_buffering)
        showItemButton = view.findViewById(R.id.media_play_show_item)
        val videoConfig = videoConfig
        // Without a config, the error goes to the callback and the title and playlist button are
        // never wired.
        if (videoConfig == null) {
            playbackCallback?.onError(MediaPlayErrorException("解析videoConfig出错，或者没有配置VideoConfig"))
            return;
        }

        titleView = view.findViewById(R.id.exo_title)
        titleView?.text = videoConfig?.playList?.getOrNull(0)?.title

        //如果大于1个视频
        if((videoConfig?.playList?.size ?: 0) > 1){
            showItemButton?.visibility = View.VISIBLE
            showItemButton?.setOnClickListener {
                context?.let {
                    // A new dialog is made on each click and opens on the current windowIndex.
                    playItemDialog = VideoPlayListDialog(windowIndex, videoConfig?.playList?.toMutableList() ?: arrayListOf(), it, R.style.MediaPlayItemDialog)
                    playItemDialog!!.setOnDismissListener {
                        view.postDelayed({
                            activity?.let {
                                BarUtils.setNavBarVisibility(it, false)
                            }
                        }, 500)
                    }
                    playItemDialog!!.observeSelection()
                            .subscribe(Consumer{ pair ->
                                windowIndex = pair.first
                                titleView?.text = pair.second.title
                                // C.TIME_UNSET makes the player start the chosen window at its
                                // default position rather than keep the old offset.
                                player?.seekTo(windowIndex, C.TIME_UNSET);
                                playItemDialog!!.dismiss()
                            })
                    playItemDialog!!.show()
                }
            }
        }
    }


    fun initializePlayer() {
        // The player is created and attached before the empty-list check, so savePlaybackState in
        // onPause still has a player to read and release.
        player = SimpleExoPlayer.Builder(requireContext()).build()
        playerView?.setPlayer(player)
        if (videoConfig?.playList == null || videoConfig?.playList.isNullOrEmpty()) {
            ToastUtils.showShort("没有可以播放的视频")
            return
        }
        // This is the MediaSource representing the media to be played.
        val mediaSource = buildMediaSource(requireContext(), videoConfig?.playList!!)
        player?.addListener(object : Player.Listener {
            override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
            }

            override fun onPlayerError(error: PlaybackException) {
                playbackCallback?.onError(MediaPlayErrorException(error.message ?: error.toString()))
            }

            override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
            }

            override fun onTracksChanged(tracks: Tracks) {
                // Runs when the player moves to another item. The index is valid for playList
                // because onCreate and buildMediaSource skip the same pathless items.
                windowIndex = player!!.currentWindowIndex
                playItemDialog?.selectIndex(windowIndex)
                titleView?.text = videoConfig?.playList?.get(windowIndex)?.title
            }

            override fun onTimelineChanged(timeline: Timeline, reason: Int) {
            }

            override fun onLoadingChanged(isLoading: Boolean) {
            }

            override fun onPositionDiscontinuity(reason: Int) {
            }

            override fun onRepeatModeChanged(repeatMode: Int) {
            }

            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                // The spinner shows only in STATE_BUFFERING and is hidden in every other state.
                if (playbackState == Player.STATE_BUFFERING) {
                    bufferingProgress?.visibility = View.VISIBLE
                } else {
                    bufferingProgress?.visibility = View.INVISIBLE
                }
                if (playbackState == Player.STATE_READY) {
                    playbackCallback?.onProgress(VideoInfo(0))
                }
                if (playbackState == Player.STATE_ENDED) {
                    // With a concatenated source, STATE_ENDED arrives only after the last item
                    // finishes, not after each one.
                    playbackCallback?.onComplete()
                }
            }
        })
        player?.playWhenReady = true
        playbackCallback?.onPrepare()
        player?.prepare(mediaSource)
        // Restores the saved item and offset. On the first start both are 0, so playback begins at
        // the start of the first item.
        player?.seekTo(windowIndex, playbackPosition)
    }

    /**
     * Called from onPause; it relies on initializePlayer having run in the preceding onResume.
     */
    fun savePlaybackState() {
        playbackPosition = player!!.currentPosition
        windowIndex = player!!.currentWindowIndex
        player!!.release()
    }

    /**
     * Builds one window per item, in list order. For example, ["a.m3u8", "b.mp4"] gives window 0
     * as HLS and window 1 as progressive. The match on ".m3u8" is case-sensitive, so other
     * endings, including ".M3U8", go through ProgressiveMediaSource.
     */
    fun buildMediaSource(context: Context, list: List<VideoItem2>): MediaSource {
        // This factory is used to construct the media sources below.
        val dataSourceFactory = DefaultDataSourceFactory(context,
                Util.getUserAgent(context, context.packageName))

        // Concatenate all items as a playlist.
        val concatenatingMediaSource = ConcatenatingMediaSource()
        for (item in list) {
            // Repeats the filter from onCreate so window indices still match the list if another
            // list is passed in.
            if (item?.path.isNullOrEmpty()) {
                continue
            }
            if (item.path!!.endsWith(".m3u8")) {
                val mediaSource = HlsMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(Uri.parse(item.path!!)))
                concatenatingMediaSource.addMediaSource(mediaSource)
            } else {
                val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(Uri.parse(item.path)))
                concatenatingMediaSource.addMediaSource(mediaSource)
            }
        }
        return concatenatingMediaSource
    }

    fun setPlaybackCallback(callback: PlaylistView) {
        playbackCallback = callback
    }

    override fun getFragment(): Fragment {
        return this
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }
}
