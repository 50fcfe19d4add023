/*
 * Holds Gson-mapped playback settings, with orientation defaulting to 1 and playWhenReady to true;
 * the empty companion lets extension functions attach to VideoConfig itself.
 */
package app.player.playlist

import com.google.gson.annotations.SerializedName

data class VideoConfig(
    @SerializedName("playList")
    val playList: List<VideoItem>,
    @SerializedName("orientation")
    val orientation: Int = 1,
    @SerializedName("playWhenReady")
    val playWhenReady: Boolean = true
) {
    companion object
}
