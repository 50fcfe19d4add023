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

import h.d.a.a.e_2
import h.d.a.a.f_2
import h.d.a.a.p_2
import h.e.a.p.h_2
import app.router.LaunchParams
import app.ui.refresh.ClickGuard

import i.a.r_2
import i.a.a0.b

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * ARouter opens this screen by this path.
 */
@Route(path = "/drawablebooks/ebookreading")
class EBookPreviewActivity : AppCompatActivity(), n.a.a.i.a {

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
     * Parsed once in onCreate. If it stays null, loadDetail returns without sending a request.
     */
    private var params: Param? = null

    /**
     * Stays null until the first onNext. openReadingPage ignores taps until then, and
     * buildReadingData relies on it being set.
     */
    private var detail: EVisualDetail? = null
    private var descriptionTitleView: TextView? = null

    private val repository: MainRepository = MainRepository.create()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        e_2.b(this, false)
        e_2.a(this, false)
        setContentView(R.layout.drawablebooks_activity_ebook_preview)
        params = LaunchParams.instance.parseFromActivity(this, Param::class.java)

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
        // ClickGuard drops repeated taps, so a quick double tap cannot start the reading page
        // twice.
        startReadingButton!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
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
        // The detail is fetched on every resume, including the return from the reading page, and
        // the same views are filled again each time.
        loadDetail()
    }

    private fun loadDetail() {
        // Missing ids are sent as empty strings and a missing type as 0, so the request still goes
        // out.
        val param = params ?: return
        val lessonId = param.lessonId ?: ""
        val sessionId = param.scheduleId ?: ""
        val type = param.type ?: 0
        h.r.b.e.a.a.a.a(repository.eVisualDetail(lessonId, sessionId, type), this)
                .a(i.a.z.c.a.a())
                .a(object : r_2<EVisualDetail> {
                    @SuppressLint("SetTextI18n")
                    override fun onNext(detail: EVisualDetail) {
                        this@EBookPreviewActivity.detail = detail

                        // The image load is skipped when the cover view is missing.
                        if (coverView != null) {
                            h.e.a.c.a(this@EBookPreviewActivity)
                                    .a(detail.cover_url)
                                    .a(h_2.b(RoundedCornersTransformation(f_2.a(10f), 0)))
                                    .d(R.drawable.drawablebooks_book_cover_placeholder)
                                    .a(coverView!!)
                        }

                        titleView?.setText(detail.name)

                        // When this check passes, the count falls back to "字数：0" instead of
                        // showing the raw value.
                        if (h.b.a.a.d.e_2.a(detail.word_number)) {
                            wordCountView?.setText("字数：0")
                        } else {
                            wordCountView?.setText("字数：" + detail.word_number)
                        }
                        // Unlike the labels, the word count row is always shown.
                        wordCountView?.setVisibility(View.VISIBLE)
                        wordCountLabelView?.setVisibility(View.VISIBLE)
                        // An empty or null label hides both the value and its tag, so no tag is
                        // left without a value.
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
                        // INVISIBLE keeps the title's space in the layout, whereas the empty
                        // labels above use GONE and give it up.
                        if (detail.description == null || detail.description!!.isEmpty()) {
                            descriptionTitleView?.setVisibility(View.INVISIBLE)
                        } else {
                            descriptionTitleView?.setVisibility(View.VISIBLE)
                        }
                        // This runs even when the description is null, so text from an earlier
                        // load is replaced.
                        descriptionView?.setText(detail.description)
                    }

                    // On failure the views keep whatever an earlier load put there.
                    override fun onError(e: Throwable) {
                        p_2.b(e)
                    }

                    override fun onComplete() {}

                    override fun onSubscribe(d: b) {}
                })
    }

    /**
     * Requires detail, detail.pages and params to be non-null, or a `!!` throws. The pages keep
     * the order of detail.pages. total_page is copied as it is, not counted from pages.
     */
    private fun buildReadingData(): EBookPageActivity.BookParam {
        val pages = ArrayList<EBookPageActivity.Page2>()
        var count = detail!!.pages!!.size
        for (index in 0 until count) {
            val name = detail!!.pages!![index].name
            val show_type = detail!!.pages!![index].show_type
            val audio_url = detail!!.pages!![index].audio_url
            val image_url = detail!!.pages!![index].image_url
            pages.add(EBookPageActivity.Page2(
                    name = name, show_type = show_type, audio_url = audio_url, image_url = image_url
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
        // These two ids come from the launch params, not from the loaded detail, and may be null.
        var scheduleId = params!!.scheduleId
        var lessonId = params!!.lessonId
        var question_type = detail!!.question_type
        var ignore_guide = detail!!.ignore_guide
        var base_type = detail!!.base_type

        return EBookPageActivity.BookParam(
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
                lessonId = lessonId,
                question_type = question_type,
                ignore_guide = ignore_guide,
                base_type = base_type
        )
    }

    private fun openReadingPage() {
        // Ignored until a detail has loaded, because buildReadingData needs it.
        if (detail == null) {
            return
        }
        val i = Intent(this, EBookPageActivity::class.java)
        val param = buildReadingData()
        LaunchParams.instance.putIntentParam(i, param)
        startActivity(i)
    }

    /**
     * The JSON keys "lessonID" and "courseID" differ in case from the property names.
     */
    data class Param(
            @h.g.b.s.c("lessonID") var lessonId: String?,
            @h.g.b.s.c("courseID") var courseId: String?,
            @h.g.b.s.c("type") var type: Int?,
            @h.g.b.s.c("scheduleId") var scheduleId: String?
    )
}
