/*
 * Starts video playback in one of two ways. play launches VideoActivity with the config packed
 * into its extras. playWithActivity instead returns an ExoVideoFragment carrying the same config
 * as arguments, for the caller to host. Because the system creates the activity, play first
 * registers a one-shot VideoActivityWaiter on the application, which hands the callback to the
 * first VideoActivity created and then unregisters itself.
 */
package mediaplay.video

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.player.playlist.FragmentProvider
import app.player.playlist.PlaylistLauncher
import app.player.playlist.PlaylistView
import app.player.playlist.VideoConfig
import app.router.LaunchParams
import com.torletix.mediaplay.MediaPlayApp
import com.torletix.mediaplay.video.ExoVideoFragment
import com.torletix.mediaplay.video.VideoActivity

class VideoLauncher : PlaylistLauncher {

    override fun play(
        config: VideoConfig,
        context: Context,
        callback: PlaylistView?
    ) {

        // Registered before startActivity so the waiter is already listening when the new
        // VideoActivity is created.
        MediaPlayApp.app
            .registerActivityLifecycleCallbacks(VideoActivityWaiter(callback))

        val intent = Intent(context, VideoActivity::class.java)
        val bundle = Bundle()
        LaunchParams.putBundleParam(bundle, config)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    override fun playWithActivity(
        config: VideoConfig,
        activity: FragmentActivity,
        callback: PlaylistView?
    ): FragmentProvider {
        val fragment = ExoVideoFragment()
        // A null callback leaves the fragment without a playback callback.
        callback?.let {
            fragment.setPlaybackCallback(it)
        }
        val bundle = Bundle()
        LaunchParams.putBundleParam(bundle, config)
        fragment.arguments = bundle
        return fragment
    }

    class VideoActivityWaiter(private val callback: PlaylistView?) : LifecycleAdapter() {

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // Other activities created in the meantime are skipped, and the waiter stays
            // registered until a VideoActivity appears.
            if (activity is VideoActivity) {
                MediaPlayApp.app
                    .unregisterActivityLifecycleCallbacks(this)
                activity.playbackCallback = callback
            }
        }
    }

    /**
     * Leaves onActivityCreated abstract, so each subclass must supply it.
     */
    abstract class LifecycleAdapter : Application.ActivityLifecycleCallbacks {
        override fun onActivityDestroyed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {

        }
    }
}
