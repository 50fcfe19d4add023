/*
 * Bundles book_id, type, score, audio_url and item_id into one immutable value.
 */
package com.torletix.weparent.modulemockserver.drawablebooks

data class RecordBody(
        val book_id: Long,
        val type: Long,
        val score: Long,
        val audio_url: String,
        val item_id: Long
)
