/*
 * Shows push messages in a RecyclerView with three row layouts chosen from each MessageBean's
 * style_type. getItemViewType maps the style to a view type, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder fills it. The item's link decides whether the
 * row shows an arrow and divider, truncates its content and forwards row clicks to the listener.
 * Large-image rows without a link instead open their image in one dialog shared by the adapter.
 */
package app.push.notify.ui

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.torletix.libwidget.WidgetRoundRectangleImageView
import com.torletix.modulepush.R
import com.torletix.modulepush.repository.entity.MessageBean

/**
 * data is read directly by getItemCount and by binding, so changes to it show only after the usual
 * RecyclerView notify calls.
 */
class MessageListAdapter(context: Context, var data: ArrayList<MessageBean>) :
    RecyclerView.Adapter<ViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val glide: RequestManager = Glide.with(context)
    private lateinit var onItemClickListener: OnItemClickListener
    /**
     * One dialog serves every type-3 row; each linkless type-3 bind resets its content view, and
     * an image tap fills and shows it.
     */
    private val dialog: Dialog =
        Dialog(context, R.style.Theme_AppCompat_Light_Dialog_Alert)

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * style_type 0 gives view type 2 (text only), 1 gives 3 (large image), 2 gives 1 (small
     * image); any other value falls through to the base default, 0.
     */
    override fun getItemViewType(position: Int): Int {
        when (data[position].style_type) {
            0 -> {
                return 2
            }
            1 -> {
                return 3
            }
            2 -> {
                return 1
            }
        }
        return super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        // For view type 0 no branch below matches, so only the row click listener is set.
        val itemViewType = getItemViewType(position)
        when (itemViewType) {
            1 -> {
                // The cast holds because onCreateViewHolder built this holder for the same view
                // type.
                val oneHolder = holder as OneViewHolder
                oneHolder.timeView.setText(item.createtime)
                oneHolder.titleView.setText(item.title)
                oneHolder.contentView.setText(item.content)
                glide.load(item.show_image)
                    .into(oneHolder.imageView)
                // When TextUtils.isEmpty(item.link) is true, the arrow and divider are hidden but keep their
                // space (INVISIBLE), and the content is never cut.
                if (TextUtils.isEmpty(item.link)) {
                    oneHolder.arrowView.setVisibility(View.INVISIBLE)
                    oneHolder.dividerView.setVisibility(View.INVISIBLE)
                    oneHolder.contentView.setMaxLines(Int.MAX_VALUE)
                } else {
                    oneHolder.arrowView.setVisibility(View.VISIBLE)
                    oneHolder.dividerView.setVisibility(View.VISIBLE)
                    // Rows with a link cap their content: 4 lines here, 3 for type 2 and 2 for
                    // type 3, ending with an ellipsis.
                    oneHolder.contentView.setMaxLines(4)
                    oneHolder.contentView.setEllipsize(TextUtils.TruncateAt.END)
                }
            }
            2 -> {
                // TwoViewHolder has no image view, so this type makes no Glide load.
                val twoHolder = holder as TwoViewHolder
                twoHolder.timeView.setText(item.createtime)
                twoHolder.titleView.setText(item.title)
                twoHolder.contentView.setText(item.content)
                if (TextUtils.isEmpty(item.link)) {
                    twoHolder.arrowView.setVisibility(View.INVISIBLE)
                    twoHolder.dividerView.setVisibility(View.INVISIBLE)
                    twoHolder.contentView.setMaxLines(Int.MAX_VALUE)
                } else {
                    twoHolder.arrowView.setVisibility(View.VISIBLE)
                    twoHolder.dividerView.setVisibility(View.VISIBLE)
                    twoHolder.contentView.setMaxLines(3)
                    twoHolder.contentView.setEllipsize(TextUtils.TruncateAt.END)
                }
            }
            3 -> {
                val threeHolder = holder as ThreeViewHolder
                threeHolder.timeView.setText(item.createtime)
                threeHolder.titleView.setText(item.title)
                threeHolder.contentView.setText(item.content)
                glide.load(item.show_image)
                    .into(threeHolder.imageView)
                if (TextUtils.isEmpty(item.link)) {
                    threeHolder.arrowView.setVisibility(View.INVISIBLE)
                    threeHolder.dividerView.setVisibility(View.INVISIBLE)
                    threeHolder.contentView.setMaxLines(Int.MAX_VALUE)
                    // The layout is set before the listener so that the lookup at tap time finds
                    // iv_push_large_image in the shared dialog.
                    dialog.setContentView(R.layout.push_message_type_layout_three_dialog)
                    threeHolder.imageView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            val dialogImage = dialog
                                .findViewById<View>(R.id.iv_push_large_image) as ImageView
                            // Tapping the enlarged image closes the dialog; this listener is set
                            // again on each tap.
                            dialogImage.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View) {
                                    dialog.dismiss()
                                }
                            })
                            // The captured item supplies the image, so each row shows its own
                            // picture in the shared dialog.
                            glide.load(item.show_image)
                                .into(dialogImage)
                            dialog.show()
                        }
                    })
                } else {
                    threeHolder.arrowView.setVisibility(View.VISIBLE)
                    threeHolder.dividerView.setVisibility(View.VISIBLE)
                    threeHolder.contentView.setMaxLines(2)
                    // Holders are recycled, so one last bound to a linkless item would keep its
                    // popup listener. Setting a listener, even null, marks a view clickable, so
                    // clickable is cleared afterwards.
                    threeHolder.imageView.setOnClickListener(null)
                    threeHolder.imageView.isClickable = false
                    threeHolder.contentView.setEllipsize(TextUtils.TruncateAt.END)
                }
            }
        }
        // A new listener is made on each bind and captures that bind's item, position and view
        // type. It reads onItemClickListener only when tapped.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // No click is delivered when TextUtils.isEmpty(item.link) is true or when
                // setOnItemClickListener has not yet been called.
                if (!TextUtils.isEmpty(item.link) && this@MessageListAdapter::onItemClickListener.isInitialized) {
                    onItemClickListener.onItemClick(position, holder.itemView, itemViewType)
                }
            }
        })
    }

    /**
     * Types 1 to 3 get their own layouts. Any other type, including the 0 produced by unknown
     * style_type values, gets the type-1 layout, which onBindViewHolder then leaves unfilled.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        when (viewType) {
            1 -> {
                return OneViewHolder(
                    inflater.inflate(
                        R.layout.push_message_type_layout_one,
                        parent,
                        false
                    )
                )
            }
            2 -> {
                return TwoViewHolder(
                    inflater.inflate(
                        R.layout.push_message_type_layout_two,
                        parent,
                        false
                    )
                )
            }
            3 -> {
                return ThreeViewHolder(
                    inflater.inflate(
                        R.layout.push_message_type_layout_three,
                        parent,
                        false
                    )
                )
            }
        }
        return OneViewHolder(
            inflater.inflate(
                R.layout.push_message_type_layout_one,
                parent,
                false
            )
        )

    }

    /**
     * Looks up its views once, when the holder is created; this row type uses the small image
     * push_iv_small.
     */
    class OneViewHolder(view: View) : ViewHolder(view) {
        val timeView: TextView = view.findViewById(R.id.push_tv_time) as TextView
        val titleView: TextView = view.findViewById(R.id.push_message_title) as TextView
        val contentView: TextView = view.findViewById(R.id.push_message_content) as TextView
        val imageView: WidgetRoundRectangleImageView =
            view.findViewById(R.id.push_iv_small) as WidgetRoundRectangleImageView
        val dividerView: View = view.findViewById(R.id.push_item_divider) as View
        val arrowView: ImageView = view.findViewById(R.id.iv_arrow_right) as ImageView
    }

    /**
     * Same views as OneViewHolder, except that the image comes from push_iv_large.
     */
    class ThreeViewHolder(view: View) : ViewHolder(view) {
        val timeView: TextView = view.findViewById(R.id.push_tv_time) as TextView
        val titleView: TextView = view.findViewById(R.id.push_message_title) as TextView
        val contentView: TextView = view.findViewById(R.id.push_message_content) as TextView
        val imageView: WidgetRoundRectangleImageView =
            view.findViewById(R.id.push_iv_large) as WidgetRoundRectangleImageView
        val dividerView: View = view.findViewById(R.id.push_item_divider) as View
        val arrowView: ImageView = view.findViewById(R.id.iv_arrow_right) as ImageView
    }

    /**
     * Later calls replace the listener, and rows already bound use the new one because their click
     * handler reads the field at tap time.
     */
    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    /**
     * viewType is the clicked row's adapter view type (1 to 3, or 0 for unknown styles), not its
     * raw style_type.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int, itemView: View?, viewType: Int)
    }

    /**
     * Text-only row holder: the same ids as the others, with no image view.
     */
    class TwoViewHolder(view: View) : ViewHolder(view) {
        val timeView: TextView = view.findViewById(R.id.push_tv_time) as TextView
        val titleView: TextView = view.findViewById(R.id.push_message_title) as TextView
        val contentView: TextView = view.findViewById(R.id.push_message_content) as TextView
        val dividerView: View = view.findViewById(R.id.push_item_divider) as View
        val arrowView: ImageView = view.findViewById(R.id.iv_arrow_right) as ImageView
    }
}
