/*
 * Holds constant user-agent and platform strings identifying the Android client.
 */
package com.torletix.base.repository

object DeviceInfo {
    const val userAgent = "app-android"
    const val platform = "android"
}
