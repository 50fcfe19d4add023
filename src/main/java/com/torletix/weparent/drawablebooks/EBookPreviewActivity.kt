/*
 * Shows a preview screen for one book and opens the page reader for it. onCreate parses the launch
 * Param and wires the views. Each onResume then asks MainRepository for an EVisualDetail built
 * from the lesson id, schedule id and type. onNext caches that record in detail and renders it
 * into the views. Pressing the start button turns the cached detail, plus the launch ids, into an
 * EBookPageActivity.Param and starts EBookPageActivity. Until the first record arrives, detail is
 * null and the button does nothing.
 */
package com.torletix.weparent.drawablebooks

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.facade.annotation.Route
import com.torletix.weparent.drawablebooks.repository.MainRepository
import com.torletix.weparent.drawablebooks.repository.entity.EVisualDetail
import com.torletix.weparent.drawablebooks.view.EBookPageActivity

import com.alibaba.android.arouter.utils.TextUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.annotations.SerializedName
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindToLifecycle
import app.router.LaunchParams
import app.ui.refresh.ClickGuard

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import me.jessyan.autosize.internal.CancelAdapt

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

@Route(path = "/drawablebooks/ebookreading")
class EBookPreviewActivity : AppCompatActivity(), CancelAdapt {

    private var coverView: ImageView? = null
    private var titleView: TextView? = null
    private var wordCountView: TextView? = null
    private var labelOneView: TextView? = null
    private var labelTwoView: TextView? = null
    private var wordCountLabelView: TextView? = null
    private var labelOneTagView: TextView? = null
    private var labelTwoTagView: TextView? = null
    private var descriptionView: TextView? = null
    private var startReadingButton: ImageView? = null
    /**
     * Set once in onCreate from the launch intent. While it is null, loadDetail returns without
     * sending a request.
     */
    private var params: Param? = null

    /**
     * The latest record delivered by onNext. openReadingPage checks it for null before
     * buildReadingData dereferences it with !!.
     */
    private var detail: EVisualDetail? = null
    private var descriptionTitleView: TextView? = null

    private val repository: MainRepository = MainRepository.create()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setStatusBarVisibility(this, false)
        BarUtils.setNavBarVisibility(this, false)
        setContentView(R.layout.drawablebooks_activity_ebook_preview)
        // This must run before onResume, because loadDetail reads params and returns early while
        // it is null.
        params = LaunchParams.parseFromActivity(this, Param::class.java)

