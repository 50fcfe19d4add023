package app.player.playlist

import com.google.gson.annotations.SerializedName

/***
 * @property path 视频路径
 * @property title 视频标题
 * @property des 视频描述
 * @property duration 播放时长
 */
data class VideoItem(
    @SerializedName("path")
    val path: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("des")
    val des: String? = null,
    @SerializedName("duration")
    val duration: String? = null,
    @SerializedName("cover")
    val cover: String? = null,
)
