/*
 * Mutable holder of bucket, region, temporary keys and start and expiry times, where every field
 * defaults to an empty string or zero.
 */
package com.torletix.base.repository.entity

data class QCloudInfo(
    var bucket: String = "",
    var region: String = "",
    var tmpSecretId: String = "",
    var tmpSecretKey: String = "",
    var sessionToken: String = "",
    var startTime: Long = 0,
    var expiredTime: Long = 0
) {
}
