/*
 * Shows a tabbed screen of lesson categories, one page per menu entry fetched from
 * LearnRepository. onCreate sets up the title bar and views, binds the tab and page listeners,
 * then starts the menu request. Each delivered menu list rebuilds the tabs and the shared
 * fragments list that pagerAdapter pages through. TabLayout and ViewPager are kept in step both
 * ways: a selected tab moves the pager, and a selected page selects its tab. The request's
 * loading, content and error states go to statefulView, and the subscription is kept so onDestroy
 * can dispose it.
 */
package com.torletix.weparent.mainpage.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.analytics.SensorsTracker
import app.common.Initializer
import app.log.Logger
import app.home.schedule.FragmentAdapter
import app.net.ErrorHandler
import app.permission.PermissionHelper
import app.request.RequestCallback
import com.google.android.material.tabs.TabLayout
import com.torletix.client.http.exception.ApiException
import com.torletix.libwidget.WidgetStatefulView
import com.torletix.libwidget.bar.WidgetTitleBar
import com.torletix.weparent.mainpage.R
import com.torletix.weparent.mainpage.repository.LearnRepository
import com.torletix.weparent.mainpage.repository.entity.Menu
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

@SensorsDataFragmentTitle(title = "")
class StudyLessonActivity : AppCompatActivity() {

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this runs before
     * the fields below are set.
     */
    init {
        Initializer()
    }

    private lateinit var lessonTabLayout: TabLayout
    private lateinit var lessonViewPager: ViewPager
    private lateinit var titleBar: WidgetTitleBar
    private var statefulView: WidgetStatefulView? = null
    /**
     * The same list instance is handed to pagerAdapter, so addTabs clears and refills it in place
     * instead of building a new adapter.
     */
    private val fragments = ArrayList<ClassListFragment>()
    /**
     * Read by the tab listener to name the selected tab; indices line up with tab positions
     * because addTabs adds one tab per menu, in order.
     */
    private var menus: List<Menu> = ArrayList()
    private var menuDisposable: Disposable? = null
    private val pagerAdapter = FragmentAdapter(fragments, supportFragmentManager, 1)

