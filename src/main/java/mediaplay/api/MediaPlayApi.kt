package mediaplay.api

import android.content.Context
import app.player.playlist.PlaylistLauncher
import com.alibaba.android.arouter.facade.annotation.Route
import com.torletix.exposed.mediaplay.IMediaApi
import mediaplay.video.VideoLauncher

/**
 * Found through this route path. Each read of mediaPlayer returns a new VideoLauncher.
 */
@Route(path = "/mediaplay/videoApi")
class MediaPlayApi : IMediaApi {
    override fun init(context: Context) {
    }

    override val mediaPlayer: PlaylistLauncher
        get() = VideoLauncher()
}
