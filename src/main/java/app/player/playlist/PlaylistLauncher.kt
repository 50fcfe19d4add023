/*
 * Starts playback of a VideoConfig either inside a FragmentActivity, returning a FragmentProvider,
 * or from a Context with an optional PlaylistView.
 */
package app.player.playlist

import android.content.Context
import androidx.fragment.app.FragmentActivity

interface PlaylistLauncher {

    fun playWithActivity(
        config: VideoConfig,
        activity: FragmentActivity,
        container: PlaylistView?
    ): FragmentProvider

    fun play(config: VideoConfig, context: Context, displayer: PlaylistView? = null)

}
