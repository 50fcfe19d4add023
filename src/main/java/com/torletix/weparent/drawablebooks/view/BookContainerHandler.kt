/*
 * Drives one category tab's book grid: it pages category data from the repository into a
 * ListDataSource, turning each category into a header row (type 2) followed by book rows (type 3),
 * and shows them in a three-column RecyclerView with a sticky header. On ON_CREATE it builds the
 * views, loads page one and registers on two buses: a private EventBus, which it hands to
 * BookListAdapter, and the default bus. ON_DESTROY unregisters both. Load-more on the refresh
 * layout raises currentPage and reloads. Clicks and openNextBook open books through Router.
 */
package com.torletix.weparent.drawablebooks.view

import android.graphics.Rect
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.book.params.BookParams
import app.books.adapter.BookListAdapter
import app.books.model.CategoryListRepository
import app.books.list.widget.sticky.StickyItemDecoration
import app.request.RequestCallback
import app.net.ErrorHandler
import app.router.Router
import app.widget.adapter.ListDataSource
import app.data.item.TypedItem
import com.torletix.client.http.exception.ApiException
import com.torletix.weparent.drawablebooks.R
import com.torletix.weparent.drawablebooks.repository.entity.BookCategories
import com.torletix.weparent.drawablebooks.repository.entity.BookList
import com.torletix.weparent.drawablebooks.widget.stickyItem.StickyHeadContainer
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.blankj.utilcode.util.LogUtils
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

