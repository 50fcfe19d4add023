/*
 * Shows a picture-book detail screen. onCreate hides the action controls and calls loadBook, which
 * resolves a book id, fetches the detail through MainRepository and, on the main thread, fills the
 * title, cover, author and lexile views and reveals the listen and record buttons. bookDetail
 * holds the fetched detail and is shared by the click handlers bound in onResume. Those handlers
 * gate the listen screen on VIP status, and the record screen on permissions and on the book
 * having been listened to. ListenEvent and RecordEvent arrive through EventBus between
 * registration in onCreate and unregistration in onDestroy, and they update the button images.
 */
package com.torletix.weparent.drawablebooks.view

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import app.analytics.SensorsTracker
import app.net.ErrorHandler
import app.request.RequestCallback
import app.book.params.BookParams
import app.router.LaunchParams
import app.router.Router
import app.books.model.ShareHelper
import app.ui.refresh.ClickGuard
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.torletix.client.http.exception.ApiException
import com.torletix.exposed.login.ILoginApi
import com.torletix.libwidget.WidgetRoundRectangleImageView
import com.torletix.libwidget.WidgetStatefulView
import com.torletix.libwidget.bar.WidgetTitleBar
import com.torletix.weparent.drawablebooks.R
import com.torletix.weparent.drawablebooks.repository.MainRepository
import com.torletix.weparent.drawablebooks.repository.entity.BookDetail
import com.torletix.weparent.drawablebooks.widget.BRView
import com.tbruyelle.rxpermissions2.RxPermissions
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

@Route(path = "/drawablebooks/book")
class BookActivity : AppCompatActivity() {

    /**
     * Raw id string from the "bookId" extra or from BookParams; loadBook converts it to a Long.
     */
    private var bookId: String? = null
    /**
     * Null until the detail request emits. The click handlers treat null as not loaded and then
     * open the listen or record screen without a PAGE_DETAIL extra.
     */
    private var bookDetail: BookDetail? = null
    private lateinit var titleView: TextView
    private lateinit var imgView: WidgetRoundRectangleImageView
    private lateinit var authorView: TextView
    private lateinit var visitCountView: TextView
    private lateinit var listenBt: ImageButton
    private lateinit var recordBt: ImageButton
    private lateinit var seekBar: BRView
    private var recordTipView: TextView? = null
    private var listenTipView: TextView? = null
    private var statefulView: WidgetStatefulView? = null
    private val shareHelper = ShareHelper()
    /**
     * Built with the activity at construction time and used only by the record button.
     */
    private val permissionHelper = RxPermissions(this)
    private var repository = MainRepository.create()

    /**
     * Both handlers ignore the carried bookId, so any posted event updates this screen whichever
     * book it names.
     */
    class ListenEvent(val bookId: Long)
    class RecordEvent(val bookId: Long)

    @Subscribe
    fun listenFinish(event: ListenEvent) {
        // Expects the detail to be loaded, since bookDetail!! throws on null. Setting is_listen in
        // memory lets checkRecord pass without a reload.
        bookDetail!!.is_listen = 1
        listenBt.setImageResource(R.drawable.drawablebooks_has_listen_buttton)
        // Mirrors the is_listen == 1 && is_record == 0 branch of updateButtons.
        recordBt.isEnabled = true
        recordBt.setImageResource(R.drawable.drawablebooks_record_button)
    }

