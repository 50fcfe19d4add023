/*
 * Holds an integer is_vip flag, compared against NO_VIP (0) or YES_VIP (1).
 */
package com.torletix.login.repository.entity

data class IsVip(val is_vip: Int) {
    companion object {
        const val NO_VIP = 0
        const val YES_VIP = 1
    }
}
