/*
 * Supplies three pages: positions 0, 1 and 2 map to the home, learn and me fragments, and any
 * other position throws IllegalStateException.
 */
package com.torletix.weparent.mainpage.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class MainPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> HomeFragment()
            1 -> LearnFragment()
            2 -> MeFragment()
            else -> throw IllegalStateException("非法的index")
        }
    }

    override fun getCount(): Int {
        return 3
    }

}
