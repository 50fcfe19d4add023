/*
 * Shows recommended courses as a horizontal, scrolling row of image-and-title cards. The list is
 * set up once in onFinishInflate with a horizontal LinearLayoutManager and a left-offset
 * decoration, and each bind() installs a fresh RecommendAdapter over the given list. The adapter
 * fills each holder's title and thumbnail and stores the Recommend on the holder. The holder's
 * click listener reads that Recommend to open the course's home route.
 */
package com.torletix.weparent.mainpage.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.router.Router
import app.ui.refresh.ClickGuard
import app.widget.adapter.IBindDataCallback
import com.bumptech.glide.Glide
import com.torletix.weparent.mainpage.R
import com.torletix.weparent.mainpage.repository.entity.Recommend
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class RecommendCourseView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr), IBindDataCallback<List<Recommend>> {

    init {
        inflate(context, R.layout.view_recommend_course, this)
    }

    lateinit var list: RecyclerView

    override fun onFinishInflate() {
        super.onFinishInflate()

        // In the layout editor preview, setup stops here and list stays unassigned.
        if (isInEditMode)
            return
        list = findViewById(R.id.view_recommend_course_list)
        list.addItemDecoration(CourseItemDecoration())
        list.layoutManager = LinearLayoutManager(list.context, RecyclerView.HORIZONTAL, false)
    }

    override fun bind(data: List<Recommend>) {
        // A new adapter replaces the old one on every bind instead of updating it in place.
        list.adapter = RecommendAdapter(data)

    }

    class CourseItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Every item, the first included, is shifted right by this dimension.
            outRect.left = view.resources.getDimension(R.dimen.recommend_course_item_div).toInt()
        }
    }

    class RecommendAdapter(private val recommends: List<Recommend>) : RecyclerView.Adapter<RecommendViewHolder>() {
        override fun onBindViewHolder(holder: RecommendViewHolder, position: Int) {
            val recommend = recommends[position]
            holder.title.text = recommend.name_CN
            // Stored for the holder's click listener, which reads whichever Recommend was bound
            // last.
            holder.recommend = recommend
            val itemView = holder.itemView
            Glide.with(itemView.context).load(recommend.thumb).placeholder(R.drawable.course_default).into(holder.image)
        }

        override fun getItemCount() = recommends.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendViewHolder {
            // With a null parent, the item root's XML layout params are dropped, so RecyclerView
            // gives it the layout manager's default params.
            val itemView = View.inflate(parent.context, R.layout.recommand_course_item, null)
            return RecommendViewHolder(itemView)
        }
    }

    class RecommendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Null until first bound; a click before that only records the tap.
         */
        var recommend: Recommend? = null
        val image: AppCompatImageView = itemView.findViewById(R.id.recommand_course_item_img)
        val title: TextView = itemView.findViewById(R.id.recommand_course_item_txt)
        val container: ConstraintLayout = itemView.findViewById(R.id.recommand_course_item_container)

        init {
            container.setOnClickListener { v ->
                recommend?.let {

                    // A repeat click records the tap and returns early, skipping the tracking call
                    // at the end, so each click is recorded once either way.
                    if (ClickGuard.isRepeatClick(v)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return@setOnClickListener
                    } else {
                        Router.newBuilder().apply {
                            // A Recommend with no 12 opens "courseHome/12".
                            setPath("courseHome/${it.no}")
                        }.navigate(v.context)
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
