/*
 * Carries mobile, password, platform, user agent and action strings plus afs_* values.
 */
package com.torletix.login.repository.entity

import app.device.DeviceConfig

/**
 * Has no defaults, so every field must be supplied; afs_status alone is an integer.
 */
data class LoginBody(
    val mobile: String,
    val password: String,
    val platform: String,
    val userAgent: String,
    val afs_session_id: String,
    val afs_token: String,
    val afs_sig: String,
    val afs_scene: String,
    val action: String,
    val afs_status: Int
) : DeviceConfig()
