/*
 * A fragment that shows one paged course list for a Menu, and the menu's type picks both the
 * presenter call and the item view type. Its view is set up once in onViewCreated and is then
 * reused on later onCreateView calls. onResume resets paging and loads page 1. The refreshing and
 * loadingMore flags mark which load is in flight: loadData sets page from them, and the presenter
 * answers through onCourseListLoaded or onLoadError, which clear the flags. When a load returns
 * nothing and the list is empty, setupMenu swaps the list for an empty-state view with an action
 * button.
 */
package com.torletix.weparent.mainpage.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.analytics.SensorsTracker
import app.log.Logger
import app.mainpage.adapter.ItemViewFactory
import app.mainpage.presenter.CoursePresenter
import app.widget.adapter.ListAdapter
import app.widget.adapter.ListDataSource
import app.data.item.TypedItem
import com.torletix.libwidget.WidgetStatefulView
import com.torletix.weparent.mainpage.MainActivity
import com.torletix.weparent.mainpage.R
import com.torletix.weparent.mainpage.repository.entity.ListChineseOrPublic
import com.torletix.weparent.mainpage.repository.entity.ListExpireData
import com.torletix.weparent.mainpage.repository.entity.ListMainCourse
import com.torletix.weparent.mainpage.repository.entity.Menu
import com.torletix.weparent.mainpage.widget.SimpleTabLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.blankj.utilcode.util.PhoneUtils
import h.o.a.a.a.j_2
import h.o.a.a.e.b
import h.o.a.a.e.d_2

/**
 * Only menu types 1, 2, 4 and 5 lead to a request and to items being added.
 */
class CourseFragment(var courseMenu: Menu) : Fragment() {
    var emptyText: TextView? = null
    var refreshLayout: SmartRefreshLayout? = null
    var recyclerView: RecyclerView? = null
    var onCourseView: View? = null
    var button: Button? = null
    /**
     * Shared with the ListAdapter built in onViewCreated; it is changed only in onDataLoaded,
     * which then notifies the adapter.
     */
    val itemList = ListDataSource()
    var page = 1
    val pageSize = 10
    /**
     * The item count reported by the last response; loadData compares it with page * pageSize to
     * detect the end of the list.
     */
    var total = 0
    /**
     * Each flag is set by its listener before loadData runs and is cleared by the result or error
     * callback, so a second trigger made while a load is pending is ignored.
     */
    private var refreshing = false
    private var loadingMore = false
    var presenter = CoursePresenter(this)
    var statefulView: WidgetStatefulView? = null

    /**
     * For a load-more, this stops if the pages already loaded cover total. For example, page 3
     * with pageSize 10 and total 25 gives 30 ≥ 25, so no request is sent. Otherwise it advances to
     * the next page. A refresh restarts from page 1.
     */
    private fun loadData() {
        if (loadingMore) {
            if (page * pageSize >= total) {
                refreshLayout?.b()
                loadingMore = false
                return
            }
            page += 1
        }
        if (refreshing) {
            page = 1
            total = 0
        }

        // A menu with no type sends no request.
        val type = courseMenu.type ?: return

        if (type == 1) {
            presenter.loadMainCourse(page, pageSize, type)
        } else if (type == 2 || type == 4) {
            presenter.loadCourses(page, pageSize, type)
        } else if (type == 5) {
            presenter.loadExpiredCourses(page, pageSize, type)
        }
    }

