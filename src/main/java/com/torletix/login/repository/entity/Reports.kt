/*
 * Report entry whose id, title, instructions and detail URL are all nullable and mutable.
 */
package com.torletix.login.repository.entity

data class Reports(
    var id: Int?,
    var title: String?,
    var instructions: String?,
    var detail_url: String?
)
