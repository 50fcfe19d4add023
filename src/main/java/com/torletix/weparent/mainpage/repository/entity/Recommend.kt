/*
 * Recommended item; every field is nullable and defaults to null, so no arguments are needed.
 */
package com.torletix.weparent.mainpage.repository.entity

data class Recommend(
    var id: Int? =null,
    var no: String? =null,
    var name_CN: String? =null,
    var name_EN: String? =null,
    var thumb: String? =null,
    var level: String? =null,
    var  description: String? =null
)
