/*
 * Mirrors pager page changes onto a TabLayout by selecting the tab at the same position; a null
 * layout or missing tab does nothing.
 */
package com.torletix.weparent.mainpage.view

import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

class TabPageListener(private val layout: TabLayout?) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {}
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
        val tab = layout?.getTabAt(position)
        tab?.select()
    }
}