internal class BookContainerHandler(
    private val categoryId: Int,
    private val lifecycleOwner: MainFragment,
    private val containerView: View,
    private val presenter: CategoryListRepository
) : LifecycleObserver {
    /**
     * Backing rows read by BookListAdapter, GridSpanLookup and the sticky header; this class only
     * appends to it, so earlier positions stay valid across pages.
     */
    private val adapter = ListDataSource()

    /**
     * Starts at 1. Load-more increments it, and onError rolls it back so a failed page is
     * requested again.
     */
    private var currentPage = 1
    private lateinit var recyclerView: RecyclerView
    /**
     * Stays 0 until the first response arrives, so load-more before then reports no more data.
     */
    private var totalPages: Int = 0
    /**
     * Adapter position of the book last opened; openNextBook searches forward from here.
     */
    private var clickedPosition: Int = 0
    private var refreshLayout: SmartRefreshLayout? = null

    private val eventBus: EventBus = EventBus()

    /**
     * Looked up at construction, so containerView must already hold this view.
     */
    private val emptyLevelImg: LinearLayout = containerView.findViewById(R.id.empty_level_img)

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun create() {
        // initViews must run first, because the response handler in loadCategories uses the
        // lateinit recyclerView.
        initViews(containerView)
        loadCategories()
        // BookListAdapter gets this private bus, so events it posts there reach the @Subscribe
        // methods here.
        eventBus.register(this)

        EventBus.getDefault().register(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        eventBus.unregister(this)
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun listenFinish(event: BookActivity.ListenEvent) {
        var position = -1

        // The labelled run lets return@breaking leave forEach at the first matching book, so only
        // that row is marked and redrawn; with no match, position stays -1 and nothing is
        // refreshed.
        kotlin.run breaking@{

            (0 until adapter.getCount()).forEach {
                val typedItem = adapter.getItem(it)
                if (typedItem.data is BookList && typedItem.data.id == event.bookId) {
                    typedItem.data.is_listen = 1
                    position = it
                    return@breaking
                }
            }

        }

        if (position >= 0) {
            recyclerView.adapter?.notifyItemChanged(position)
        }

    }

    @Subscribe
    fun mainAdapterItemClicked(event: MainAdapterItemClickedEvent) {
        val list = event.bookList
        clickedPosition = event.position
        openBook(list)
    }

    @Subscribe
    fun recordFinish(event: BookActivity.RecordEvent) {
        var position = -1

        // Same first-match scan as listenFinish, but marks the book as recorded.
        kotlin.run breaking@{

            (0 until adapter.getCount()).forEach {
                val typedItem = adapter.getItem(it)
                if (typedItem.data is BookList && typedItem.data.id == event.bookId) {
                    typedItem.data.is_record = 1
                    position = it
                    return@breaking
                }
            }
        }

        if (position >= 0) {
            recyclerView.adapter?.notifyItemChanged(position)
        }

    }

    fun loadCategories() {
        // Cleared before each request; addCategories shows it again if the new page has no
        // categories.
        emptyLevelImg.visibility = View.INVISIBLE
        presenter.loadCategories(
                categoryId,
                currentPage,
                object : RequestCallback {
                    override fun onFailure(e: ApiException?, callback: (Boolean) -> Unit) {
                        // A null exception shows nothing.
                        if (e != null) {
                            ErrorHandler.showWidgetError(
                                lifecycleOwner.statefulView,
                                e,
                                callback
                            )

                        }
                    }

                    override fun onSuccess() {
                        lifecycleOwner.statefulView?.showContent()
                    }

                    override fun onStart() {
                        lifecycleOwner.statefulView?.showLoading()
                    }
                }
            )
                .observeOn(Schedulers.io()).bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BookCategories> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {

                }

                // Runs on the main thread and appends the rows before the full redraw below.
                override fun onNext(t: BookCategories) {
                    lifecycleOwner.statefulView?.setViewStates(true)
                    addCategories(t)

                    refreshLayout?.finishLoadMore()

                    recyclerView.adapter?.notifyDataSetChanged()
                    // scroll up by one pixel after the data change
                    recyclerView.smoothScrollBy(0, -1)
                }

                override fun onError(e: Throwable) {
                    // Undoes the load-more increment. For example, a failed page 3 puts
                    // currentPage back to 2, so the next load-more asks for page 3 again.
                    if (currentPage > 1) {
                        currentPage--
                    }
                    refreshLayout?.finishLoadMore(false)
                }

            })


    }

    fun openNextBook() {
        LogUtils.d("currentClickedPosition : $clickedPosition")
        if (clickedPosition == adapter.getCount() - 1) {
            LogUtils.d("已经是最后一页了")
            return
        }

        // The next book, past the level headers between.
        val next = (clickedPosition + 1 until adapter.getCount()).firstOrNull { adapter.getItem(it).data is BookList } ?: return
        clickedPosition = next
        openBook(adapter.getItem(clickedPosition).data as BookList)
    }

    fun addCategories(categories: BookCategories) {
        // Stored before the empty check, so the paging limit updates even when a page is empty.
        totalPages = categories.total_page

        if (categories.categories.isEmpty()) {
            emptyLevelImg.visibility = View.VISIBLE
            return
        }

        if (adapter.getCount() == 0) {
            //新增的时候
        } else {

            // A level can continue from an earlier page. If any existing header, scanned from the
            // end, has the first category's level_id, that category's books go under it with no
            // second header.
            var distinct = false
            kotlin.run breaking@{
                (adapter.getCount() - 1 downTo 0).forEach {
                    if (adapter.getItemViewType(it) == 2) {
                        val cateHolder = adapter.getItem(it).data as CateHolder
                        if (cateHolder.levelId == categories.categories[0].level_id) {
                            distinct = true
                            return@breaking
                        }


                    }
                }
            }

            if (distinct) {
                categories.categories[0].list.forEach {
                    adapter.addItem(TypedItem(3, it))
                }

                // Mutates the caller's BookCategories, so the loop below skips the merged
                // category.
                categories.categories.removeAt(0)
            }


        }

        categories.categories.forEach {
            // A category with a null or empty level_name gets no header, so its books follow the
            // previous header.
            if (!it.level_name.isNullOrEmpty()) {
                adapter.addItem(
                    TypedItem(
                        2,
                        CateHolder(it.level_name, it.level_id)
                    )
                )
            }



            it.list.forEach { bookList ->
                adapter.addItem(TypedItem(3, bookList))
            }
        }
    }

    fun openBook(list: BookList) {
        val bookParams = BookParams(
            id = list.id.toString(),
            from = "main"
        )

        Router.newBuilder().apply {
            withParams("/drawablebooks/book", bookParams)
        }.navigate(containerView.context)
    }

    fun initViews(view: View) {
        val stickyHeaderContainer =
            view.findViewById<StickyHeadContainer>(R.id.drawablebooks_view_sticky_header_container)
        refreshLayout = view.findViewById(R.id.widget_stateful_content_id)
        // With totalPages 3, pages 2 and 3 load; at currentPage 3 the footer reports no more data.
        refreshLayout?.setOnLoadMoreListener {
            if (currentPage < totalPages) {
                currentPage++
                loadCategories()
            } else {
                refreshLayout?.finishLoadMoreWithNoMoreData()
            }
        }
        val headTextView =
            stickyHeaderContainer.findViewById<TextView>(R.id.drawablebooks_view_sticky_header_text)


        stickyHeaderContainer.setDataCallback(object : StickyHeadContainer.DataCallback {
            override fun onDataChange(position: Int) {

                val typedItem = adapter.getItem(position)

                // Assumes position is a header row; for any other row type the cast to CateHolder
                // throws.
                headTextView.text = (typedItem.data as CateHolder).levelName
            }
        })


        val itemDecoration =
            StickyItemDecoration(stickyHeaderContainer, 2)
        itemDecoration.setStickyListener(
            StickyHeadCallback(
                stickyHeaderContainer,
                headTextView
            )
        )


        recyclerView = view.findViewById(R.id.drawablebooks_fragment_recyclerview)

        // Shadows the field. It wraps the ListDataSource and the private bus, and GridSpanLookup
        // reads view types from it.
        val adapter = BookListAdapter(adapter, recyclerView, eventBus)
        recyclerView.adapter = adapter

        // Three columns. GridSpanLookup makes header types span all three, so each book fills one
        // cell.
        val layoutManager = GridLayoutManager(containerView.context, 3, GridLayoutManager.VERTICAL, false)
        layoutManager.spanSizeLookup = GridSpanLookup(adapter)

        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(itemDecoration)
        recyclerView.addItemDecoration(ItemOffsetDecoration())

    }

    /**
     * Book rows (type 3) get left, top and bottom padding. Types 2 and 4 get left padding only,
     * and other types get none.
     */
    internal class ItemOffsetDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val adapterPosition = parent.getChildAdapterPosition(view)
            // A negative position means the view has no adapter item, so no offsets are set.
            if (adapterPosition < 0) {
                return
            }
            val adapter = parent.adapter
            val type = adapter?.getItemViewType(adapterPosition)

            val left = parent.context.resources.getDimension(R.dimen.main_item_div_left)
            val topBottom = parent.context.resources.getDimension(R.dimen.main_item_div_tb)

            if (type == 3) {
                outRect.left = left.toInt()
                outRect.top = topBottom.toInt()
                outRect.bottom = outRect.top
            } else if (type == 2
                || type == 4
            ) {
                outRect.left = left.toInt()
            }
        }
    }

    /**
     * levelId is matched against an incoming level_id to merge a level that spans pages.
     */
    data class CateHolder(val levelName: String, val levelId: String)
}
