/*
 * Shows the screen that follows listening to a picture book, for a book handed over as JSON in the
 * fragment arguments. onCreate decodes the book. onViewCreated posts a listen event, loads the
 * cover twice (blurred and plain) and wires the click streams. One button opens ListenActivity,
 * another opens a share dialog, and a third asks for recording and storage permissions before
 * opening RecordActivity. Up to three related books fill round thumbnails that route to their own
 * book page. Click streams are throttled to one tap per second and tied to the fragment lifecycle,
 * and each way off this screen finishes the hosting activity.
 */
package com.torletix.weparent.drawablebooks.view

import android.Manifest
import android.animation.AnimatorSet
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.analytics.SensorsTracker
import app.book.params.BookParams
import app.books.model.ShareHelper
import app.router.Router
import com.torletix.weparent.drawablebooks.R
import com.torletix.weparent.drawablebooks.repository.MainRepository
import com.torletix.weparent.drawablebooks.repository.entity.BookDetail
import com.torletix.weparent.drawablebooks.repository.entity.Releated
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.jakewharton.rxbinding3.view.clicks
import com.tbruyelle.rxpermissions2.RxPermissions
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindToLifecycle
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import jp.wasabeef.glide.transformations.BlurTransformation
import java.util.concurrent.TimeUnit

@SensorsDataFragmentTitle(title = "")
class ListenFinishFragment : Fragment() {

    /**
     * Every lifecycle call on this set uses a null-safe call, so pause, start and cancel do
     * nothing while it is null.
     */
    private var animator: AnimatorSet? = null
    /**
     * Despite its name, a tap on this button opens the share dialog in setupListeners, not a
     * recording screen.
     */
    private var recordButton: Button? = null
    private var coverImage: ImageView? = null
    private var avatarImage: ImageView? = null
    private var imageButton: ImageButton? = null
    /**
     * These three slots take the first, second and third related books in order, and a slot keeps
     * its layout image and has no listener when the list is shorter.
     */
    private var roundImage0: ImageView? = null
    private var roundImage1: ImageView? = null
    private var roundImage2: ImageView? = null

