/*
 * Describes a content group whose entries sit in list, the only parameter without a default.
 */
package com.torletix.weparent.mainpage.repository.entity

data class Content (
    val idx: Int = 0,
    val id: Int = 0,
    val name: String = "",
    val type: Int = 0,
    val type_show: String = "",
    val has_more_page: Boolean = false,
    val list:List<ContentList>
)
