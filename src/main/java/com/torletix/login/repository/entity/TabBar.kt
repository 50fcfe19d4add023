/*
 * Tab fields, all nullable except lesson_no, which must always be supplied.
 */
package com.torletix.login.repository.entity

data class TabBar(
        var title: String?,
        var remind_badge: Int?,
        var is_default_page: Int?,
        var is_default_tab: Int?,
        var classroom_id: Int?,
        var lesson_no:Int
)
