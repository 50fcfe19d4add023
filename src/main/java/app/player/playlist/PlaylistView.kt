/*
 * Extends the playback callbacks with a method for showing a given Fragment.
 */
package app.player.playlist

import androidx.fragment.app.Fragment

interface PlaylistView : PlaylistCallback {
    fun showFragment(fragment: Fragment)
}
