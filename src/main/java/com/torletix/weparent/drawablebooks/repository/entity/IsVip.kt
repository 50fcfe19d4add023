package com.torletix.weparent.drawablebooks.repository.entity

/**
 * Answer of v3/user/isvip: is_vip 1 is a member, 0 is not.
 */
data class IsVip(val is_vip: Int) {
    companion object {
        const val NO_VIP = 0
        const val YES_VIP = 1
    }
}
