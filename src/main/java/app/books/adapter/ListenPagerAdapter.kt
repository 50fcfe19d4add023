package app.books.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.torletix.weparent.drawablebooks.repository.entity.DetailEachPage
import com.torletix.weparent.drawablebooks.view.ListenFragment
import com.google.gson.Gson

class ListenPagerAdapter(val pageData:List<DetailEachPage>,fm: FragmentManager, behavior: Int) :
    FragmentPagerAdapter(fm, behavior) {
    override fun getItem(position: Int): Fragment {
        // Page data is turned into JSON by Gson before it reaches ListenFragment, together with the page
        // position.
        val data = Gson().toJson(pageData[position])
        val fragment = ListenFragment.newInstance(data, position)
        return fragment
    }

    override fun getCount(): Int {
        return pageData.size
    }
}
