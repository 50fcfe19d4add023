/*
 * Supplies a three-page fragment pager with home, study and me fragments, each created once when
 * the adapter is built.
 */
package app.mainpage

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.torletix.weparent.mainpage.view.HomeFragment
import com.torletix.weparent.mainpage.view.MeFragment
import com.torletix.weparent.mainpage.view.StudyFragment

class MainPagerAdapter(fm: FragmentManager, behavior: Int) :
    FragmentPagerAdapter(fm, behavior) {

    private val fragments = listOf<Fragment>(
        HomeFragment(),
        StudyFragment(),
        MeFragment()
    )

    /**
     * Fixed at 3 to match the fragments list, so adding or removing a page means changing both.
     */
    override fun getCount() = 3

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

}
