/*
 * Mutable holder for a push notification's body; all eight fields are nullable Strings defaulting
 * to null.
 */
package com.torletix.exposed.push

data class BodyBean(
        var after_open: String? = null,
        var ticker: String? = null,
        var img: String? = null,
        var icon: String? = null,
        var text: String? = null,
        var title: String? = null,
        var url: String? = null,
        var custom: String? = null
)
