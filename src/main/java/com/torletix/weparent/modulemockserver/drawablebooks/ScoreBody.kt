/*
 * Holds only a Long book_id; the data class supplies equality and copy.
 */
package com.torletix.weparent.modulemockserver.drawablebooks

data class ScoreBody(
        val book_id: Long
)
