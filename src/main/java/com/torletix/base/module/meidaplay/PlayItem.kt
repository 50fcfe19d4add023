/*
 * One playable entry; every field is mutable and defaults to an empty string.
 */
package com.torletix.base.module.meidaplay

data class PlayItem(
    var title: String = "",
    var des: String = "",
    var path: String = "",
)
