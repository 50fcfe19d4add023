/*
 * Carries mobile, new password, verification code and a type string.
 */
package com.torletix.login.repository.entity

import app.device.DeviceConfig

data class ModifyPasswordBody(
    val mobile: String,
    val password: String,
    val code: String,
    val type: String
) : DeviceConfig() {
    /**
     * Holds MODIFY "2" and FORGET "3", the constants defined for type.
     */
    companion object{
        const val MODIFY = "2"
        const val FORGET = "3"
    }
}
