/*
 * Holds a nullable CourseData list with nullable limit, page and total counts.
 */
package com.torletix.weparent.mainpage.repository.entity

data class ListChineseOrPublic(
    var data: List<CourseData>?,
    var limit: Int?,
    var page: Int?,
    var total: Int?
)