    /**
     * With both flags cleared, the next loadData neither advances nor resets page, so it is a
     * plain page-1 load.
     */
    private fun resetPaging() {
        page = 1
        total = 0
        refreshing = false
        loadingMore = false
        refreshLayout?.h(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returning the kept statefulView reuses the same view tree after the fragment's view is
        // recreated, and onViewCreated then skips its setup.
        return statefulView ?: inflater.inflate(R.layout.fragment_main_course_view, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Because neither flag is set, the resulting onDataLoaded clears itemList before adding
        // the new page.
        resetPaging()
        loadData()
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (statefulView == null) {
            statefulView = view as WidgetStatefulView
            recyclerView = view.findViewById(R.id.main_container)
            onCourseView = view.findViewById(R.id.oncourse)
            button = view.findViewById(R.id.button4)
            refreshLayout = view.findViewById(R.id.main_smart_refresh_layout)
            emptyText = view.findViewById(R.id.textView36)

            refreshLayout?.a(object : d_2 {
                override fun a(refreshLayout: j_2) {
                    if (!refreshing) {
                        refreshing = true
                        loadData()
                    }
                }
            })

            refreshLayout?.a(object : b {
                override fun b(refreshLayout: j_2) {
                    if (!loadingMore) {
                        loadingMore = true
                        loadData()
                    }
                }
            })

            val itemViewFactory = ItemViewFactory()
            val adapter = ListAdapter(itemList, itemViewFactory)
            recyclerView?.setAdapter(adapter)
            recyclerView?.setLayoutManager(WrapContentLinearManager(recyclerView?.context))
        }
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * This runs only when a load returns no items and the list is empty. It hides the list, shows
     * onCourseView and puts the paging counters back to page 1.
     */
    private fun setupMenu(menu: Menu) {
        total = 0
        page = 1
        refreshLayout?.setVisibility(View.INVISIBLE)

        if (menu?.type == 4) {
            emptyText?.setText("想要上课就去报名吧~")
            button?.setText("")
        }

        onCourseView?.setVisibility(View.VISIBLE)
        button?.setOnClickListener(object : View.OnClickListener {

            @SensorsDataInstrumented
            override fun onClick(v: View) {
                var actType = menu?.type
                // type 4 switches to the first tab and scrolls its list to the end; other types dial
                if(actType == null || actType != 4) {
                    try {
                        val telp = ""
                        PhoneUtils.dial(telp)
                    } catch (e: java.lang.Exception) {
                        // A failed dial is reported to the logger, wrapped in DialFailedException,
                        // instead of reaching the click handler's caller.
                        Logger.reportException(DialFailedException(e))
                    }
                }else {
                    val activity = activity
                    if (activity  != null &&  activity is MainActivity) {
                        var tab :SimpleTabLayout? =  activity.findViewById(R.id.simple_tab_layout)
                        tab?.selectTab(0)
                        var recyclerView : RecyclerView? = activity.findViewById(R.id.home_container1_recycler_view)
                        var adapter = recyclerView?.adapter
                        // It scrolls only when the other list has items; count - 1 is the last
                        // index, so 8 items scroll to position 7.
                        if(recyclerView != null && adapter != null){
                            var count = adapter?.itemCount
                            if(count != null && count > 0){
                                recyclerView?.scrollToPosition(count-1)
                            }
                        }
                    }
                }

                SensorsTracker.setViewPropertiesWithMap(v, "", "");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        })
    }


    /**
     * The parameters shadow the fields, hence this. A missing total or page becomes 1. A load-more
     * appends to itemList, and any other load clears the list first.
     */
    private fun onDataLoaded(total: Int?, page: Int?, list: List<Any>) {
        this.total = total ?: 1
        this.page = page ?: 1
        if (loadingMore) {
            loadingMore = false
            refreshLayout?.a()
        }else {
            itemList.clearItems()
        }
        if (refreshing) {
            refreshing = false
            refreshLayout?.c()
        }
        // An empty load-more page leaves the existing items shown; the empty state appears only
        // when nothing is left after clearing.
        if(list.isEmpty() &&  itemList.count == 0){
            setupMenu(courseMenu);
            return;
        }
        refreshLayout?.setVisibility(View.VISIBLE)
        onCourseView?.setVisibility(View.INVISIBLE)

        // the item view type depends on the menu type
        if (courseMenu?.type == 1) {
            list.forEach {
                this.itemList.addItem(TypedItem(2, it))
            }
        }else if (courseMenu?.type == 2) {
            list.forEach {
                this.itemList.addItem(TypedItem(3, it))
            }
        }else if (courseMenu?.type == 4) {
            list.forEach {
                this.itemList.addItem(TypedItem(4, it))
            }
        }else if (courseMenu?.type == 5) {
            list.forEach {
                this.itemList.addItem(TypedItem(1, it))
            }
        }
        // A full notify is used because the list may have been cleared as well as appended to.
        recyclerView?.adapter?.notifyDataSetChanged()

    }

    /**
     * A failed refresh keeps the items already shown.
     */
    fun onLoadError(error: Throwable) {
        if (refreshing) {
            refreshing = false
            refreshLayout?.d(false)
        }
        if (loadingMore) {
            loadingMore = false
            // The failed page is asked for again by the next load-more.
            page -= 1
            refreshLayout?.a()
        }
    }

    /**
     * This marks the stateful view as loaded, then sends on the response according to its class.
     * Null data becomes an empty list, and a response of any other class adds nothing.
     */
    fun onCourseListLoaded(courseList: Any) {
        statefulView?.setViewStates(true)
        if (courseList is ListMainCourse) {
            onDataLoaded(courseList.total, courseList.page, courseList.data.orEmpty())
        }else if (courseList is ListChineseOrPublic) {
            onDataLoaded(courseList.total, courseList.page, courseList.data.orEmpty())
        }else if (courseList is ListExpireData) {
            onDataLoaded(courseList.total, courseList.page, courseList.data.orEmpty())
        }


    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Wraps a dialing failure so the logged exception keeps its cause.
     */
    class DialFailedException(cause: Throwable) : Exception(cause)

}
