/*
 * Builds one ListenFragment per book page: when the pager asks for a position, that position's
 * DetailEachPage is turned into JSON with Gson and handed to the fragment.
 */
package com.torletix.weparent.drawablebooks.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.google.gson.Gson
import com.torletix.weparent.drawablebooks.repository.entity.DetailEachPage

class ListenPagerAdapter(private val pageData: List<DetailEachPage>, fm: FragmentManager, behavior: Int) : FragmentPagerAdapter(fm, behavior) {
    /**
     * Read once when the adapter is built, so pages added to the list later are not counted.
     */
    private val count = pageData.size
    override fun getItem(position: Int): Fragment {
        val gson = Gson()
        return ListenFragment.newInstance(gson.toJson(pageData[position]))
    }

    override fun getCount(): Int {
        return count
    }

}
