package com.torletix.weparent.drawablebooks.repository.entity

/**
 * Every field has a default, so a no-argument constructor exists; custom_from starts at -1, unlike
 * the other Int fields.
 */
data class BookList(
    var id: Long = 0L,//书籍id
    var title_cn: String = "",//中文名称
    var title_en: String = "",//英文名称
    var cover: String = "", //封面
    var author: String = "",//作者
    var lexile: String = "",//蓝思值
    var level_id: Int = 0,//等级ID
    var cate_id: Int = 0,//分类
    var publisher_id: String = "",//出版社ID
    var summary_cn: String = "",//中文简介
    var summary_en: String = "",//英文简介
    var is_vip: Int = 0,//是否VIP
    var is_listen: Int = 0,//是否试听
    var is_record: Int = 0,//是否录制
    var level_name: String = "",//等级名称
    var publisher_name: String = "",//出版社名称
    var custom_from: Int = -1,//来源
)
