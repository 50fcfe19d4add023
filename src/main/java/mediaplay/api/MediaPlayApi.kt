package mediaplay.api

import android.content.Context
import app.player.playlist.PlaylistLauncher
import com.alibaba.android.arouter.facade.annotation.Route
import com.torletix.exposed.mediaplay.IMediaApi
import mediaplay.video.VideoLauncher

/**
 * Found through this route path. Each getMediaPlayer call returns a new VideoLauncher.
 */
@Route(path = "/mediaplay/videoApi")
class MediaPlayApi : IMediaApi {
    override fun init(context: Context) {
    }

    override fun getMediaPlayer(): PlaylistLauncher {
        return VideoLauncher()
    }
}
