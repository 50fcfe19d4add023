/*
 * Keeps a TabLayout in step with a ViewPager: each selected page selects the tab at the same
 * index, and a null layout or missing tab is ignored.
 */
package com.torletix.weparent.mainpage.view

import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

class TabPageChangeListener(private val layout: TabLayout?) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(
        position: Int, positionOffset: Float,
        positionOffsetPixels: Int
    ) {

    }

    override fun onPageSelected(position: Int) {
        val tab = layout?.getTabAt(position)
        tab?.select()
    }


}
