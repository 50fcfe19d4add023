/*
 * Describes one picture book; every field has a default, so a no-argument instance exists, with id
 * at Long.MIN_VALUE and ints at 0.
 */
package com.torletix.weparent.mainpage.repository.entity

data class PictureBook(
    var id: Long = Long.MIN_VALUE,
    var cover: String = "",
    var title_cn: String = "",
    var title_en: String = "",
    var author: String = "",
    var lexile: String = "",
    var level_id: Int = 0,
    var cate_id: Int = 0,
    var publisher_id: Int = 0,
    var summary_cn: String = "",
    var summary_en: String = "",
    var is_vip: Int = 0,
    var is_listen: Int = 0,
    var is_record: Int = 0

)
