/*
 * Supplies the timetable list by handing loadData straight to a repository created once per
 * presenter. The Observable is returned unchanged, so subscribing, threading and errors are left
 * to the caller and the repository.
 */
package com.torletix.weparent.coursetimetable.presenter

import com.torletix.base.presenter.IPresenter
import com.torletix.weparent.coursetimetable.repository.CourseTimeTableRepository
import com.torletix.weparent.coursetimetable.repository.entity.ListItem

import io.reactivex.Observable

/**
 * 课表
 */
class CourseTimeTablePresenter : IPresenter<List<ListItem>> {
    /**
     * 课表-数据仓库
     */
    private val repository: CourseTimeTableRepository = CourseTimeTableRepository.create()
    /**
     * 加载数据
     */
    override fun loadData(): Observable<List<ListItem>>? {
        return repository.list()
    }
}
