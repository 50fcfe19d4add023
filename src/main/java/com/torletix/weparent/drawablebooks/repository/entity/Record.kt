/*
 * Has the same three non-null string fields as Listen: url, title and subtitle.
 */
package com.torletix.weparent.drawablebooks.repository.entity

data class Record(
    var url: String,
    var title: String,
    var sub_title: String
)
