/*
 * Carries a parent_id with a student's name, nickname, gender, birthday and avatar strings.
 */
package com.torletix.login.repository.entity

import app.device.DeviceConfig

data class ModifyStudentBody(
    val parent_id: String,
    val name: String,
    val nickname: String,
    val gender: String,
    val birthday: String,
    val avatar: String
) : DeviceConfig()
