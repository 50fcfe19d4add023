/*
 * Hosts a two-tab pager of public-class lists under a title bar with a back button. onCreate sets
 * up the bar, then setupTabs builds the two custom tab views and the fragment list, then bindPager
 * links tabs and pager in both directions. The fragments list order must match the tab positions:
 * position 0 is AllPublicClassFragment and position 1 is a ClassListFragment given type 4. The two
 * nested listeners keep tab selection, the custom tab highlight and the pager page in step, and
 * they set tracking properties when a tab is chosen.
 */
package com.torletix.weparent.mainpage.view

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import app.analytics.SensorsTracker
import app.home.schedule.FragmentAdapter
import app.permission.PermissionHelper
import app.widget.adapter.ListDataSource
import com.google.android.material.tabs.TabLayout
import com.torletix.libwidget.WidgetStatefulView
import com.torletix.libwidget.bar.WidgetTitleBar
import com.torletix.weparent.mainpage.R
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle

/**
 * Registers this activity with ARouter under this path so it can be opened by route.
 */
@Route(path = "/mainpage/PublicClass")
@SensorsDataFragmentTitle(title = "")
class PublicClassActivity : AppCompatActivity() {
    private lateinit var bar: WidgetTitleBar
    private lateinit var lessonTabLayout: TabLayout
    private lateinit var lessonViewPager: ViewPager


    private val mDataSource = ListDataSource()
    /**
     * Filled by setupTabs, where each index is both the pager page and the tab position.
     */
    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    /**
     * Stores the type as an int under the key "type" in a new Bundle, which replaces any arguments
     * the fragment had.
     */
    private fun setFragmentType(type: Int, fragment: Fragment) {
        val arg = Bundle()
        arg.putInt("type", type)
        fragment.arguments = arg
    }

    private fun setupTabs(tabLayout: TabLayout, viewPager: ViewPager) {
        // Clears existing tabs so that calling this again does not add duplicates.
        tabLayout.removeAllTabs()
        val title0 = tabLayout.newTab()
        title0.customView = (LayoutInflater.from(this@PublicClassActivity)
            .inflate(R.layout.mainpage_lesson_item_view, null) as LessonTitleItemView)
            .apply {
                setItemName("")
                hideMessageCount()
                setItemSelected(true)
            }
        // The first tab is selected here before bindPager adds its listener, so its highlight is
        // set by hand with setItemSelected(true) rather than by TabSelectionListener.
        tabLayout.addTab(title0, true)

        val title1 = tabLayout.newTab()
        title1.customView = (LayoutInflater.from(this@PublicClassActivity)
            .inflate(R.layout.mainpage_lesson_item_view, null) as LessonTitleItemView)
            .apply {
                setItemName("")
                hideMessageCount()
                setItemSelected(false)
            }
        tabLayout.addTab(title1)
        viewPager.currentItem = 0
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the fragment on the current page reach
        // the resumed state.
        val adapter = FragmentAdapter(fragments, supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)

        // The fragments are added after the adapter is built and before it is set on the pager.
        fragments.clear()
        val classListFragment = AllPublicClassFragment()
        fragments.add(classListFragment)
        val classListFragment2 = ClassListFragment()
        setFragmentType(4, classListFragment2)
        fragments.add(classListFragment2)
        lessonViewPager?.adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mainpage_activity_study_lesson)
        bar = findViewById(R.id.simple_header)
        bar.setTitleBarImmerse(window, 0)

        PermissionHelper.setLightStatusBar(this)

        //返回键
        bar.leftImageView?.setImageDrawable(getDrawable(R.drawable.mainpage_icon_back_arrow))
        bar.showLeftImage()
        bar.middleTextView?.text = ""
        // The callback finishes the activity and returns true.
        bar.addLeftCallback {
            finish()
            true
        }

        val sateful: WidgetStatefulView = findViewById(R.id.sateful)
        lessonTabLayout = findViewById(R.id.study_course_tab_layout)
        lessonViewPager = findViewById(R.id.study_course_viewpager)
        // Tabs and adapter are built before bindPager attaches the listeners.
        setupTabs(lessonTabLayout, lessonViewPager)
        bindPager(lessonTabLayout, lessonViewPager)
    }

    /**
     * Links both directions: choosing a tab moves the pager, and swiping the pager selects the
     * matching tab. Selecting the tab that is already current reaches the empty onTabReselected,
     * so the two listeners do not call each other in a loop.
     */
    fun bindPager(tabLayout: TabLayout, pager: ViewPager?) {
        tabLayout.addOnTabSelectedListener(TabSelectionListener(tabLayout, pager))
        pager?.addOnPageChangeListener(TabPageChangeListener(tabLayout))
    }

    internal class TabSelectionListener(
        private val layout: TabLayout,
        private val viewPager: ViewPager?
    ) : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {}
        override fun onTabSelected(tab: TabLayout.Tab?) {
            val position = tab?.position
            val customView = tab?.customView
            // Tracking view properties are set on the tab layout for positions 0 and 1 only.
            if (position == 0) {
                SensorsTracker.instance.setViewProperties(layout, appName = "", viewName = "")
            } else if (position == 1) {
                SensorsTracker.instance.setViewProperties(
                    layout, appName = "", viewName = ""
                )
            }
            // The pager moves only when the tab has a custom view. Passing false to setCurrentItem
            // jumps to the page without a scroll animation.
            if (customView != null) {
                (customView as LessonTitleItemView).setItemSelected(true)
                viewPager?.setCurrentItem(tab!!.position, false)
            }
        }
        override fun onTabUnselected(tab: TabLayout.Tab?) {
            val customView = tab?.customView
            // Clears the highlight on the tab being left, pairing with setItemSelected(true) in
            // onTabSelected.
            customView?.let { (it as LessonTitleItemView).setItemSelected(false) }
        }
    }

    internal class TabPageChangeListener(private val layout: TabLayout?) :
        ViewPager.OnPageChangeListener {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        override fun onPageSelected(position: Int) {
            // getTabAt returns null for a position with no tab, and then nothing is selected.
            val tab = layout?.getTabAt(position)
            tab?.select()
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }

}
