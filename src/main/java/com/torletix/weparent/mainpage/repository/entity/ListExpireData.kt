/*
 * One page of CourseData, with nullable limit, page and total values.
 */
package com.torletix.weparent.mainpage.repository.entity

data class ListExpireData(
    var data: List<CourseData>?,
    var limit: Int?,
    var page: Int?,
    var total: Int?
)
