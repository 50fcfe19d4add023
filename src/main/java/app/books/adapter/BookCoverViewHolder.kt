/*
 * Binds one book to a recycled list cell and reports taps on it. bind stores the book and its
 * position in fields, then fills the cover and badges. The click listener is set once in init and
 * reads those fields at tap time. It logs an analytics event and posts a
 * MainAdapterItemClickedEvent on the shared event bus.
 */
package app.books.adapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.SensorsTracker
import com.torletix.weparent.drawablebooks.R
import com.torletix.weparent.drawablebooks.repository.entity.BookList
import com.torletix.weparent.drawablebooks.view.MainAdapterItemClickedEvent
import org.json.JSONObject
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import org.greenrobot.eventbus.EventBus

class BookCoverViewHolder(
    itemView: View,
    private val eventBus: EventBus,
) :
    RecyclerView.ViewHolder(itemView) {
    private val coverView: ImageView = itemView.findViewById(R.id.drawablebooks_view_item_cover)
    private val vipView: ImageView = itemView.findViewById(R.id.drawablebooks_view_item_vip)
    private val recordView: ImageView = itemView.findViewById(R.id.drawablebooks_view_item_record)
    private val listenView: ImageView = itemView.findViewById(R.id.drawablebooks_view_item_listen)

    /**
     * Null until bind is first called, so a tap before binding logs empty titles and posts
     * nothing.
     */
    private var book: BookList? = null
    private var position: Int = 0
    init {

        itemView.setOnClickListener {
            val properties = JSONObject().apply {
                put("title_cn", book?.title_cn ?: "")
                put("title_en", book?.title_en ?: "")
            }
            SensorsTracker.trackEventWithProperties("SinglePicture_click",properties)

            // only a bound item is posted on the event bus
            book?.let {
                val params = MainAdapterItemClickedEvent(it, position)
                eventBus.post(params)
            }
        }
    }

    fun bind(book: BookList, position: Int) {
        // Badges are hidden first because a recycled holder may still show the previous book's
        // badges; below, only a flag equal to 1 shows one, so 0 or any other value leaves it
        // hidden.
        vipView.visibility = View.INVISIBLE
        listenView.visibility = View.INVISIBLE
        recordView.visibility = View.INVISIBLE

        this.book = book
        this.position = position
        // load the cover image with a placeholder into coverView
        val request = Glide.with(itemView.context).load(book.cover)
        // Fades from the placeholder to the loaded cover over 500 milliseconds.
        request.transition(DrawableTransitionOptions.withCrossFade(500))
        request.placeholder(R.drawable.drawablebooks_place_holder).into(coverView)

        if (book.is_vip == 1) {
            vipView.visibility = View.VISIBLE
        }

        if (book.is_listen == 1) {
            listenView.visibility = View.VISIBLE
        }

        if (book.is_record == 1) {
            recordView.visibility = View.VISIBLE
        }
    }
}
