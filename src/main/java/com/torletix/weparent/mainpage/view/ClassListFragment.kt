/*
 * Shows a paged list of lessons for the type given in the fragment arguments, with pull-to-refresh
 * and load-more. initViews wires the refresh layout, the RecyclerView and its adapter, then starts
 * the first load. loadLessons requests the current page and handles results on the main thread.
 * handleLessons either appends the page to the shared ListDataSource or shows the empty state and
 * turns off load-more. The fields page, items and disposables are shared by the listeners, the
 * request callbacks and onDestroy.
 */
package com.torletix.weparent.mainpage.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.log.Logger
import app.data.item.TypedItem
import app.mainpage.adapter.HomeViewHolderFactory
import app.widget.adapter.ListAdapter
import app.widget.adapter.ListDataSource
import com.torletix.libwidget.WidgetStatefulView
import com.torletix.weparent.mainpage.R
import com.torletix.weparent.mainpage.repository.LearnRepository
import com.torletix.weparent.mainpage.repository.entity.ListLesson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class ClassListFragment : Fragment() {

    var statefulView: WidgetStatefulView? = null
    private lateinit var listView: RecyclerView
    private lateinit var swipeView: SmartRefreshLayout
    /**
     * Read from the "type" argument in onCreate, 0 when absent; sent with every request and used
     * to choose the empty-state hint.
     */
    private var type: Int = 0
    /**
     * Cached root view: later onCreateView calls return the same view, so initViews and the first
     * load run once per fragment instance.
     */
    private var rootView: View? = null
    private lateinit var gridLayout: LinearLayoutManager
    //页码
    private var page = 1
    //每页数量
    private var pageSize = 10
    /**
     * Backs the adapter: a refresh empties it and each loaded page appends to it.
     */
    private val items: ListDataSource = ListDataSource()
    /**
     * Holds every request subscription; cleared in onDestroy, not when the view is destroyed.
     */
    private val disposables = CompositeDisposable()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type = arguments?.getInt("type") ?: 0
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.mainpage_public_class_fragment, container, false)
            initViews(rootView!!)
        }
        return rootView
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    /**
     * Builds a repository through its factory on each call and asks for the current page;
     * observeOn moves callbacks to the main thread because they touch views.
     */
    private fun loadLessons() {
        val loader = LearnRepository.Factory.create()
        loader.loadLesson(type, page, pageSize)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : io.reactivex.Observer<ListLesson> {


                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(it: ListLesson) {
                    // Both finish calls run on every success, so whichever indicator (refresh or
                    // load-more) started the request is stopped.
                    swipeView.finishRefresh(true)
                    swipeView.finishLoadMore(true)
                    statefulView?.setViewStates(true)
                    handleLessons(it)
                }

                override fun onError(e: Throwable) {
                    swipeView.finishRefresh(false)
                    swipeView.finishLoadMore(false)
                    // The failed page is asked for again by the next load-more.
                    if (page > 1) page--
                    Logger.instance.reportException(e)
                }

                override fun onComplete() {
                }


            })
    }

    private fun initViews(view: View) {
        //加载
        statefulView = view.findViewById(R.id.sateful)

        //上拉加载与下拉刷新
        swipeView = view.findViewById(R.id.main_smart_refresh_layout)
        // Refresh empties the list and redraws it before asking for page 1, and re-enables
        // load-more, which handleLessons may have turned off at the last page.
        swipeView.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                items.clearItems()
                listView.adapter?.notifyDataSetChanged()
                page = 1
                loadLessons()
                swipeView.setEnableLoadMore(true)
            }

        })
        swipeView.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                // The page is advanced before the request, e.g. 2 becomes 3; if that request
                // fails, onError moves it back to 2.
                page++
                loadLessons()
            }

        })

        //列表
        listView = view.findViewById(R.id.introduce_video_recycler_view)
        // requireContext throws when the fragment is not attached, so the failure is reported
        // instead of crashing.
        try {
            gridLayout = LinearLayoutManager(requireContext())
            listView.setLayoutManager(gridLayout)
        } catch (e: Exception) {
            Logger.instance.reportException(e)
        }

        //设置适配器
        val homeViewHolderFactory = HomeViewHolderFactory()
        val adapter = ListAdapter(items, homeViewHolderFactory)
        listView.setAdapter(adapter)
        //加载
        loadLessons()
    }

    /**
     * An empty or null list shows the empty state only on page 1, but on any page disables
     * load-more. For example, an empty page 4 means no further pages. A non-empty list is
     * appended, with each lesson tagged as item type 107.
     */
    private fun handleLessons(it: ListLesson) {

        val lessons = it.list
        if (lessons.isNullOrEmpty()) {
            if (page == 1) {
                val hint: String
                // Type 5 gets a different hint text from every other type.
                hint = if (type != 5) {
                    "       暂时没有课程\n可以先试试体验课哦~  "
                } else {
                    "       暂时没有课程\n可拨打400-000-0000\n      预约体验课哦~"

                }
                statefulView?.showEmpty(hint)
            }
            swipeView.setEnableLoadMore(false)
        } else {
            for (lesson in lessons) {
                items.addItem(TypedItem(107, lesson))
            }
        }
        try {
            // Runs after both branches, so appended lessons or a cleared list are redrawn.
            listView.adapter?.notifyDataSetChanged()
        } catch (e: Exception) {
            Logger.instance.error(message = "")
        }

    }

}
