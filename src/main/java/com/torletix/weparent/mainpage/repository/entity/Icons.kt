/*
 * Title, icon and url strings, each defaulting to empty rather than null.
 */
package com.torletix.weparent.mainpage.repository.entity

data class Icons(
    var title: String = "",
    var icon: String = "",
    var url: String = ""
)
