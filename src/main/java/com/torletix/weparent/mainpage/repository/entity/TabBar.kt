/*
 * Describes one tab; lesson_no is its only non-null field, and the is_default_ flags are Int?, not
 * Boolean.
 */
package com.torletix.weparent.mainpage.repository.entity

data class TabBar(
    var title: String?,
    var remind_badge: Int?,
    var is_default_page: Int?,
    var is_default_tab: Int?,
    var classroom_id: Int?,
    var lesson_no: Int
)
