/*
 * Describes a video by path, duration, icon and name; all fields nullable and mutable.
 */
package com.torletix.login.repository.entity

import java.io.Serializable

data class Video(
    var play_path: String?,
    var duration: String?,
    var icon: String?,
    var name: String?
) : Serializable
