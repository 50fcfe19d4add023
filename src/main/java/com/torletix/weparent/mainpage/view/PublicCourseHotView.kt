/*
 * Shows a horizontal strip of popular courses, each card with a thumbnail and Chinese name, and
 * opens a course's introduction page when its card is tapped. The list, its layout manager and its
 * spacing are set up once in onFinishInflate, and bind then installs a fresh adapter over the
 * given list. Holders cache the three item views, each bind gives a card a listener holding its
 * own item, and the decoration pads cards horizontally.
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
import com.torletix.weparent.mainpage.R
import com.torletix.weparent.mainpage.repository.entity.Hot
import com.bumptech.glide.Glide
import app.ui.refresh.ClickGuard
import app.widget.adapter.IBindDataCallback
import app.router.Router

/**
 * 热门
 */
class PublicCourseHotView : FrameLayout, IBindDataCallback<List<Hot>> {
  /**
   * Set only in onFinishInflate outside edit mode, which must happen before bind is called.
   */
  private lateinit var recyclerView: RecyclerView

  constructor(context: Context) : this(context, null)
  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
    context,
    attrs,
    defStyleAttr,
    0
  )

  constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int
  ) : super(
      context,
      attrs,
      defStyleAttr,
      defStyleRes
  ) {
    inflate(context, R.layout.view_public_course_hot, this)
  }

  override fun onFinishInflate() {
    super.onFinishInflate()
    if (isInEditMode) return

    recyclerView = findViewById(R.id.view_public_course_hot_list)
    recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
    // Added once here rather than in bind, so repeated binds do not stack extra offsets.
    recyclerView.addItemDecoration(SpacingItemDecoration())
  }

  override fun bind(data: List<Hot>) {
    // Each call swaps in a new adapter, so the whole strip is rebuilt from the given list; an
    // empty list shows no cards.
    recyclerView.adapter = HotAdapter(data)
  }

  private class HotAdapter(private val hots: List<Hot>) : RecyclerView.Adapter<HotViewHolder>() {
    override fun onBindViewHolder(holder: HotViewHolder, position: Int) {
      val hot = hots[position]
      holder.title.text = hot.name_CN

      Glide.with(holder.itemView.context).load(hot.thumb)
        .placeholder(R.drawable.shape_place_holder)
        .into(holder.thumb)

      // A new listener per bind captures the current item, so a recycled holder navigates to the
      // course it now shows.
      holder.container.setOnClickListener(HotClickListener(hot))
    }

    override fun getItemCount(): Int = hots.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HotViewHolder {
      return HotViewHolder(View.inflate(parent.context, R.layout.public_course_item, null))
    }

    class HotClickListener(private val hot: Hot) : View.OnClickListener {
      override fun onClick(v: View) {
        if (ClickGuard.isRepeatClick(v)) {
          return
        }
        val builder = Router.newBuilder()
        builder.setPath("openCourseIntroduction?courseId=${hot.id}&courseNo=${hot.no}")
        builder.navigate(
          v.context
        )
      }
    }
  }

  private class HotViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val thumb: AppCompatImageView = itemView.findViewById(R.id.public_coruse_item_img)
    val title: TextView = itemView.findViewById(R.id.public_course_item_txt)
    val container: ConstraintLayout = itemView.findViewById(R.id.public_course_container)
  }

  private class SpacingItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
      outRect: Rect,
      view: View,
      parent: RecyclerView,
      state: RecyclerView.State
    ) {
      // For positions 0, 1, 2 the left insets are begin, 0, 0, so only the strip's first card is
      // pushed in from the edge.
      outRect.left = if (parent.getChildLayoutPosition(view) == 0) {
        view.resources.getDimension(R.dimen.public_course_item_begin).toInt()
      } else {
        0
      }
      // Every card, the last included, gets the same right gap; getDimension returns pixels,
      // truncated by toInt.
      outRect.right = view.resources.getDimension(R.dimen.public_course_item_offset).toInt()
    }
  }
}
