/*
 * Passes page requests straight to HomeRepository and returns its Observable unchanged.
 */
package com.torletix.weparent.mainpage.presenter

import com.torletix.weparent.mainpage.repository.HomeRepository
import com.torletix.weparent.mainpage.repository.entity.Content
import com.torletix.weparent.mainpage.view.CourseListActivity
import io.reactivex.Observable

/**
 * Pages of one class-video section for [CourseListActivity].
 */
class ClassVideoListPresenter(private val repository: HomeRepository, private val view: CourseListActivity) {

    fun loadVideoList(type: Int, pageSize: Int, page: Int): Observable<Content> {
        // The repository takes page first and type last, the reverse of this method's order.
        return repository.getClassVideo(page, pageSize, type)
    }
}