    @Subscribe
    fun recordFinish(event: RecordEvent) {
        recordBt.setImageResource(R.drawable.drawablebooks_has_record)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.drawablebooks_fragment_book)
        statefulView = findViewById(R.id.stateful_view)
        // Registered before loadBook, so events posted while the detail loads still reach this
        // screen.
        EventBus.getDefault().register(this)
        val titleBar = findViewById<WidgetTitleBar>(R.id.simple_header)
        titleBar.setTitleBarImmerse(window, 0)
        titleBar.addLeftCallback {
            SensorsTracker.instance.setViewPropertiesWithMap(it, "", "")
            this.finish()
            true
        }
        titleBar.rightFirstImageView?.setImageResource(R.drawable.drawablebooks_wechat_share)
        titleBar.showRightFirstImage()
        titleBar.rightSecondImageView?.setImageResource(R.drawable.drawablebooks_lexile_detail)
        titleBar.showRightSecondImage()
        titleBar.addRightFirstCallback {
            // Share fields come from share_book and cover; each falls back to an empty string
            // before the detail has loaded.
            shareHelper.showShareDialog(
                "", "", "", this@BookActivity,
                this@BookActivity,
                bookDetail?.share_book?.url ?: "",
                bookDetail?.share_book?.sub_title ?: "",
                bookDetail?.share_book?.title ?: "",
                bookDetail?.cover ?: ""
            )

            SensorsTracker.instance.setViewPropertiesWithMap(it, "", "")
            true
        }
        titleBar.addRightSecondCallback {
            SensorsTracker.instance.setViewPropertiesWithMap(it, "", "")
            // Opens the "native/introductionLansiValue" path through the app Router.
            val param = Router.newBuilder()
            param.setPath("native/introductionLansiValue")
            param.navigate(this)
            true
        }
        titleView = findViewById(R.id.drawablebooks_book_title)
        imgView = findViewById(R.id.drawablebooks_book_img0)
        authorView = findViewById(R.id.drawablebooks_book_AUT)
        visitCountView = findViewById(R.id.drawablebooks_book_visit_count)
        listenBt = findViewById(R.id.drawablebooks_book_listen)
        recordBt = findViewById(R.id.drawablebooks_book_record)
        seekBar = findViewById(R.id.brview)
        recordTipView = findViewById(R.id.textView8)
        listenTipView = findViewById(R.id.textView7)
        // These controls stay hidden until onNext picks which ones to show by level_id.
        listenBt.visibility = View.INVISIBLE
        listenTipView!!.visibility = View.INVISIBLE
        recordTipView!!.visibility = View.INVISIBLE
        recordBt.visibility = View.INVISIBLE
        seekBar.visibility = View.INVISIBLE
        loadBook()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Sends the back-click analytics event with both titles, or empty strings if no detail
        // ever arrived.
        val jsonObject = JSONObject()
        jsonObject.put("title_en", bookDetail?.title_en ?: "")
        jsonObject.put("title_cn", bookDetail?.title_cn ?: "")
        SensorsTracker.instance.trackEventWithProperties(
            "Picturebookdetails_back_click",
            jsonObject
        )
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume; setOnClickListener replaces the previous listener, so repeated
        // resumes don't stack handlers.
        bindListeners()
    }

    private fun loadBook() {
        // The intent extra takes precedence, and LaunchParams is consulted only when it is
        // missing.
        bookId = intent.getStringExtra("bookId")
        if (bookId == null) {
            val params = LaunchParams.parseFromActivity(this, BookParams::class.java)
            bookId = params?.id
        }
        // A missing or non-numeric id becomes null and is sent as 0L. For example, "123" gives 123
        // and "abc" gives 0.
        val id = bookId?.toLongOrNull()
        // just(0) with flatMap defers the repository call until subscription. The RequestCallback
        // drives the stateful view: onStart shows loading, onSuccess shows content, and onFailure
        // passes the exception and retry callback to ErrorHandler.
        Observable.just(0)
            .flatMap {
                repository.bookDetail(
                    id ?: 0L,
                    object : RequestCallback {
                        override fun onFailure(exception: ApiException?, callback: (Boolean) -> Unit) {
                            // A null exception leaves the stateful view as it was.
                            exception?.let {
                                ErrorHandler.instance.showWidgetError(statefulView, it, callback)
                            }
                        }

                        override fun onSuccess() {
                            statefulView?.showContent()
                        }

                        override fun onStart() {
                            statefulView?.showLoading()
                        }
                    })
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BookDetail> {
                // Errors are only logged, so the screen keeps whatever state the RequestCallback
                // last set.
                override fun onError(e: Throwable) {
                    LogUtils.e(e)
                }

                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: BookDetail) {
                    // Results that arrive after the screen is destroyed are dropped
                    if (!this@BookActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) return
                    bookDetail = t
                    // Books above level 4 only offer listening, not recording
                    if (t.level_id > 4) {
                        recordBt.visibility = View.GONE
                        recordTipView!!.visibility = View.GONE
                        listenBt.visibility = View.VISIBLE
                        listenTipView!!.visibility = View.VISIBLE
                    } else {
                        recordBt.visibility = View.VISIBLE
                        recordTipView!!.visibility = View.VISIBLE
                        listenBt.visibility = View.VISIBLE
                        listenTipView!!.visibility = View.VISIBLE
                    }
                    titleView.text = t.title_en
                    Glide.with(this@BookActivity).load(t.cover).placeholder(R.drawable.drawablebooks_book_cover_placeholder)
                        .into(imgView)
                    authorView.text = "${t.author}"
                    seekBar.setBrText(t.lexile)
                    // The visit count is never made visible here.
                    visitCountView.visibility = View.INVISIBLE
                    // Reports a read for t.id; ReadNumObserver ignores both result and error.
                    repository.readNum(t.id).subscribe(ReadNumObserver())
                    // Runs after visibility is settled, so the images match the loaded listen and
                    // record flags.
                    updateButtons(t)
                }
            })
    }

    private fun bindListeners() {
        listenBt.setOnClickListener {
            // ClickGuard drops rapid repeat clicks on the same view.
            if (ClickGuard.isRepeatClick(it)) return@setOnClickListener
            // Resolves the login service through ARouter. If the result is not an ILoginApi, the
            // click does nothing.
            val activityResult = ARouter.getInstance().build("/login/main").navigation()
            if (activityResult is ILoginApi) {
                activityResult.isVip().subscribe(object : SingleObserver<Boolean> {

                    private fun checkVip(isVIP: Boolean) {

                        SensorsTracker.instance.setViewPropertiesWithMap(listenBt, "", "")

                        // Decision order: a null detail opens ListenActivity bare; is_vip 0 opens
                        // for anyone; is_vip 1 needs isVIP true; every other case shows a toast.
                        // For example, is_vip 1 with isVIP false shows the toast.
                        if (bookDetail == null) {
                            startActivity(Intent(this@BookActivity, ListenActivity::class.java))
                        } else {
                            if (bookDetail!!.is_vip == 0) {
                                startListenActivity()
                            } else {
                                if (bookDetail!!.is_vip == 1 && isVIP) {
                                    startListenActivity()
                                } else {
                                    ToastUtils.showShort("VIP用户才能阅读哦")
                                }
                            }
                        }
                    }

                    override fun onSuccess(t: Boolean) {
                        checkVip(t)
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    // A failed VIP lookup counts as non-VIP, so free books (is_vip 0) still open.
                    override fun onError(e: Throwable) {
                        checkVip(false)
                    }
                })
            }
        }
        recordBt.setOnClickListener {
            if (ClickGuard.isRepeatClick(it)) return@setOnClickListener
            // With several permissions, RxPermissions emits one Boolean that is true only when all
            // of them are granted.
            permissionHelper.request(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ).subscribe(object : Observer<Boolean> {

                private fun checkRecord(isSuccess: Boolean) {
                    if (!isSuccess) {
                        ToastUtils.showShort("您还没有同意录音的权限哦")
                    } else {
                        if (bookDetail == null) {
                            startActivity(Intent(this@BookActivity, RecordActivity::class.java))
                        } else {
                            // is_listen 0 blocks recording with a toast. listenFinish flips it to
                            // 1 after a listen completes.
                            if (bookDetail!!.is_listen == 0) ToastUtils.showShort("先完成听绘本后再录绘本哦")
                            else {
                                val intent = Intent(this@BookActivity, RecordActivity::class.java)
                                // The detail is serialized to JSON under PAGE_DETAIL, the same key
                                // that startListenActivity uses.
                                intent.putExtra("PAGE_DETAIL", Gson().toJson(bookDetail!!))
                                startActivity(intent)
                            }
                        }
                    }
                }

                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: Boolean) {
                    checkRecord(t)
                }

                override fun onError(e: Throwable) {
                    // A permission error is handled like a denial, so the user sees the permission
                    // toast.
                    checkRecord(false)
                    LogUtils.e(e)
                }
            })
        }
    }

    private fun startListenActivity() {
        val intent = Intent(this@BookActivity, ListenActivity::class.java)
        // Called only from checkVip after bookDetail was checked non-null.
        intent.putExtra("PAGE_DETAIL", Gson().toJson(bookDetail!!))
        startActivity(intent)
    }

    /**
     * The checks run in order and later ones overwrite the record image. For example, is_listen 1
     * and is_record 1 gives the listened image and the has-record image. With is_listen 0, only
     * the disabled-looking image is set and isEnabled is left unchanged.
     */
    private fun updateButtons(bookDetail: BookDetail) {
        if (bookDetail.is_listen == 1) {
            listenBt.setImageResource(R.drawable.drawablebooks_has_listen_buttton)
        }
        if (bookDetail.is_listen == 0) {
            recordBt.setImageResource(R.drawable.drawablebooks_record_unenable_button)
        }
        if (bookDetail.is_listen == 1 && bookDetail.is_record == 0) {
            recordBt.isEnabled = true
            recordBt.setImageResource(R.drawable.drawablebooks_record_button)
        }
        if (bookDetail.is_record == 1) {
            recordBt.setImageResource(R.drawable.drawablebooks_has_record)
        }
    }
}
