/*
 * Wraps a list of banners that stays null until it is set.
 */
package com.torletix.weparent.mainpage.repository.entity

data class BannerData (
    var banners: List<Banner>? = null
)
