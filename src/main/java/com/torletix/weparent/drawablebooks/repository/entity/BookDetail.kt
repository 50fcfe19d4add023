/*
 * Describes one book's details and its share data; every field except share_book is var, so
 * instances can change after construction.
 */
package com.torletix.weparent.drawablebooks.repository.entity

data class BookDetail(
    var author: String,
    var cover: String,
    var id: Long,
    var is_listen: Int,
    var is_record: Int,
    var `lexile`: String,
    var title_en: String,
    var title_cn: String,
    var total_item: Int,
    var auth: String,
    var is_vip: Int,
    var level_id: Int,
    var level_name: String,
    var share_listen: Listen,
    var share_record: Record,
    val share_book: ShareBook,
    var appLocalShareTag123: Int
)
