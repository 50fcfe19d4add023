/*
 * Holds a book id and page number as one immutable value pair.
 */
package com.torletix.weparent.modulemockserver.drawablebooks

data class DetailEachPageBody(
        val book_id: Long,
        val page: Long
)
