/*
 * Shows a paged list of parent-information items whose type and title come from the `id` and
 * `title` intent extras, fetching pages through ParentInfoListPresenter. Pull-to-refresh clears
 * the shared ListDataSource and resets page to 1, load-more raises page, and the first load in
 * onCreate uses page 1. All three go through loadData, whose main-thread observer ends the refresh
 * and load-more animations and passes each Content to bindContent. bindContent appends rows and
 * redraws the adapter, and an empty page turns load-more off until the next refresh.
 */
package com.torletix.weparent.mainpage.view

import android.app.Activity
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.widget.adapter.ListAdapter
import app.widget.adapter.ListDataSource
import app.data.item.TypedItem
import com.torletix.libwidget.WidgetStatefulView
import com.torletix.libwidget.bar.WidgetTitleBar
import app.log.Logger
import com.torletix.weparent.mainpage.R
import app.mainpage.adapter.HomeViewHolderFactory
import com.torletix.weparent.mainpage.presenter.ParentInfoListPresenter
import com.torletix.weparent.mainpage.repository.HomeRepository
import com.torletix.weparent.mainpage.repository.entity.Content
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers

class ParentInfoListActivity : Activity() {
    private lateinit var listView: RecyclerView
    private lateinit var swipeView: SmartRefreshLayout
    private lateinit var gridLayout: LinearLayoutManager
    var statefulView: WidgetStatefulView? = null
    private val dataSource = ListDataSource()
    /**
     * Page number sent with every request: starts at 1, raised by load-more, reset by refresh and
     * lowered again when a load fails.
     */
    private var page: Int = 1
    var pageSize: Int = 10
    /**
     * List type sent to the presenter, replaced in onCreate by the `id` extra, which falls back to
     * 3.
     */
    var type: Int = 3
    var titleText = ""

    /**
     * Built on first use, which is the loadData call at the end of onCreate.
     */
    private val homePresenter by lazy {
        ParentInfoListPresenter(HomeRepository.Factory.create(), this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        type = intent.getIntExtra("id", 3)


        titleText = intent.getStringExtra("title") ?: ""


        setContentView(R.layout.mainpage_parent_info_list)
        val simpleHeader: WidgetTitleBar = findViewById(R.id.simpleHeader3)

        simpleHeader.setTitleBarImmerse(window, 0)
        simpleHeader.leftImageView?.setImageDrawable(getDrawable(R.drawable.mainpage_icon_back_arrow))
        simpleHeader.showLeftImage()
        simpleHeader.middleTextView?.text = titleText
        simpleHeader.addLeftCallback {
            finish()
            true
        }


        statefulView = findViewById(R.id.sateful)
        swipeView = findViewById(R.id.main_smart_refresh_layout) as SmartRefreshLayout
        // The list is emptied and redrawn before the request, so rows from older pages don't stay
        // on screen. Load-more is switched back on because bindContent turns it off after an empty
        // page.
        swipeView.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                dataSource.clearItems()
                listView.adapter?.notifyDataSetChanged()
                page = 1
                loadData()
                swipeView.setEnableLoadMore(true)
            }

        })

        swipeView.setOnLoadMoreListener(object : OnLoadMoreListener {
            // Page is raised before loading, so with pages 1 and 2 shown the request asks for page
            // 3.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page += 1
                loadData()

            }

        })

        listView = findViewById(R.id.introduce_video_recycler_view)

        // A failure while setting the layout manager is reported and does not stop the screen from
        // opening.
        try {
            gridLayout = LinearLayoutManager(this)
            listView.layoutManager = gridLayout
        } catch (e: Exception) {
            Logger.reportException(e)
        }
        val viewFactory = HomeViewHolderFactory()
        val listAdapter = ListAdapter(dataSource, viewFactory)
        listView.adapter = listAdapter

        // Runs after the adapter is attached, so bindContent's notifyDataSetChanged has an adapter
        // to redraw.
        loadData()
    }

    override fun onResume() {
        super.onResume()
    }

    private fun loadData() {
        homePresenter.loadParentInfoList(type, pageSize, page).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Content> {
                override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
                }

                override fun onNext(data: Content) {
                    // Both finish calls are made because the same observer serves the first load,
                    // refresh and load-more.
                    swipeView.finishRefresh(true)
                    swipeView.finishLoadMore(true)
                    statefulView?.setViewStates(true)
                    bindContent(data)
                }

                override fun onError(e: Throwable) {
                    swipeView.finishRefresh(false)
                    swipeView.finishLoadMore(false)
                    // The failed page is asked for again by the next load-more.
                    if (page > 1) page -= 1


                    Logger.reportException(e)
                }

                override fun onComplete() {
                }

            })
    }


    private fun bindContent(content: Content) {
        // Every item is set to type 1 and wrapped as view type 103. ParentInfoView logs the title
        // unchanged for type 1.
        if (content.list != null && !content.list.isNullOrEmpty()) {
            for (item in content.list!!) {
                item.type = 1
                dataSource.addItem(TypedItem(103, item))
            }
        } else {
            // A null or empty list on page 2 or later appends one item of view type 20 with an
            // empty payload, while on page 1 nothing is added. Load-more is switched off in both
            // cases.
            if (page != 1) dataSource.addItem(TypedItem(20, ""))

            swipeView.setEnableLoadMore(false)
        }

        try {
            listView.adapter?.notifyDataSetChanged()
        } catch (e: Exception) {
            Logger.error(message = "")
        }
    }
}
