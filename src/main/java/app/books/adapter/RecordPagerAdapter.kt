/*
 * Builds one RecordFragment for each page. Each gets the position, the page's DetailEachPage as
 * Gson JSON, the book id and the cover string, and the page count is the size of the list.
 */
package app.books.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.torletix.weparent.drawablebooks.repository.entity.DetailEachPage
import com.torletix.weparent.drawablebooks.view.RecordFragment
import com.google.gson.Gson

class RecordPagerAdapter(private val bookId: Int,private val pageData:List<DetailEachPage>,fm: FragmentManager, behavior: Int,val cover:String) : FragmentPagerAdapter(fm, behavior) {
    override fun getItem(position: Int): Fragment {
        val data = Gson().toJson(pageData[position])
        return RecordFragment.newInstance(position, data,bookId,cover)
    }

    override fun getCount(): Int {
        return pageData.size
    }

}
