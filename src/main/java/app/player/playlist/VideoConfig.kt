package app.player.playlist

data class VideoConfig(
    @h.g.b.s.c("playList")
    val playList: List<VideoItem>,
    @h.g.b.s.c("duration")
    val orientation: Int = 1,
    @h.g.b.s.c("playWhenReady")
    val playWhenReady: Boolean = true
) {
    /**
     * Empty companion lets extension functions be called on VideoConfig itself.
     */
    companion object
}
