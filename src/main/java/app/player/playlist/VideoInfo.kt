/*
 * Carries a playback duration as a Long in a single-field data class.
 */
package app.player.playlist

data class VideoInfo(val duration: Long)
