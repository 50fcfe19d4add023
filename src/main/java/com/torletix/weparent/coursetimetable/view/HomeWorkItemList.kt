/*
 * Renders one homework exercise row: the layout's child views are looked up once in
 * onFinishInflate, then each bind call fills them from an ExerciseListItem. The start button's
 * click listener reads whichever item was bound last and routes to its exercise_url. bind picks
 * the cover picture and the button style from bigtype_type and is_successed, shows or hides the
 * star bar, and clamps the star count. The child view fields stay null until onFinishInflate has
 * run.
 */
package com.torletix.weparent.coursetimetable.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.router.Router
import app.ui.refresh.ClickGuard
import app.widget.adapter.IBindDataCallback
import app.log.Logger
import com.bumptech.glide.Glide
import com.torletix.weparent.coursetimetable.R
import com.torletix.weparent.coursetimetable.repository.entity.ExerciseListItem

class HomeWorkItemList : FrameLayout, IBindDataCallback<ExerciseListItem> {
    constructor(context: Context) : super(context) {
        inflateLayout(context)
    }

    /**
     * Passes defStyleAttr 0 to the three-argument constructor, so the layout is inflated only
     * once, in that constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateLayout(context)
    }

    /**
     * Null until onFinishInflate looks them up; bind reaches them only through safe calls, so
     * missing views are skipped.
     */
    private var nameText: TextView? = null
    private var iconImage: ImageView? = null
    private var ratingBar: RatingBar? = null
    private var startButton: Button? = null
    private var coverImage: ImageView? = null
    /**
     * Set by bind and read later by the click listener, so a click always uses the most recently
     * bound item.
     */
    private var item: ExerciseListItem? = null;


    /**
     * Passing this as the root attaches the inflated children directly under this FrameLayout.
     */
    fun inflateLayout(context: Context) {
        inflate(context, R.layout.coursetimetable_homework_list_item, this)
    }

    /**
     * Dereferences startButton with !!, so it throws if called before onFinishInflate has assigned
     * the button.
     */
    fun applyStartLearnStyle() {
        startButton!!.setTextColor(Color.parseColor("#ffffff"))
        startButton!!.background =
            ContextCompat.getDrawable(context, R.drawable.coursetimetable_homework_startlearn_bg)
    }

    fun applyStartLearnButtonStyle() {
        startButton!!.setTextColor(Color.parseColor("#ffffff"))
        startButton!!.background =
            ContextCompat.getDrawable(context, R.drawable.coursetimetable_homework_startlearn_bg)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The button is assigned before applyStartLearnStyle runs, because that method requires it
        // to be non-null.
        startButton = findViewById(R.id.coursetimetable_button7)
        applyStartLearnStyle()
        startButton!!.setOnClickListener {
            // Ignores a click that ClickGuard reports as a repeat.
            if (ClickGuard.isRepeatClick(it)) {
                return@setOnClickListener
            }
            // Does nothing before the first bind, or when the bound item has a null or empty
            // exercise_url.
            val exercise_url = item?.exercise_url
            if (!exercise_url.isNullOrEmpty()) {
                val builder = Router.newBuilder()
                builder.setPath(exercise_url)
                builder.navigate(context)
            }
        }
        this.nameText = findViewById<TextView>(R.id.coursetimetable_textview7)
        this.iconImage = findViewById<ImageView>(R.id.coursetimetable_imageview6)
        this.ratingBar = findViewById<RatingBar>(R.id.coursetimetable_ratingbar)
        this.coverImage = findViewById<ImageView>(R.id.coursetimetable_imageview7)
    }

    override fun bind(data: ExerciseListItem) {
        this.item = data

        Logger.log(data.toString())

        if (null != iconImage) {
            Glide.with(context)
                .load(data.icon_url)
                .centerCrop()
                .into(iconImage!!)
        }

        startButton?.text = data.button_show


        // Types 1, 6 and 7 pick the button style from is_successed == 1, and type 3 always applies
        // applyStartLearnStyle. Types 2, 4 and 5 only set the cover. Any other value changes
        // neither the cover nor the style.
        when (data.bigtype_type) {
            1 -> {
                if (data.is_successed == 1) {
                    applyStartLearnButtonStyle()
                } else {
                    applyStartLearnStyle()
                }
                this.coverImage?.setImageResource(R.drawable.coursetimetable_homework_cover_exercise)
            }

            2 -> {
                this.coverImage?.setImageResource(R.drawable.coursetimetable_homework_cover1)
            }

            3 -> {
                applyStartLearnStyle()
                this.coverImage?.setImageResource(R.drawable.coursetimetable_homework_cover3)
            }

            4 -> {
                this.coverImage?.setImageResource(R.drawable.coursetimetable_homework_cover6)
            }

            5 -> {
                this.coverImage?.setImageResource(R.drawable.coursetimetable_homework_cover7)
            }

            6, 7 -> {
                if (data.is_successed == 1) {
                    applyStartLearnButtonStyle()
                } else {
                    applyStartLearnStyle()
                }

                this.coverImage?.setImageResource(R.drawable.coursetimetable_homework_cover8)
            }
        }

        // Any non-zero value shows the rating bar; INVISIBLE hides it but keeps its layout space,
        // so the row's layout does not shift.
        if (data.is_need_start_show != 0) {
            ratingBar?.visibility = VISIBLE
        } else {
            ratingBar?.visibility = INVISIBLE
        }

        nameText?.text = data.name
        // Null becomes 1 and values above 3 are capped at 3, so 5 shows 3.0 stars; values below 1,
        // such as 0, pass through unchanged.
        var star = data.star
        if (null == star) {
            star = 1
        }
        if (star > 3) {
            star = 3
        }
        ratingBar?.rating = star.toFloat()
    }
}
