/*
 * Same fields as ListExpireData: a CourseData page with limit, page and total.
 */
package com.torletix.weparent.mainpage.repository.entity

data class ListMainCourse(
    var data: List<CourseData>?,
    var limit: Int?,
    var page: Int?,
    var total: Int?
)
