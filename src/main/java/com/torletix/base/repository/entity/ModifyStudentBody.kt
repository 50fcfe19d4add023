/*
 * Six non-null strings, a parent id plus five student details, extending DeviceConfig.
 */
package com.torletix.base.repository.entity

import app.device.DeviceConfig

data class ModifyStudentBody(
    val parent_id: String,
    val name: String,
    val nickname: String,
    val gender: String,
    val birthday: String,
    val avatar: String,
) : DeviceConfig()
