/*
 * Contract for sharing to WeChat and opening its app. Both share methods return a Single<Boolean>
 * and take a ShareScene that picks the destination. isWXAppInstalled lets callers check for the
 * app before sharing.
 */
package com.torletix.exposed.repository

import io.reactivex.Single

interface IShare {
    fun isWXAppInstalled(): Boolean

    /**
     * Unlike weChatShareUrl, title and description default to empty strings here; text and scene
     * have no default and must always be passed.
     */
    fun weChatShareImage(
        title: String = "",
        description: String = "",
        url: String? = null,
        imagePath: String? = null,
        thumbData: ByteArray? = null,
        text: String,
        scene: ShareScene,
    ): Single<Boolean>

    fun weChatShareUrl(
        title: String,
        description: String,
        url: String? = null,
        imagePath: String? = null,
        thumbData: ByteArray? = null,
        text: String,
        scene: ShareScene,
    ): Single<Boolean>

    fun openWXApp()

    enum class ShareScene {
        /**
         * 聊天界面
         */
        WXSceneSession,

        /**
         * 朋友圈
         */
        WXSceneTimeline,
    }
}
