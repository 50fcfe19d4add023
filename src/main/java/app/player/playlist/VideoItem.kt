package app.player.playlist

/***
 * @property path 视频路径
 * @property title 视频标题
 * @property des 视频描述
 * @property duration 播放时长
 */
data class VideoItem(
    @h.g.b.s.c("playList")
    val path: String? = null,
    @h.g.b.s.c("title")
    val title: String? = null,
    @h.g.b.s.c("des")
    val des: String? = null,
    @h.g.b.s.c("duration")
    val duration: String? = null,
    @h.g.b.s.c("cover")
    val cover: String? = null,
)
