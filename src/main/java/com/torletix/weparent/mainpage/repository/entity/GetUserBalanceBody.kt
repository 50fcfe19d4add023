/*
 * Holds one user id plus inherited DeviceConfig state.
 */
package com.torletix.weparent.mainpage.repository.entity

import app.device.DeviceConfig

/**
 * Generated equals and hashCode compare only user_id and ignore inherited fields.
 */
data class GetUserBalanceBody(
    val user_id: String
) : DeviceConfig()
