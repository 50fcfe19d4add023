/*
 * Builds one RecordFragment per book page. Each fragment gets its position, that page's
 * DetailEachPage as Gson JSON and the isRecord flag, passed through as it is.
 */
package com.torletix.weparent.drawablebooks.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.google.gson.Gson
import com.torletix.weparent.drawablebooks.repository.entity.DetailEachPage

class RecordpagerAdapter0(private val isRecord: Int, private val pageData: List<DetailEachPage>, fm: FragmentManager, behavior: Int) : FragmentPagerAdapter(fm, behavior) {
    override fun getItem(position: Int): Fragment {
        val gson = Gson()
        return RecordFragment.newInstance(position, gson.toJson(pageData[position]), isRecord = isRecord)
    }

    override fun getCount(): Int {
        // Read on each call, so the count follows the list's current size.
        return pageData.size
    }
}
