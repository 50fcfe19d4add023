/*
 * Carries a version-check result: app version, update type, description and download URL, all
 * nullable.
 */
package com.torletix.weparent.mainpage.repository.entity

data class VCheck(
    val id: Int?,
    val production: Int?,
    val platform: Int?,
    val app_version: String?,
    val update_type: Int?,
    val description: String?,
    val download_url: String?,
)
