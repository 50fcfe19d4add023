/*
 * Shows the playlist as a dialog pinned to the end edge of the screen, highlighting the entry at
 * selectedIndex and publishing the user's picks as (position, item) pairs. observeSelection
 * returns an Observable whose emitter the dialog stores. Row clicks move the highlight through
 * selectIndex and push the pick to that emitter, and cancel completes it. Each VideoItem2 is
 * wrapped in a VideoItemWrapper whose flag selects the highlight colours and indicator.
 */
package mediaplay.video

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.player.playlist.VideoItem2
import app.ui.refresh.ClickGuard
import com.torletix.mediaplay.R
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.Disposable

class VideoPlayListDialog(
    private var selectedIndex: Int,
    play: MutableList<VideoItem2>,
    context: Context,
    theme: Int
) : Dialog(context, theme) {

    /**
     * Wrappers are built once, all unselected, in the same order as play, so an adapter position
     * indexes both lists.
     */
    private val items = play.map { VideoItemWrapper(false, it) }

    /**
     * Set by the latest subscription to observeSelection and null until then, so picks made before
     * anyone subscribes are dropped.
     */
    private var emitter: ObservableEmitter<Pair<Int, VideoItem2>>? = null
    private var disposable: Disposable? = null
    private var playListView: RecyclerView? = null

    /**
     * Completing the emitter tells the subscriber the dialog was cancelled; a plain dismiss() does
     * not run this override.
     */
    override fun cancel() {
        super.cancel()
        emitter?.let {
            if (!it.isDisposed) {
                it.onComplete()
            }
        }

        disposable?.apply {
            dispose()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.apply {
            // Colour 0 is fully transparent, so only the layout's own background shows.
            setBackgroundDrawable(ColorDrawable(0))
        }

        // A dialog with no window fails here with a NullPointerException before any content is
        // set.
        window?.run {
            BarUtils.setNavBarVisibility(this, false)
        } ?: throw NullPointerException()
        setContentView(R.layout.mediaplayer_play_list)

        // Makes the window a 180dp-wide strip the full screen height. The edited attributes are
        // assigned back so that the window applies them.
        window?.attributes?.apply {
            gravity = Gravity.END
            width = SizeUtils.dp2px(180F)
            height = ScreenUtils.getScreenHeight()
        }.apply {
            window?.attributes = this
        }

        // Needs setContentView to have run first, because it looks up the list view in that
        // layout.
        setupRecyclerView()
    }

    fun setupRecyclerView() {
        // select default playing item
        if (items.isNotEmpty() && selectedIndex >= 0 && selectedIndex < items.size) {
            items[selectedIndex].innerCustomIsSelected = true
        }

        playListView = findViewById(R.id.media_play_list_view)
        playListView?.run {
            itemAnimator?.run {
                if (this is DefaultItemAnimator) {
                    // turn off change animations when updating the selection
                    supportsChangeAnimations = false
                }
            }
            adapter = object : RecyclerView.Adapter<PlayListViewHolder>() {
                // Each bind clears this row's flag, then sets the flag of the row at
                // selectedIndex, so only that row ends up highlighted. For example, selectIndex(2)
                // with 0 previously chosen rebinds rows 2 and 0. Row 2 is cleared and set again,
                // so it shows highlighted. Row 0 is cleared and stays plain.
                override fun onBindViewHolder(holder: PlayListViewHolder, position: Int) {
                    if (items.isEmpty()) {
                        return
                    }
                    val item = items[position]
                    item.innerCustomIsSelected = false
                    if (selectedIndex in items.indices) {
                        items[selectedIndex].innerCustomIsSelected = true
                    }

                    // position is captured when the row is bound and compared with selectedIndex
                    // at click time. Tapping the current row, or a click ClickGuard treats as a
                    // repeat, sends nothing.
                    holder.itemView.setOnClickListener {
                        if (!ClickGuard.isRepeatClick(it)) {
                            if (position != selectedIndex) {
                                // select item if not selected before
                                selectIndex(position)

                                // notify observers select result
                                emitter?.run {
                                    if (!isDisposed) {
                                        // Sends the row's bound position and the wrapped
                                        // VideoItem2.
                                        onNext(Pair(position, item.videoItem))
                                    }
                                }
                            }
                        }
                    }

                    if (item.innerCustomIsSelected) {
                        holder.indicator.visibility = View.VISIBLE
                        holder.title.setTextColor(Color.parseColor("#02B1FF"))
                        holder.subtitle.setTextColor(Color.parseColor("#42C5FF"))

                    } else {
                        holder.indicator.visibility = View.INVISIBLE
                        holder.title.setTextColor(Color.parseColor("#333333"))
                        holder.subtitle.setTextColor(Color.parseColor("#909090"))
                    }

                    // INVISIBLE rather than GONE keeps the subtitle's space, so rows without a
                    // duration keep the same layout.
                    if (item.videoItem.duration.isNullOrEmpty()) {
                        holder.subtitle.visibility = View.INVISIBLE
                    } else {
                        holder.subtitle.visibility = View.VISIBLE
                        holder.subtitle.text = item.videoItem.duration
                    }
                    holder.title.text = item.videoItem.title


                    // The placeholder shows until the cover loads, or stays if loading fails.
                    Glide.with(this@VideoPlayListDialog.context)
                        .load(item.videoItem.cover)
                        .placeholder(R.drawable.mediaplay_video_placeholder)
                        .into(holder.cover)
                }

                override fun getItemCount(): Int {
                    return items.size
                }

                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): PlayListViewHolder {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.mediaplay_item_view, parent, false)
                    return PlayListViewHolder(
                        view
                    )
                }
            }
        }

        playListView?.layoutManager = LinearLayoutManager(context)
        playListView?.addItemDecoration(SpacingDecoration())

    }

    fun selectIndex(index: Int) {
        // Rebinds the newly chosen row and, if one was selected before, the previous one, so
        // onBindViewHolder can move the highlight. A previous index below 0 means nothing was
        // selected.
        val lastSelectItem = selectedIndex
        selectedIndex = index
        playListView?.adapter?.notifyItemChanged(selectedIndex)
        if (lastSelectItem >= 0) {
            playListView?.adapter?.notifyItemChanged(lastSelectItem)
        }
    }

    fun observeSelection(): Observable<Pair<Int, VideoItem2>> {
        // Each subscription replaces the stored emitter, so only the latest subscriber receives
        // picks. Nothing is emitted on subscribe.
        return Observable.create(ObservableOnSubscribe { emitter ->
            this@VideoPlayListDialog.emitter = emitter
        })

    }

    /**
     * used to add extra data
     */
    data class VideoItemWrapper(var innerCustomIsSelected: Boolean, val videoItem: VideoItem2)


    class PlayListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * These ids must exist in mediaplay_item_view; otherwise findViewById returns null and
         * these non-null properties throw when the holder is created.
         */
        val cover: ImageView = itemView.findViewById(R.id.imageView5)
        val title: TextView = itemView.findViewById(R.id.textView11)
        val subtitle: TextView = itemView.findViewById(R.id.textView10)
        val indicator: ImageView = itemView.findViewById(R.id.imageView6)
    }

    class SpacingDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // The first row gets no top gap. Every later row is pushed down by 16dp.
            if (parent.getChildAdapterPosition(view) != 0) {
                outRect.top = SizeUtils.dp2px(16F)
            }
        }
    }
}
