/*
 * Holds book categories and a page total, both defaulting to empty and zero.
 */
package com.torletix.weparent.drawablebooks.repository.entity

data class BookCategories(
    val categories: MutableList<BookCategory> = mutableListOf(),
    var total_page: Int = 0
)
