/*
 * Serializable holder pairing a nullable video list with a toast message and a type code.
 */
package com.torletix.login.repository.entity

import java.io.Serializable

data class PublicVideo(
    var list: List<Video>?,
    var toast: String?,
    var video_type: Int?
): Serializable
