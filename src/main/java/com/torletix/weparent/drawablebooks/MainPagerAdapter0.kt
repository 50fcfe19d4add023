/*
 * Supplies a pager with four MainFragment pages numbered 1 to 4. They are built once with the
 * adapter, and each position always returns the same instance.
 */
package com.torletix.weparent.drawablebooks

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.torletix.weparent.drawablebooks.view.MainFragment

class MainPagerAdapter0(fm: FragmentManager, behavior: Int) : FragmentPagerAdapter(fm, behavior) {

  private val fragments: List<MainFragment> =
    listOf(
      MainFragment.newInstance(1),
      MainFragment.newInstance(2),
      MainFragment.newInstance(3),
      MainFragment.newInstance(4)
    )

  override fun getItem(position: Int): Fragment {
    return fragments[position]
  }

  override fun getCount(): Int {
    // If this exceeds fragments.size, getItem throws for the extra positions.
    return 4
  }
}
