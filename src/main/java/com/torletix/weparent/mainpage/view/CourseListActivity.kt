/*
 * Shows a two-column grid of course videos for the category passed in the launching intent,
 * loading them page by page through ClassVideoListPresenter. Pull-to-refresh clears the lists,
 * resets the page counter and fetches page 1. Load-more raises the counter before fetching, so
 * page names the page being asked for. Each result goes through renderContent, which appends cards
 * to both videoList and the adapter's items in the same order. An empty page ends paging:
 * load-more is turned off, and a span lookup lets anything after the last video fill both columns.
 */
package com.torletix.weparent.mainpage.view

import android.app.Activity
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torletix.libwidget.WidgetStatefulView
import com.torletix.libwidget.bar.WidgetTitleBar
import app.log.Logger
import app.widget.adapter.ListAdapter
import app.widget.adapter.ListDataSource
import app.data.item.TypedItem
import com.torletix.weparent.mainpage.R
import com.torletix.weparent.mainpage.presenter.ClassVideoListPresenter
import com.torletix.weparent.mainpage.repository.HomeRepository
import com.torletix.weparent.mainpage.repository.entity.Content
import com.torletix.weparent.mainpage.repository.entity.ContentList
import app.mainpage.adapter.HomeViewHolderFactory
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class CourseListActivity : Activity() {
    var statefulView: WidgetStatefulView? = null

    // 定义swipe刷新的引用
    private lateinit var swipeView: com.scwang.smartrefresh.layout.SmartRefreshLayout

    // 定义列表View的引用
    private lateinit var listView: RecyclerView

    // 定义列表页面的布局管理器
    private lateinit var gridLayout: androidx.recyclerview.widget.GridLayoutManager

    // 定义控件的数据源
    private val items: ListDataSource = ListDataSource()

    private var page: Int = 1
    private var pageSize: Int = 10
    private var type: Int = 2

    private var title: String = ""

    // 标记当前的视频列表
    private val videoList: MutableList<ContentList> = mutableListOf()

    // 课程列表的Presenter
    private val homePresenter: ClassVideoListPresenter by lazy {
        ClassVideoListPresenter(HomeRepository.Factory.create(), this@CourseListActivity)
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)

        // Without an "id" extra, type stays 2; without a "title" extra, the header text is empty.
        type = this.intent.getIntExtra("id", 2)
        title = this.intent.getStringExtra("title") ?: ""

        setContentView(R.layout.mainpage_class_video_list)

        // 动态获取标题栏
        val titleBar = findViewById<com.torletix.libwidget.bar.WidgetTitleBar>(R.id.simpleHeader3)
        // 标题栏设置
        titleBar.setTitleBarImmerse(this@CourseListActivity.window, 0)
        titleBar.leftImageView?.setImageDrawable(getDrawable(R.drawable.mainpage_icon_back_arrow))
        titleBar.showLeftImage()
        titleBar.middleTextView?.text = title
        titleBar.addLeftCallback {
            finish()
            return@addLeftCallback true
        }

        // 加载、错误页面处理
        this.statefulView = findViewById(R.id.sateful)
        // 刷新控件处理
        this.swipeView = findViewById(R.id.main_smart_refresh_layout)
        // Clearing items and videoList together keeps their indexes matched, which computeSpanSize
        // relies on. Load-more is turned back on because an earlier empty page may have turned it
        // off.
        this.swipeView.setOnRefreshListener(object : com.scwang.smartrefresh.layout.listener.OnRefreshListener {
            override fun onRefresh(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
                // 刷新的时候，列表清空，数据重新加载
                items.clearItems()
                videoList.clear()
                listView.adapter?.notifyDataSetChanged()
                page = 1
                fetchVideos()
                swipeView.setEnableLoadMore(true)
            }
        })
        // 加载更多处理
        this.swipeView.setOnLoadMoreListener(object : com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
                // The counter is raised before the request, so fetchVideos asks for the next page.
                page += 1
                fetchVideos()
            }
        })

        // 列表初始化
        listView = findViewById(R.id.introduce_video_recycler_view)
        try {
            // 创建 GridLayoutManager
            gridLayout = androidx.recyclerview.widget.GridLayoutManager(this, 2)
            listView.setLayoutManager(gridLayout)
        } catch (e: java.lang.Exception) {
            Logger.reportException(e)
        }
        // 视频首页的Adapter
        val viewHolderFactory = HomeViewHolderFactory()
        val adapter: ListAdapter = ListAdapter(items, viewHolderFactory)
        listView.setAdapter(adapter)

        // 获取数据
        fetchVideos()
    }

    override fun onResume() {
        super.onResume()
    }

    // 课程分页加载
    private fun fetchVideos() {
        // Each call makes a new subscription, and results are delivered on the main thread because
        // the handlers update views.
        homePresenter.loadVideoList(type, pageSize, page)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Content> {
                override fun onSubscribe(d: Disposable) {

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

                // Both finish calls run on every result, because this one observer serves the
                // first load, a refresh and a load-more alike.
                override fun onNext(data: Content) {
                    // 更新swipe刷新组件
                    swipeView.finishRefresh(true)
                    swipeView.finishLoadMore(true)
                    // 更新状态组件
                    statefulView?.setViewStates(true)
                    // 更新首页视频列表
                    renderContent(data)
                }
            })
    }
    private fun renderContent(content: Content) {
        if (!content.list.isNullOrEmpty()) {
            // Each video goes into videoList and items in the same step, so item i is video i
            // until a footer is appended.
            for (contentList in content.list!!) {
                // 告诉 视频类型
                contentList.type = 1
                // 标记当前的列表
                videoList.add(contentList)
                // 添加视频卡片
                items.addItem(TypedItem(102, contentList))
            }
        } else {
            // An empty first page adds no footer and leaves an empty grid. An empty later page
            // appends one footer item to mark the end.
            if (page != 1) {
                // 告诉用户没数据了
                items.addItem(TypedItem(20, ""))
            }
            // 告诉刷新组件，没数据
            swipeView.setEnableLoadMore(false)
            // 重置 SpanSize
            gridLayout.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                // Until an empty page arrives, no lookup is set, so every cell takes one of the
                // two columns.
                override fun getSpanSize(position: Int): Int {
                    return computeSpanSize(position)
                }
            })
        }
        // Any exception from the refresh is only logged, with an empty message, and the method
        // returns normally.
        try {
            listView.getAdapter()?.notifyDataSetChanged()
        } catch (e: java.lang.Exception) {
            Logger.error(msg = "")
        }
    }

    private fun computeSpanSize(position: Int): Int {
        // Any position past the last video, such as the footer, spans both columns. With 10
        // videos, positions 0 to 9 return 1 and position 10 returns 2.
        if (position > videoList.size - 1) {
            return 2 // 占满两列处理
        } else {
            return 1 // 占满一列处理
        }
    }
}
