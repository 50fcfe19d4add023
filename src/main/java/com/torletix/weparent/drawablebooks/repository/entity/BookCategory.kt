/*
 * Groups one level's book lists; only list lacks a default, so callers must supply it.
 */
package com.torletix.weparent.drawablebooks.repository.entity

data class BookCategory(
    val level_name: String = "",
    val level_id: String = "",
    val count: Int = 0,
    val list: MutableList<BookList>
)
