package com.torletix.base.repository.entity

import com.google.gson.annotations.SerializedName

/**
 * is_vip is 1 for a member, 0 otherwise.
 */
data class IsVip(@SerializedName("is_vip") val is_vip: Int)
