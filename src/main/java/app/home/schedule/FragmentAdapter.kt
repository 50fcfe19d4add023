/*
 * Feeds a fixed list of prebuilt fragments to a ViewPager and remembers which one the pager last
 * made primary.
 */
package app.home.schedule

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class FragmentAdapter(private val fragments : List<Fragment>,fm : FragmentManager, behavior : Int) : FragmentPagerAdapter(fm, behavior) {

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemId(position: Int): Long {
        // FragmentPagerAdapter stores and finds each page's fragment by this id, so the id follows
        // the fragment instance rather than its position.
        return fragments[position].hashCode().toLong()
    }

    /**
     * Null until the pager first calls setPrimaryItem; after that, it holds the last page the
     * pager made primary.
     */
    var currentFragment: Fragment? = null
        private set

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        super.setPrimaryItem(container, position, `object`)
        if (`object` is Fragment) {
            currentFragment = `object`
        }
    }

    override fun getItemPosition(`object`: Any): Int {
        // Returning POSITION_NONE for every item makes notifyDataSetChanged re-query all pages
        // instead of keeping the old ones in place.
        return POSITION_NONE
    }
}
