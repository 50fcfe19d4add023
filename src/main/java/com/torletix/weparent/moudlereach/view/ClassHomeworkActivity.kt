/*
 * Shows the detail of one class homework item, whose ids are read from the launch parameters when
 * the screen is created. onCreate binds the views, then subscribes to fetchWorkDetail, which asks
 * the shared repository for the detail, moves delivery to the main thread and passes the result
 * through ClassWorkUploadNormalizer. The normalized bean then fills the title, description and
 * cover, wires the cover tap to an image preview or a video player, adds the answer fragment and
 * chooses which placeholder is visible. A failed load only reveals the error view and reports the
 * exception, and onDestroy disposes the subscription.
 */
package com.torletix.weparent.moudlereach.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.torletix.exposed.hybrid.IWebViewApi
import com.torletix.libwidget.WidgetStatefulView
import com.torletix.libwidget.bar.WidgetTitleBar
import com.torletix.weparent.moudlereach.R
import com.torletix.weparent.moudlereach.repository.entity.ArgsInfo
import com.torletix.weparent.moudlereach.repository.entity.ClassWorkDetailBean

import com.blankj.utilcode.util.SPUtils
import app.log.Logger
import app.router.LaunchParams
import app.reach.repository.ReachRepository

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function

@Route(path = "/reach/work")
class ClassHomeworkActivity : AppCompatActivity() {



    private var titleText: TextView? = null
    private var contentText: TextView? = null
    private var coverImage: ImageView? = null
    private var argsInfo: ArgsInfo? = null
    private var statefulView: WidgetStatefulView? = null
    private var playIcon: ImageView? = null
    private var errorView: View? = null
    private var placeHolder: View? = null
    private var placeHolder2: View? = null

    /**
     * One repository instance is shared through its singleton holder rather than created per
     * screen.
     */
    private val repository: ReachRepository = ReachRepository.SingletonHolder.getInstance()
    /**
     * Captured in onSubscribe so onDestroy can cut off delivery to views of a finished activity.
     */
    private var workDetailDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved fragment state is dropped from both the legacy key and the AndroidX registry
        // bundle before super.onCreate, so the framework does not recreate fragments; the answer
        // fragment is only added again once the detail reloads.
        savedInstanceState?.putParcelable("android:support:fragments", null)
        // AndroidX keeps the fragments under the saved-state registry's bundle.
        savedInstanceState?.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key")?.remove("android:support:fragments")
        super.onCreate(savedInstanceState)

        setContentView(R.layout.reach_activity_homework)

        val titleBar = findViewById<WidgetTitleBar>(R.id.title_bar)
        titleBar.setTitleBarImmerse(window, 0)
        titleBar.addLeftCallback {
            finish()
            true
        }
        titleBar.middleTextView?.textSize = 18F

        titleText = findViewById(R.id.title)
        contentText = findViewById(R.id.content)
        coverImage = findViewById(R.id.image)
        statefulView = findViewById(R.id.stateful_view)
        playIcon = findViewById(R.id.small_play)
        errorView = findViewById(R.id.error_view)
        errorView?.visibility = View.GONE
        placeHolder = findViewById(R.id.home_work_placeholder)
        placeHolder2 = findViewById(R.id.home_work_need_upload_placeholder)

        statefulView?.showContent()

        // This must run before fetchWorkDetail, which reads the ids from argsInfo; if parsing
        // yields null, the request is sent with "", "" and 0.
        argsInfo = LaunchParams.parseFromActivity(this, ArgsInfo::class.java)

