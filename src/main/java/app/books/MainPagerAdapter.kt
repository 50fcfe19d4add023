/*
 * Supplies a pager with four MainFragment pages whose arguments carry ageGroupId 1 to 4. The
 * fragments are built once, with the adapter, and getItem returns those same instances.
 */
package app.books

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.torletix.weparent.drawablebooks.view.MainFragment

class MainPagerAdapter(fm: FragmentManager, behavior: Int) :
    FragmentPagerAdapter(fm, behavior) {
    /**
     * The ageGroupId is the position plus one, so position 2 gives ageGroupId 3. Positions outside
     * 0 to 3 throw from the list lookup.
     */
    private val fragments = listOf(MainFragment().apply {
        arguments = Bundle().apply { putInt("ageGroupId", 1) }
    }, MainFragment().apply {
        arguments = Bundle().apply { putInt("ageGroupId", 2) }
    }, MainFragment().apply {
        arguments = Bundle().apply { putInt("ageGroupId", 3) }
    }, MainFragment().apply {
        arguments = Bundle().apply { putInt("ageGroupId", 4) }
    })


    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }
}
