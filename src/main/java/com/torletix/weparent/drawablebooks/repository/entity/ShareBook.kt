/*
 * Mutable holder for url, title and sub_title strings, with data-class equality.
 */
package com.torletix.weparent.drawablebooks.repository.entity

data class ShareBook(var url:String, var title:String, var sub_title:String) {
}
