/*
 * Holds a url with a title and subtitle, all non-null mutable strings.
 */
package com.torletix.weparent.drawablebooks.repository.entity

data class Listen(
    var url: String,
    var title: String,
    var sub_title: String
)
