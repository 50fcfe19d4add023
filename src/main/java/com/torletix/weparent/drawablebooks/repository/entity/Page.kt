/*
 * Describes one page with audio and image urls, a name and show_type, all nullable.
 */
package com.torletix.weparent.drawablebooks.repository.entity

data class Page(
    var audio_url: String?,
    var image_url: String?,
    var name: String?,
    var show_type: Int?
)
