/*
 * Sets up the tab pager and links the bottom tab bar to it, so a tap on a tab jumps to that page
 * without a scroll animation. A fresh start also hands the launch extras to a ChainRunner with two
 * steps, and the runner is stopped in onDestroy. onNewIntent and resetMainPage both return to the
 * first page; resetMainPage also scrolls its list to the end.
 */
package com.torletix.weparent.mainpage

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.chain.ChainRunner
import app.chain.ChainStarter
import app.mainpage.MainPagerAdapter
import app.player.core.PlayerMarker
import com.alibaba.android.arouter.facade.annotation.Route
import com.torletix.weparent.mainpage.widget.SimpleTabLayout
import mainpage.popup.HomeAdStep
import mainpage.popup.UpgradeCheckStep

/**
 * The main page: home, study and me tabs on a ViewPager driven by the bottom SimpleTabLayout. On first start the
 * upgrade check and the home ad run one after another.
 */
@Route(path = "/mainpage/Main")
class MainActivity : AppCompatActivity(), PlayerMarker {

    private lateinit var viewPager: ViewPager
    private lateinit var tabLayout: SimpleTabLayout
    private val runner = ChainRunner(this, onUiThread = true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mainpage_activity_main)

        viewPager = findViewById(R.id.main_view_pager)
        // Pages up to two away from the current one stay created.
        viewPager.offscreenPageLimit = 2
        // Only the current tab's fragment reaches the resumed state; the others stop at started.
        viewPager.adapter = MainPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)

        tabLayout = findViewById(R.id.simple_tab_layout)
        tabLayout.setOnTabSelectedListener(object : SimpleTabLayout.OnTabSelectedListener {
            override fun onTabSelected(index: Int) {
                viewPager.setCurrentItem(index, false)
            }
        })

        // Skipped when the activity is recreated from saved state, so the steps do not run a
        // second time.
        if (savedInstanceState == null) {
            val steps = listOf<ChainStarter>(UpgradeCheckStep(), HomeAdStep())
            runner.start(steps, intent.extras)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent, so later getIntent calls see the new one.
        setIntent(intent)
        tabLayout.selectTab(0)
        viewPager.setCurrentItem(0, false)
    }

    /**
     * Back to the home tab, scrolled to its last rows (the public classes).
     */
    fun resetMainPage() {
        tabLayout.selectTab(0)
        viewPager.setCurrentItem(0, false)
        val list = findViewById<androidx.recyclerview.widget.RecyclerView?>(R.id.home_container1_recycler_view)
        // The list belongs to the home page and may not be in the view tree yet. In that case
        // count is 0 and nothing scrolls, which also avoids scrolling to position -1.
        val count = list?.adapter?.itemCount ?: 0
        if (count > 0) {
            list?.scrollToPosition(count - 1)
        }
    }

    override fun onDestroy() {
        runner.stop()
        super.onDestroy()
    }
}
