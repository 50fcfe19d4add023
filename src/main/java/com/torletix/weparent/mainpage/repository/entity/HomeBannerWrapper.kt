/*
 * Pairs a Home value with its banner list, and neither can be null.
 */
package com.torletix.weparent.mainpage.repository.entity

data class HomeBannerWrapper(
    val home: Home,
    val banner: List<Banner>
)
