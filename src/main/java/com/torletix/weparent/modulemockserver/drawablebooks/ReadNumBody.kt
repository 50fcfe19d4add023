/*
 * Wraps a single Long book_id as an immutable data class value.
 */
package com.torletix.weparent.modulemockserver.drawablebooks

data class ReadNumBody(
        val book_id: Long
)