    /**
     * RequestCallback drives the stateful view, while the Observer, switched to the main thread,
     * builds the tabs from the delivered list.
     */
    private fun loadMenus() {
        LearnRepository.Factory.create().getMenu(object : RequestCallback {
            override fun onStart() {
                statefulView?.showLoading()
            }

            override fun onSuccess() {
                statefulView?.showContent()
            }

            // An error view with the retry action is shown only when an exception is passed; with
            // null the view keeps its current state.
            override fun onFailure(exception: ApiException?, retry: (Boolean) -> Unit) {
                exception?.let { e ->
                    ErrorHandler.instance.showWidgetError(statefulView, e, retry)
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<List<Menu>> {
            override fun onComplete() {}

            // Kept so onDestroy can cancel a request still in flight.
            override fun onSubscribe(d: Disposable) {
                menuDisposable = d
            }
            override fun onNext(data: List<Menu>) {
                try {
                    // Must be set before addTabs, because adding the first tab as selected fires
                    // onTabSelected, which reads menus by position.
                    menus = data
                    addTabs(data, lessonTabLayout, lessonViewPager)
                } catch (e: Exception) {
                    // A null type or name hits a !! in addTabs and lands here, leaving only the
                    // tabs built before that item.
                    Logger.instance.reportException(e)
                }
            }

            override fun onError(e: Throwable) {
                // Only reported; the visible state is left to the RequestCallback.
                Logger.instance.reportException(e)
            }
        })
    }

    override fun onDestroy() {
        // Disposing stops a late result from touching this activity's views after it is destroyed.
        menuDisposable?.dispose()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mainpage_activity_study_lesson)
        titleBar = findViewById(R.id.simple_header)
        titleBar.setTitleBarImmerse(window, 0)
        PermissionHelper.setLightStatusBar(this)
        titleBar.leftImageView?.setImageDrawable(getDrawable(R.drawable.mainpage_icon_back_arrow))
        titleBar.showLeftImage()
        titleBar.addLeftCallback {
            finish()
            true
        }
        statefulView = findViewById(R.id.sateful)
        lessonTabLayout = findViewById(R.id.study_course_tab_layout)
        lessonViewPager = findViewById(R.id.study_course_viewpager)
        //初始化Tabs
        bindTabs(lessonTabLayout, lessonViewPager)
        // Runs after bindTabs so the listeners are already attached when addTabs selects the first
        // tab.
        loadMenus()
    }

    /**
     * Stores the menu type under the key "type" in a new arguments Bundle, replacing any arguments
     * the fragment had.
     */
    private fun setFragmentType(type: Int, fragment: Fragment) {
        val bundle = Bundle()
        bundle.putInt("type", type)
        fragment.arguments = bundle
    }

    @SuppressLint("InflateParams")
    private fun addTabs(list: List<Menu>, layout: TabLayout, pager: ViewPager) {
        // Clearing both tabs and fragments first keeps a repeated delivery from appending
        // duplicates.
        layout.removeAllTabs()
        fragments.clear()
        for ((index, item) in list.withIndex()) {
            val fragment = ClassListFragment()
            setFragmentType(item.type!!,fragment)

            fragments.add(fragment)
            val tab = layout.newTab()
            // Inflated with no parent and cast, so the layout's root view must be a
            // LessonTitleItemView.
            val itemView = LayoutInflater.from(this).inflate(R.layout.mainpage_lesson_item_view, null) as LessonTitleItemView
            itemView.setItemName(item.name!!)
            itemView.hideMessageCount()
            // For three menus, tab 0 starts highlighted and tabs 1 and 2 do not, matching the one
            // tab added as selected below.
            if (index == 0) {
                itemView.setItemSelected(true)
            } else {
                itemView.setItemSelected(false)
            }
            tab.customView = itemView
            if (index == 0) {
                layout.addTab(tab, true)
            } else {
                layout.addTab(tab, false)
            }
        }
        pager.currentItem = 0
        // Attached after the loop so the adapter sees the full fragments list.
        lessonViewPager.adapter = pagerAdapter
    }

    private fun bindTabs(tabLayout: TabLayout, viewPager: ViewPager?) {

        val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }


            // Clears the highlight on the tab's custom view when another tab takes over.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.let {
                    val itemView = it as LessonTitleItemView
                    itemView.setItemSelected(false)
                }

            }

            @SensorsDataInstrumented
            override fun onTabSelected(tab: TabLayout.Tab?) {

                // Both values are null when the listener receives a null tab, which skips the
                // tracking and paging below.
                val position = tab?.position
                val customView: View? = tab?.customView
                position?.let {
                    if (it == position) {
                        // The tab layout is excluded from automatic click tracking and the click
                        // is reported by hand with the menu name, e.g. selecting position 2
                        // reports menus[2].name.
                        SensorsDataAPI.sharedInstance().ignoreView(tabLayout)
                        SensorsTracker.instance.setTabViewProperties(tabLayout, "", "${menus[it].name}")
                        SensorsTracker.instance.trackViewClick(tabLayout, "", "${menus[it].name}")
                    }
                }

                customView?.let {
                    val itemView = it as LessonTitleItemView
                    itemView.setItemSelected(true)
                    // tab is non-null here because customView came from it; false switches pages
                    // without a smooth scroll.
                    viewPager?.setCurrentItem(tab!!.position, false)

                }
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
            }
        }

        tabLayout.addOnTabSelectedListener(tabSelectedListener)

        if (viewPager != null) {
            // A swipe selects the matching tab, whose listener then sets the pager to the page it
            // is already on.
            viewPager.addOnPageChangeListener(PageChangeListener(tabLayout))
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Connects ViewPager swipes back to the TabLayout; only page selection is handled.
     */
    private class PageChangeListener internal constructor(private val layout: TabLayout?) : ViewPager.OnPageChangeListener {

        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            // getTabAt gives null for a position with no tab, in which case nothing is selected.
            val tab = layout?.getTabAt(position)
            tab?.select()

        }
    }
}
