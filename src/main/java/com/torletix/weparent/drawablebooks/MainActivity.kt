/*
 * Ties four tab views to the pages of a ViewPager by index and keeps the highlighted tab in step
 * with the page shown. While alive, it listens on EventBus so that a request to open the next book
 * goes to the current page's fragment.
 */
package com.torletix.weparent.drawablebooks

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.books.MainPagerAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.torletix.libwidget.bar.WidgetTitleBar
import com.torletix.weparent.drawablebooks.view.MainFragment
import com.torletix.weparent.drawablebooks.widget.TabItem
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Picture-book library: one page of books per age group (1-4), picked by the tab row above.
 */
@Route(path = "/drawablebooks/main")
class MainActivity : AppCompatActivity() {

    private lateinit var viewPager: ViewPager
    private lateinit var pagerAdapter: MainPagerAdapter
    private val tabs = arrayListOf<TabItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.drawablebooks_activity_main)

        val titleBar = findViewById<WidgetTitleBar>(R.id.drawablebooks_main_title_bar)
        titleBar.setTitleBarImmerse(window, 0)
        titleBar.addLeftCallback {
            finish()
            true
        }

        viewPager = findViewById(R.id.drawablebooks_main_viewpager)
        // With this behavior only the page in view is resumed; the other pages stop at started.
        pagerAdapter = MainPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        viewPager.adapter = pagerAdapter
        // A limit equal to the page count keeps every page alive, so switching tabs does not
        // rebuild a page.
        viewPager.offscreenPageLimit = pagerAdapter.count

        val titles = resources.getStringArray(R.array.drawablebooks_tab_titles)
        val ages = resources.getStringArray(R.array.drawablebooks_tab_ages)
        // Tab i shows titles[i] and ages[i] and selects page i, so both string arrays need at
        // least four entries.
        listOf(R.id.drawablebooks_tab_1, R.id.drawablebooks_tab_2, R.id.drawablebooks_tab_3, R.id.drawablebooks_tab_4)
            .forEachIndexed { index, id ->
                val tab = findViewById<TabItem>(id)
                tab.setTitleAndAge(titles[index], ages[index])
                tab.setOnClickListener { viewPager.currentItem = index }
                tabs.add(tab)
            }
        // Highlighting follows the page, so a swipe and a tab tap both end up in selectTab.
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                selectTab(position)
            }
        })
        // No page-change event comes for the initial page 0, so the first tab is highlighted by
        // hand.
        selectTab(0)

        EventBus.getDefault().register(this)
    }

    private fun selectTab(position: Int) {
        tabs.forEachIndexed { index, tab -> tab.setActive(index == position) }
    }

    /**
     * Opens the book after the one last opened from the page in view.
     */
    @Subscribe
    fun openNextBook(event: OpenNextBookActivityEvent) {
        // Every page the adapter returns must be a MainFragment, or this cast throws.
        val fragment = pagerAdapter.getItem(viewPager.currentItem) as MainFragment
        fragment.bookContainerHandler.openNextBook()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
