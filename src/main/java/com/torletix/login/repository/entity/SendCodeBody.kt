/*
 * Request body with a mobile number, send_type, afs_* fields, action and afs_status, extending
 * DeviceConfig.
 */
package com.torletix.login.repository.entity

import app.device.DeviceConfig

data class SendCodeBody(
    val mobile: String,
    val send_type: String,
    val afs_session_id: String,
    val afs_token: String,
    val afs_sig: String,
    val afs_scene: String,
    val action: String,
    val afs_status:Int
) : DeviceConfig() {

    /**
     * Compile-time string codes "1", "2" and "3", reachable as SendCodeBody.REGISTER and so on.
     */
    companion object {

        const val REGISTER = "1"

        const val MODIFY = "2"

        const val FORGET = "3"

    }

}