        titleView = findViewById(R.id.drawablebooks_textview)
        coverView = findViewById(R.id.drawablebooks_imageview4)
        wordCountView = findViewById(R.id.drawablebooks_textview22)
        labelOneView = findViewById(R.id.drawablebooks_textview23)
        labelTwoView = findViewById(R.id.drawablebooks_textview24)
        wordCountLabelView = findViewById(R.id.drawablebooks_textview22_2)
        labelOneTagView = findViewById(R.id.drawablebooks_textview23_3)
        labelTwoTagView = findViewById(R.id.drawablebooks_textview24_4)
        descriptionView = findViewById(R.id.drawablebooks_reading_detail)
        descriptionTitleView = findViewById(R.id.drawablebooks_textview5)
        startReadingButton = findViewById(R.id.drawablebooks_start_reading)
        startReadingButton!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // When ClickGuard reports a repeat click for this view, the tap returns without
                // building or starting the reader.
                if (ClickGuard.isRepeatClick(view)) {
                    return
                }
                openReadingPage()
            }
        })
        findViewById<RelativeLayout>(R.id.drawablebooks_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including a return from the reader. Each response re-renders
        // the views and replaces detail.
        loadDetail()
    }

    private fun loadDetail() {
        val param = params ?: return
        // A null id becomes an empty string and a null type becomes 0, so the request is still
        // sent rather than skipped.
        val lessonId = param.lessonId ?: ""
        val sessionId = param.scheduleId ?: ""
        val type = param.type ?: 0
        // bindToLifecycle ties the subscription to this activity. Results are moved to the main
        // thread because onNext writes to views.
        repository.eVisualDetail(lessonId, sessionId, type).bindToLifecycle(this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<EVisualDetail> {
                    @SuppressLint("SetTextI18n")
                    override fun onNext(detail: EVisualDetail) {
                        // The record is cached before any view is touched, so the start button can
                        // use it even if rendering fails partway.
                        this@EBookPreviewActivity.detail = detail

                        if (coverView != null) {
                            Glide.with(this@EBookPreviewActivity)
                                    .load(detail.cover_url)
                                    .apply(RequestOptions.bitmapTransform(RoundedCornersTransformation(SizeUtils.dp2px(10f), 0)))
                                    .placeholder(R.drawable.drawablebooks_book_cover_placeholder)
                                    .into(coverView!!)
                        }

                        titleView?.setText(detail.name)

                        // A null or empty word_number shows as 0. A value such as "120" is
                        // appended, giving "字数：120". The count and its label are then always made
                        // visible.
                        if (TextUtils.isEmpty(detail.word_number)) {
                            wordCountView?.setText("字数：0")
                        } else {
                            wordCountView?.setText("字数：" + detail.word_number)
                        }
                        wordCountView?.setVisibility(View.VISIBLE)
                        wordCountLabelView?.setVisibility(View.VISIBLE)
                        // The label text and its tag are hidden together with GONE, so they take
                        // no space, whenever label_one is null or empty.
                        if ((detail.label_one == null) || (detail.label_one!!.isEmpty())) {
                            labelOneView?.setVisibility(View.GONE)
                            labelOneTagView?.setVisibility(View.GONE)
                        } else {
                            labelOneView?.setText(detail.label_one)
                            labelOneView?.setVisibility(View.VISIBLE)
                            labelOneTagView?.setVisibility(View.VISIBLE)
                        }

                        if ((detail.label_two == null) || (detail.label_two!!.isEmpty())) {
                            labelTwoView?.setVisibility(View.GONE)
                            labelTwoTagView?.setVisibility(View.GONE)
                        } else {
                            labelTwoView?.setText(detail.label_two)
                            labelTwoView?.setVisibility(View.VISIBLE)
                            labelTwoTagView?.setVisibility(View.VISIBLE)
                        }
                        // The description title uses INVISIBLE, so it keeps its space, unlike the
                        // labels. The description text itself is set either way.
                        if (detail.description == null || detail.description!!.isEmpty()) {
                            descriptionTitleView?.setVisibility(View.INVISIBLE)
                        } else {
                            descriptionTitleView?.setVisibility(View.VISIBLE)
                        }
                        descriptionView?.setText(detail.description)
                    }

                    // Errors are only logged. The views keep their previous content and detail
                    // keeps its last value.
                    override fun onError(e: Throwable) {
                        LogUtils.e(e)
                    }

                    override fun onComplete() {}

                    override fun onSubscribe(d: Disposable) {}
                })
    }

    /**
     * Requires detail, detail.pages and params to be non-null; a null pages list throws here. Each
     * page is copied, in order, into an EBookPageActivity.Page with the same four fields.
     */
    private fun buildReadingData(): EBookPageActivity.Param {
        val pages = ArrayList<EBookPageActivity.Page>()
        var count = detail!!.pages!!.size
        for (index in 0 until count) {
            val name = detail!!.pages!![index].name
            val show_type = detail!!.pages!![index].show_type
            val audio_url = detail!!.pages!![index].audio_url
            val image_url = detail!!.pages!![index].image_url
            pages.add(EBookPageActivity.Page(
                    name = name, showType = show_type, audioUrl = audio_url, imageUrl = image_url
            ))
        }
        var cover_url = detail!!.cover_url
        var description = detail!!.description
        var is_virtual = detail!!.is_virtual
        var label_one = detail!!.label_one
        var label_two = detail!!.label_two
        var name = detail!!.name
        var question_id = detail!!.question_id
        var total_page = detail!!.total_page
        var word_number = detail!!.word_number
        // scheduleId and lessonId come from the launch params, not from the fetched detail. Every
        // other field is copied from detail.
        var scheduleId = params!!.scheduleId
        var lessonId = params!!.lessonId
        var question_type = detail!!.question_type
        var ignore_guide = detail!!.ignore_guide
        var base_type = detail!!.base_type

        return EBookPageActivity.Param(
                cover_url = cover_url,
                description = description,
                is_virtual = is_virtual,
                label_one = label_one,
                label_two = label_two,
                name = name,
                pages = pages,
                question_id = question_id,
                total_page = total_page,
                word_number = word_number,
                scheduleId = scheduleId,
                lesson_id = lessonId,
                question_type = question_type,
                ignore_guide = ignore_guide,
                base_type = base_type
        )
    }

    private fun openReadingPage() {
        // Before the first successful load there is nothing to pass, so the tap does nothing.
        if (detail == null) {
            return
        }
        val i = Intent(this, EBookPageActivity::class.java)
        val param = buildReadingData()
        // The reader receives the whole Param through LaunchParams rather than through separate
        // intent extras.
        LaunchParams.putIntentParam(i, param)
        startActivity(i)
    }

    /**
     * The SerializedName keys give the launch data's field names. For example, "lessonID" fills
     * lessonId and "courseID" fills courseId.
     */
    data class Param(
            @SerializedName("lessonID") var lessonId: String?,
            @SerializedName("courseID") var courseId: String?,
            @SerializedName("type") var type: Int?,
            @SerializedName("scheduleId") var scheduleId: String?
    )
}
