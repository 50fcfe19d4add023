/*
 * Holds one constant naming a common shared-preferences store.
 */
package com.torletix.base.repository

object CommonSharePreference {
    const val COMMON_SHARE_FILE = "jypy_common_share"
}
