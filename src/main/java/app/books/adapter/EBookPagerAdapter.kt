/*
 * Pages e-book content. Gson serializes each position's PageData to JSON, which goes with the
 * index to a new EBookFragment. The fragment the pager marks as primary is kept, so callers can
 * reach the visible page.
 */
package app.books.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.torletix.weparent.drawablebooks.view.EBookFragment
import com.torletix.weparent.drawablebooks.view.EBookPageActivity
import com.google.gson.Gson

class EBookPagerAdapter(val pageData:List<EBookPageActivity.PageData>,fm: FragmentManager, behavior: Int) :
    FragmentPagerAdapter(fm, behavior) {
    private var currentFragment:EBookFragment? = null

    /**
     * FragmentPagerAdapter calls getItem only when no fragment exists yet for that position.
     */
    override fun getItem(position: Int): Fragment {
        val data = Gson().toJson(pageData[position])
        val fragment = EBookFragment.newInstance(data, position)
        return fragment
    }

    override fun getCount(): Int {
        return pageData.size
    }

    fun getCurrentFragment(): EBookFragment? {
        return currentFragment
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        super.setPrimaryItem(container, position, `object`)
        // This is set on every primary change, and getCurrentFragment returns null until the first
        // one.
        currentFragment = `object` as EBookFragment?
    }
}
