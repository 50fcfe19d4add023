/*
 * Declares a playlist-tagged contract whose single method hands back a Fragment.
 */
package app.player.playlist

import androidx.fragment.app.Fragment

interface FragmentProvider : PlaylistMarker {
    fun getFragment(): Fragment
}
