package com.torletix.weparent.mainpage

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.chain.ChainStarter
import app.chain.LatchChain
import app.mainpage.MainPagerAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.torletix.libwidget.chain.Chain
import com.torletix.weparent.mainpage.widget.SimpleTabLayout
import mainpage.popup.HomeAdStep
import mainpage.popup.UpgradeCheckStep
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The main page: home, study and me tabs on a ViewPager driven by the bottom SimpleTabLayout. On first start the
 * upgrade check and the home ad run one after another.
 */
@Route(path = "/mainpage/Main")
class MainActivity : AppCompatActivity() {

    private lateinit var viewPager: ViewPager
    private lateinit var tabLayout: SimpleTabLayout
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mainpage_activity_main)

        viewPager = findViewById(R.id.main_view_pager)
        viewPager.offscreenPageLimit = 2
        viewPager.adapter = MainPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)

        tabLayout = findViewById(R.id.simple_tab_layout)
        tabLayout.setOnTabSelectedListener(object : SimpleTabLayout.OnTabSelectedListener {
            override fun onTabSelected(index: Int) {
                viewPager.setCurrentItem(index, false)
            }
        })

        if (savedInstanceState == null) {
            val steps = listOf<ChainStarter>(UpgradeCheckStep(), HomeAdStep())
            executor.execute { runSteps(steps, intent.extras) }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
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
        val count = list?.adapter?.itemCount ?: 0
        if (count > 0) {
            list?.scrollToPosition(count - 1)
        }
    }

    private fun runSteps(steps: List<ChainStarter>, extras: Bundle?) {
        for (step in steps) {
            val latch = CountDownLatch(1)
            val chain = LatchChain(latch)
            runOnUiThread { step.start(chain, extras, this) }
            try {
                latch.await()
            } catch (e: InterruptedException) {
                return
            }
            if (chain.result == Chain.Result.INTERCEPT) {
                return
            }
        }
    }

    override fun onDestroy() {
        executor.shutdownNow()
        super.onDestroy()
    }
}
