/*
 * Forwards each page request to HomeRepository and hands back its Observable as it is.
 */
package com.torletix.weparent.mainpage.presenter

import com.torletix.weparent.mainpage.repository.HomeRepository
import com.torletix.weparent.mainpage.repository.entity.Content
import com.torletix.weparent.mainpage.view.ParentInfoListActivity
import io.reactivex.Observable

/**
 * Pages of one parent-info section for [ParentInfoListActivity].
 */
class ParentInfoListPresenter(private val repository: HomeRepository, private val view: ParentInfoListActivity) {

    fun loadParentInfoList(type: Int, pageSize: Int, page: Int): Observable<Content> {
        // The arguments are passed page first and type last, the reverse of this method's order.
        return repository.getParentInfo(page, pageSize, type)
    }
}