        fetchWorkDetail()
            .subscribe(object : Observer<ClassWorkDetailBean> {
                override fun onSubscribe(d: Disposable) {
                    workDetailDisposable = d
                }

                override fun onError(e: Throwable) {
                    errorView?.visibility = View.VISIBLE
                    Logger.reportException(e)
                }

                override fun onNext(classWorkDetailBean: ClassWorkDetailBean) {
                    titleText?.text = classWorkDetailBean.name
                    contentText?.text = classWorkDetailBean.description
                    // && binds tighter than ||, so the cover is hidden when both image fields are
                    // null or empty, or when no image view exists; in the else branch coverImage
                    // is non-null, and the thumbnail takes priority over image_url.
                    if (classWorkDetailBean.thumb_image.isNullOrEmpty() && classWorkDetailBean.image_url.isNullOrEmpty() || coverImage == null) {
                        coverImage?.visibility = View.GONE
                    } else {
                        if (!classWorkDetailBean.thumb_image.isNullOrEmpty()) {
                            Glide.with(this@ClassHomeworkActivity)
                                .load(classWorkDetailBean.thumb_image)
                                .into(coverImage!!)
                        } else if (!classWorkDetailBean.image_url.isNullOrEmpty()) {
                            Glide.with(this@ClassHomeworkActivity)
                                .load(classWorkDetailBean.image_url)
                                .into(coverImage!!)
                        }

                        // An image_type other than "JPEG" or "MP4" leaves the play icon as the
                        // layout set it.
                        if (classWorkDetailBean.image_type == "JPEG") {
                            playIcon?.visibility = View.INVISIBLE
                        } else if (classWorkDetailBean.image_type == "MP4") {
                            playIcon?.visibility = View.VISIBLE
                        }
                        // The listener keeps this bean; a tap always opens image_url, not the
                        // thumbnail, and passes "" when it is null.
                        coverImage?.setOnClickListener {
                            if (classWorkDetailBean.image_type == "JPEG") {
                                val intent =
                                    Intent(this@ClassHomeworkActivity, PreviewActivity::class.java)
                                intent.putExtra("path", classWorkDetailBean.image_url ?: "")
                                startActivity(intent)
                            } else if (classWorkDetailBean.image_type == "MP4") {
                                (ARouter.getInstance()
                                    .build("/hybrid/webApi")
                                    .navigation() as IWebViewApi)
                                    .openVideo(classWorkDetailBean.image_url ?: "")
                            }
                        }
                    }


                    // The fragment is only added when an answer exists; replace swaps out any
                    // fragment already in the placeholder, and commitAllowingStateLoss lets the
                    // commit go through even after the state has been saved.
                    if (classWorkDetailBean.answer != null) {
                        val myHomeWorkFragment = MyHomeWorkFragment(
                            argsInfo?.lessonId ?: "",
                            classWorkDetailBean.answer,
                            classWorkDetailBean,
                            argsInfo?.scheduleId ?: ""
                        )
                        supportFragmentManager.beginTransaction()
                            .replace(R.id.home_work_placeholder, myHomeWorkFragment)
                            .commitAllowingStateLoss()
                    }

                    // Both checks must hold, and a null answer or list makes the size comparison
                    // false; for example student_need_upload 0 with an empty student list hides
                    // the answer area, while a null answer shows it. The second placeholder is
                    // then shown unless the stored "line_id" (default 1) equals 2.
                    if (classWorkDetailBean.student_need_upload == 0 && classWorkDetailBean.answer?.upload_images_videos?.student?.size == 0) {
                        placeHolder?.visibility = View.GONE
                        if (SPUtils.getInstance().getInt("line_id", 1) == 2) {
                            placeHolder2?.visibility = View.GONE
                        } else {
                            placeHolder2?.visibility = View.VISIBLE
                        }
                    } else {
                        placeHolder?.visibility = View.VISIBLE
                        placeHolder2?.visibility = View.GONE
                    }

                }

                override fun onComplete() {
                }

            })
    }

    override fun onDestroy() {
        workDetailDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * observeOn comes before map, so the normalizer runs on the main thread just before onNext.
     */
    fun fetchWorkDetail(): Observable<ClassWorkDetailBean> {
        return repository.getClassWorkDetail(
            argsInfo?.lessonId ?: "",
            argsInfo?.scheduleId ?: "",
            argsInfo?.type ?: 0
        )
            .observeOn(AndroidSchedulers.mainThread())
            .map(ClassWorkUploadNormalizer)
    }

    /**
     * Mutates the bean in place and returns the same instance, so the fragment and the click
     * listeners see the adjusted upload items.
     */
    object ClassWorkUploadNormalizer :
        Function<ClassWorkDetailBean, ClassWorkDetailBean> {

        override fun apply(value: ClassWorkDetailBean): ClassWorkDetailBean {
            return normalizeUploads(value)
        }

        private fun normalizeUploads(classWorkDetail: ClassWorkDetailBean): ClassWorkDetailBean {
            classWorkDetail.answer?.upload_images_videos?.student?.forEach { uploadItem ->
                if (uploadItem.work_suffix.isNullOrEmpty()) {
                    uploadItem.work_suffix = "JPEG"
                }
                // Each student item receives the bean-level show_upload_delete value.
                uploadItem.customInnerShowUpLoadDelete = classWorkDetail.show_upload_delete
            }

            // Every teacher item gets status 4, and an item that has a comment is marked "TEXT",
            // replacing any suffix it had.
            classWorkDetail.answer?.upload_images_videos?.teacher?.forEach { uploadItem ->
                uploadItem.status = 4
                if (!uploadItem.comment.isNullOrEmpty()) {
                    uploadItem.work_suffix = "TEXT"
                }
            }

            return classWorkDetail
        }
    }

}
