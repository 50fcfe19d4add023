/*
 * Wraps one book_record_audio_url string, with data-class equality, hashCode and copy.
 */
package com.torletix.weparent.drawablebooks.repository.entity

data class RecordItem(
    val book_record_audio_url: String
)
