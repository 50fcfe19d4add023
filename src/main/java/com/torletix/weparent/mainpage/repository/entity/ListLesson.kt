/*
 * Same paging shape as ListExpireData, but the courses are held in list instead.
 */
package com.torletix.weparent.mainpage.repository.entity

data class ListLesson(
    var list: List<CourseData>?,
    var limit: Int?,
    var page: Int?,
    var total: Int?
)
