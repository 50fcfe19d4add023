/*
 * Serves a fragment pager one CourseFragment per Menu, and getMenu lets callers map a page
 * position back to its menu.
 */
package app.mainpage

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.torletix.weparent.mainpage.repository.entity.Menu
import com.torletix.weparent.mainpage.view.CourseFragment

class CourseFragmentAdapter(
    val menus: List<Menu>, fm: FragmentManager, behavior: Int
) : FragmentPagerAdapter(fm, behavior) {

    /**
     * Built once at construction, so getItem returns the same instance for each position and its
     * index matches menus.
     */
    private val fragments = menus.map { CourseFragment(it) }

    fun getMenu(position: Int): Menu {
        return menus[position]
    }

    override fun getCount(): Int = menus.size

    override fun getItem(position: Int): Fragment = fragments[position]

}
