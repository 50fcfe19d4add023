/*
 * Shows the home page as one RecyclerView list inside a SwipeRefreshLayout, and a pull to refresh
 * posts a RefreshEvent on the event bus. onFinishInflate must run before onBindData or
 * scrollToPublishCourse, because it looks up both child views and attaches the adapter to the
 * shared dataSource. Each bind clears the rows, rebuilds them in a fixed order tagged by numeric
 * view types, stops the spinner, then posts a full adapter refresh. scrollToPublishCourse finds
 * the public class header by its view type.
 */
package com.torletix.weparent.mainpage.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.torletix.base.adapter.SimpleAdapter
import com.torletix.base.adapter.SimpleAdapterDataSource
import com.torletix.base.adapter.data.AdapterData
import com.torletix.base.view.IBindDataCallback
import com.torletix.base.view.IEventBusInjector
import com.torletix.weparent.mainpage.R
import com.torletix.weparent.mainpage.repository.entity.ModuleBannerWrapper
import com.torletix.weparent.mainpage.repository.entity.RecentSchedules
import com.torletix.weparent.mainpage.view.holder.HomeViewHolderFactory
import org.greenrobot.eventbus.EventBus

class HomeView constructor(context: Context?, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs), IBindDataCallback<ModuleBannerWrapper> {

    /**
     * Shared row list that onBindData rewrites and the SimpleAdapter created in onFinishInflate
     * reads from.
     */
    private val dataSource: SimpleAdapterDataSource = SimpleAdapterDataSource()
    /**
     * Looked up on first use, and if it is null a pull to refresh posts nothing.
     */
    private val eventBus: EventBus? by lazy { IEventBusInjector.findEventBus(this) }
    private lateinit var homeListView: RecyclerView

    private lateinit var swipeView: SwipeRefreshLayout

    override fun onBindData(data: ModuleBannerWrapper) {
        updateRefreshState()
        // Clearing first means each bind replaces the previous rows rather than appending to them.
        dataSource.removeAll()

        val module = data.module
        val banner = data.banner

        // view type 3: banner
        banner.banners?.takeIf { it.isNotEmpty() }?.run {
            dataSource.addData(AdapterData(3, this))
        }

        // view type 8: recent schedule
        val recentSchedules = module.recent_schedule ?: RecentSchedules()
        dataSource.addData(
            AdapterData(
                8,
                recentSchedules
            )
        )

        // view type 11: divider, 9: picture books
        module.picture_book?.takeIf { it.isNotEmpty() }?.run {
            // The payload 0 carries no data, because the divider row only needs its view type.
            dataSource.addData(AdapterData(11, 0))
            dataSource.addData(
                AdapterData(
                    9,
                    this@run
                )
            )
        }

        // view type 12: public class header, 10: public class item
        module.public_class?.takeIf { it.isNotEmpty() }?.run {
            dataSource.addData(AdapterData(11, 0))
            dataSource.addData(
                AdapterData(
                    12,
                    0
                )
            )

            // Adds one row per public class, so 3 classes give a divider, a header, then 3 item
            // rows.
            this.forEach {
                dataSource.addData(
                    AdapterData(
                        10,
                        it
                    )
                )
            }
        }

        // Posting the notify runs the adapter refresh on a later pass of the view's message queue,
        // after this method has returned.
        homeListView.post {
            homeListView.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Scans the rows from the top for the first view type 12 (the public class header) and pins it
     * to the top with no offset. It does nothing if that section is absent, and it relies on
     * onFinishInflate having set homeListView and its adapter.
     */
    fun scrollToPublishCourse() {
        for (i in 0 until homeListView.adapter!!.itemCount) {
            if (homeListView.adapter!!.getItemViewType(i) == 12) {
                (homeListView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(i, 0)
                (homeListView.layoutManager as LinearLayoutManager).stackFromEnd = false
                return
            }
        }
    }

    /**
     * Called at the start of every bind, so a pull to refresh ends once new data arrives.
     */
    private fun updateRefreshState() {
        if (swipeView.isRefreshing) {
            swipeView.isRefreshing = false
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // In the layout editor no child views are wired, so the lateinit fields stay unset.
        if (isInEditMode) {
            return
        }

        swipeView = findViewById(R.id.fragment_home_container_swipe)
        swipeView.setOnRefreshListener {
            eventBus?.post(RefreshEvent())
        }

        homeListView = findViewById(R.id.home_container1_recycler_view)
        homeListView.layoutManager = LinearLayoutManager(context)
        homeListView.adapter = SimpleAdapter<Any>(dataSource, HomeViewHolderFactory())
    }

    class ScrollToPublishCourse

    /**
     * Empty event posted on the event bus each time the user pulls to refresh.
     */
    class RefreshEvent
}
