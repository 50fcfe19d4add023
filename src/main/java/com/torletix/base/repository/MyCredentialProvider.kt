/*
 * Supplies Tencent Cloud temporary-session credentials to the SDK's lifecycle provider from a
 * QCloudInfo given at construction.
 */
package com.torletix.base.repository

import com.torletix.base.repository.entity.QCloudInfo
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials
import com.tencent.qcloud.core.auth.SessionQCloudCredentials

//腾讯云临时密钥获取 计算签名
class MyCredentialProvider(private val cloudInfo: QCloudInfo) : BasicLifecycleCredentialProvider() {
    /**
     * Makes no request: every call wraps the same stored id, key, session token and start and
     * expiry times, so the values are fixed for this instance.
     */
    override fun fetchNewCredentials(): QCloudLifecycleCredentials {
        return SessionQCloudCredentials(
            cloudInfo.tmpSecretId,
            cloudInfo.tmpSecretKey,
            cloudInfo.sessionToken,
            cloudInfo.startTime,
            cloudInfo.expiredTime
        )
    }
}