    /**
     * Decoded once in onCreate; later code uses !! on it, so it must decode to a non-null book.
     */
    private var bookDetail: BookDetail? = null
    private var permissionHelper: RxPermissions? = null
    private val shareHelper = ShareHelper()
    private var repository = MainRepository.create()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was built without arguments, so instances should
        // come from newInstance.
        this.bookDetail = getBookDetail(requireArguments())
        // Created here so the helper already exists when a tap in onViewCreated reaches its
        // request call.
        this.permissionHelper = RxPermissions(this)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.drawablebooks_fragment_listen_finish, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        animator?.cancel()
    }

    override fun onPause() {
        super.onPause()
        animator?.pause()
    }

    override fun onResume() {
        super.onResume()
        // start() begins the set again from its beginning, rather than resuming from where onPause
        // left it.
        animator?.start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posted on every view creation, so a recreated view posts the same book id again.
        org.greenrobot.eventbus.EventBus.getDefault().post(BookActivity.ListenEvent(bookDetail!!.id))
        val textView = view.findViewById<TextView>(R.id.textView11)
        recordButton = view.findViewById(R.id.drawablebooks_fragment_record2)
        coverImage = view.findViewById(R.id.cover_image)
        //模糊封面
        Glide.with(this).load(bookDetail!!.cover).apply(RequestOptions.bitmapTransform(BlurTransformation(25, 3))).into(
            coverImage!!
        )
        // Same cover as the blurred background, loaded without a transform and showing a
        // placeholder while it loads.
        avatarImage = view.findViewById(R.id.avatar_img)
        Glide.with(this)
            .load(bookDetail!!.cover)
            .placeholder(R.drawable.drawablebooks_book_cover_placeholder)
            .into(
                avatarImage!!
            )
        imageButton = view.findViewById(R.id.imageView15)
        roundImage0 = view.findViewById(R.id.roundimg0)
        roundImage1 = view.findViewById(R.id.roundimg1)
        roundImage2 = view.findViewById(R.id.roundimg2)
        // setupListeners dereferences the image button, the record button and the round images
        // with !!, so it must run after all of them are found above.
        setupListeners()

        val recordRequestButton = view.findViewById<Button>(R.id.drawablebooks_fragment_record)

        // For example, level 5 hides the button while level 4 keeps it; the click stream below is
        // still subscribed, but a gone view receives no taps.
        if (bookDetail!!.level_id > 4) {
            recordRequestButton.visibility = View.GONE
        }

        //监听跟读
        recordRequestButton.clicks().throttleFirst(1L, TimeUnit.SECONDS).bindToLifecycle(this)
            .flatMap(Function<Unit, Observable<Boolean>> {
                //申请录音权限
                permissionHelper!!.request(
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            })
            .subscribe(object : Observer<Boolean> {
                override fun onSubscribe(d: Disposable) {}

                // RxPermissions emits one combined value per request, true only when both
                // permissions were granted.
                override fun onNext(value: Boolean) {
                    if (!value) {
                        ToastUtils.showShort("还没有同意录音的权限哦~")
                        return
                    }
                    // The book is passed on under the key "PAGE_DETAIL", which differs from the
                    // "pageDetail" key this fragment reads from its own arguments.
                    requireActivity().finish()
                    val intent = Intent(view.context, RecordActivity::class.java)
                    intent.putExtra("PAGE_DETAIL", Gson().toJson(bookDetail))
                    startActivity(intent)
                    SensorsTracker.setViewPropertiesWithMap(imageButton!!, "", "")
                }

                // In RxJava an error ends the stream, so taps after this point no longer reach the
                // permission request.
                override fun onError(e: Throwable) {
                    LogUtils.e(e)
                }

                override fun onComplete() {}
            })
    }

    /**
     * Before the view exists the hint is only passed to super; afterwards it switches the root
     * view between VISIBLE and INVISIBLE, which keeps its layout space.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (view != null) {
            if (isVisibleToUser) {
                requireView().visibility = View.VISIBLE
            } else {
                requireView().visibility = View.INVISIBLE
            }
        }
    }

    private fun setupListeners() {
        // bindUntilEvent disposes this stream at ON_DESTROY; throttleFirst lets a first tap
        // through and drops every tap in the following second.
        imageButton!!.clicks().bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .throttleFirst(1L, TimeUnit.SECONDS)
            .subscribe(Consumer<Unit> {
                SensorsTracker.setViewPropertiesWithMap(imageButton!!, "", "")
                // The activity is started before finish() is called, so the host leaves the back
                // stack and the new screen replaces it.
                val intent = Intent(requireContext(), ListenActivity::class.java)
                intent.putExtra("PAGE_DETAIL", Gson().toJson(bookDetail))
                startActivity(intent)
                requireActivity().finish()
            })

        recordButton!!.clicks().bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .throttleFirst(1L, TimeUnit.SECONDS)
            .subscribe(Consumer<Unit> {
                SensorsTracker.setViewPropertiesWithMap(recordButton!!, "", "")
                // Any missing share field becomes an empty string, so the dialog always receives
                // non-null text.
                shareHelper.showShareDialog(
                    "听绘本取消分享", "听绘本微信好友分享", "听绘本朋友圈分享",
                    requireContext(), this, bookDetail!!.share_listen.url ?: "",
                    bookDetail!!.share_listen.sub_title ?: "", bookDetail!!.share_listen.title ?: "",
                    bookDetail?.cover ?: ""
                )
            })

        //加载相关绘本
        repository.related().bindToLifecycle(this).observeOn(AndroidSchedulers.mainThread()).subscribe(
            object : Observer<List<Releated>> {
                override fun onSubscribe(d: Disposable) {}
                // The click listeners capture this list, so a tap opens the book from the list
                // that filled its slot.
                override fun onNext(data: List<Releated>) {
                    // An empty list returns at once, leaving all three slots as the layout defines
                    // them.
                    if (data.isEmpty()) {
                        return
                    }
                    if (data.isNotEmpty()) {
                        Glide.with(this@ListenFinishFragment)
                            .load(data[0].cover)
                            .placeholder(R.drawable.drawablebooks_book_cover_placeholder)
                            .into(roundImage0!!)
                        roundImage0!!.setOnClickListener {
                            SensorsTracker.setViewPropertiesWithMap(it, "", "")
                            openBook(data[0])
                        }
                    }
                    // For example, a list of two fills slots 0 and 1, and items after the third
                    // are never shown.
                    if (data.size >= 2) {
                        Glide.with(this@ListenFinishFragment)
                            .load(data[1].cover)
                            .placeholder(R.drawable.drawablebooks_book_cover_placeholder)
                            .into(roundImage1!!)
                        roundImage1!!.setOnClickListener {
                            SensorsTracker.setViewPropertiesWithMap(it, "", "")
                            openBook(data[1])
                        }
                    }
                    if (data.size >= 3) {
                        Glide.with(this@ListenFinishFragment)
                            .load(data[2].cover)
                            .placeholder(R.drawable.drawablebooks_book_cover_placeholder)
                            .into(roundImage2!!)
                        roundImage2!!.setOnClickListener {
                            SensorsTracker.setViewPropertiesWithMap(it, "", "")
                            openBook(data[2])
                        }
                    }
                }

                // A failed load is only logged, and the thumbnails keep their layout images.
                override fun onError(e: Throwable) {
                    LogUtils.e(e)
                }

                override fun onComplete() {}
            }
        )
    }

    /**
     * BookActivity is finished first, then the router opens "/drawablebooks/book" with the related
     * id as a string, and finally the hosting activity is finished too.
     */
    fun openBook(releated: Releated) {
        ActivityUtils.finishActivity(BookActivity::class.java)
        val routerParams = BookParams(id = releated.id.toString())
        val routerBuilder = Router.newBuilder()
        routerBuilder.withParams("/drawablebooks/book", routerParams)
        routerBuilder.navigate(requireContext())
        requireActivity().finish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {
        /**
         * Stores the raw JSON under "pageDetail"; getBookDetail reads the same key, so the two
         * must stay in step.
         */
        fun newInstance(bookDetail: String): ListenFinishFragment {
            val fragment = ListenFinishFragment()
            val args = Bundle()
            args.putString("pageDetail", bookDetail)
            fragment.arguments = args
            return fragment
        }

        /**
         * A missing key is read as an empty string, which Gson then parses in place of book JSON.
         */
        fun getBookDetail(args: Bundle): BookDetail {
            return Gson().fromJson(
                    args.getString("pageDetail", ""), BookDetail::class.java
            )
        }
    }
}
