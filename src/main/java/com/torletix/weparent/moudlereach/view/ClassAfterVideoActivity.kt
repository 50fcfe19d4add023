/*
 * Plays an after-class recorded video full screen. onCreate discards saved fragment state, hides
 * the system bars, reads ArgsInfo and requests the video detail from ReachRepository, observed on
 * the main thread by VideoSubscriber. The subscriber stores its Disposable in the activity for
 * onDestroy, then loads the media API through ARouter, starts the detail's video_url and adds the
 * returned player fragment. VideoPlayerCallback reports player errors and, on completion, posts
 * ShowDialogRunnable to show SeeYouDialog.
 */
package com.torletix.weparent.moudlereach.view

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.torletix.exposed.mediaplay.IMediaApi
import com.torletix.weparent.moudlereach.R
import com.torletix.weparent.moudlereach.repository.entity.ArgsInfo
import com.torletix.weparent.moudlereach.repository.entity.ClassVideoDetailBean

import app.log.Logger
import app.net.ErrorHandler
import app.player.playlist.PlaylistView
import app.player.playlist.VideoConfig
import app.player.playlist.VideoInfo
import app.player.playlist.VideoItem2
import app.reach.repository.ReachRepository
import app.router.LaunchParams

import com.blankj.utilcode.util.BarUtils

import ext.ui.activity.marker.ActivityMarker

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * 课后录像播放页面
 */
@Route(path = "/reach/video")
class ClassAfterVideoActivity : AppCompatActivity() , ActivityMarker {
    /**
     * Set only by VideoSubscriber.onSubscribe and cleared in onDestroy.
     */
    private var disposable: Disposable? = null

    override fun onCreate(outState: Bundle?){
        // 丢弃保存的 Fragment 状态
        outState?.putParcelable("android:support:fragments", null)
        // AndroidX keeps the fragments under the saved-state registry's bundle.
        outState?.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key")?.remove("android:support:fragments")
        // Runs after the state is cleared so that super.onCreate finds no fragments to restore,
        // and a recreated activity does not get a stale player fragment on top of the new one.
        super.onCreate(outState)
        // Both bars are hidden before the layout is set, giving full-screen playback.
        BarUtils.setStatusBarVisibility(this, false)
        BarUtils.setNavBarVisibility(this, false)
        setContentView(R.layout.reach_class_after_video)

        val args: ArgsInfo? = LaunchParams.parseFromActivity(this, ArgsInfo::class.java)
        val repository = ReachRepository.SingletonHolder.getInstance()

        // If args or any of lessonId, scheduleId or type is null, this throws and onCreate fails
        // before any request is made.
        repository.getClassVideoDetail(
            args?.lessonId ?: throw NullPointerException()
            , args.scheduleId ?: throw NullPointerException()
            , args.type ?: throw NullPointerException())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(VideoSubscriber(this, args))
    }

    /**
     * Disposing here stops a late response from calling onNext on a destroyed activity.
     */
    override fun onDestroy() {
        disposable?.dispose()
        disposable = null
        super.onDestroy()
    }

    class VideoSubscriber(
        val activity: ClassAfterVideoActivity,
        val info: ArgsInfo
    ): Observer<ClassVideoDetailBean> {
        /**
         * This is the activity's only handle for cancelling the detail request.
         */
        override fun onSubscribe(d: Disposable) {
            activity.disposable = d
        }

        override fun onComplete() {

        }

        override fun onNext(detailBean: ClassVideoDetailBean) {

            // The cast throws if navigation returns anything other than an IMediaApi.
            val api: IMediaApi = ARouter.getInstance().build("/mediaplay/videoApi").navigation() as IMediaApi

            // The playlist has a single item, built from the detail's video_url.
            val videoFragment: Fragment = api
                .mediaPlayer
                .playWithActivity(VideoConfig(listOf(VideoItem2(detailBean.video_url))), activity,
                    VideoPlayerCallback(this, detailBean)
                )
                .getFragment()

            // Uses commitAllowingStateLoss because the response can arrive after the state has
            // been saved, when a plain commit would throw.
            activity.supportFragmentManager.beginTransaction().add(R.id.activity_video_nest_fragment_id,videoFragment).commitAllowingStateLoss()
        }

        /**
         * No fragment is added on failure, so the page stays empty after the error is shown and
         * reported.
         */
        override fun onError(e: Throwable) {
            ErrorHandler.handleError(e)
            Logger.reportException(e)
        }

        class VideoPlayerCallback(
            val subscriber: VideoSubscriber,
            val detailBean: ClassVideoDetailBean
        ): PlaylistView {
            override fun onPrepare() {}

            override fun showFragment(videoFragment: Fragment) {
            }

            override fun onProgress(info: VideoInfo) {
            }

            /**
             * Showing a dialog needs the main thread, so the work is posted through runOnUiThread,
             * which runs it at once when already on that thread.
             */
            override fun onComplete() {
                subscriber.activity.runOnUiThread(
                    ShowDialogRunnable(this)
                )
            }

            override fun onError(cause: Throwable) {
                Logger.reportException(cause)
            }

            /**
             * Reaches the launch args, the detail bean and the activity through the callback and
             * its subscriber.
             */
            class ShowDialogRunnable(private val callback: ClassAfterVideoActivity.VideoSubscriber.VideoPlayerCallback) : Runnable {
                override fun run() {
                    val dialog = SeeYouDialog()
                    // Args are bound before show, so the dialog has them when it is created.
                    dialog.bindArgs(callback.subscriber.info, callback.detailBean)
                    dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.reach_Choose_Dialog)
                    dialog.show(
                        callback.subscriber.activity.supportFragmentManager,"seeyoudialog")
                }

            }
        }

    }
}
