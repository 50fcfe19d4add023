/*
 * Video entry fields, all nullable and defaulting to null, so VideoItem() is valid.
 */
package com.torletix.weparent.coursetimetable.repository.entity

data class VideoItem (
    var play_path: String? = null,
    var duration: String? = null,
    var icon: String? = null,
    var name: String? = null
)
