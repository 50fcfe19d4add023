/*
 * Holds one advertisement record whose fields all default to null when absent.
 */
package com.torletix.weparent.mainpage.repository.entity

data class AdInfo(
    val id: Int? = null,
    val title: String? = null,
    val contents: String? = null,
    val link: String? = null,
    val image_url: String? = null,
    val ad_show_type: Int? = null,
    val ad_show_number: Int? = null,
)
