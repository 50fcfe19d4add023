/*
 * Pairs a book_id with an item_id, both Long, as one value.
 */
package com.torletix.weparent.modulemockserver.drawablebooks

data class RecordedItemBody(
        val book_id: Long,
        val item_id: Long
)
