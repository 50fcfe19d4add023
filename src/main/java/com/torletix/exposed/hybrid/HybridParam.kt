/*
 * Gson-mapped options for a web page screen: page path, which web view core to use, title and
 * status bar visibility, custom settings and landscape orientation.
 */
package com.torletix.exposed.hybrid

import com.google.gson.annotations.SerializedName

data class HybridParam(
    @SerializedName("path") val path: String = "",
    @SerializedName("core") val core: Int = X5, //webkit or x5 webview
    @SerializedName("showTitleBar") val showTitleBar: Boolean = true,
    @SerializedName("alsoHideStatusBar") val alsoHideStatusBar: Boolean = false,
    @SerializedName("setting") val setting: CustomSettings = CustomSettings(),
    /**
     * 横屏显示
     */
    @SerializedName("orientation") val orientation: Boolean = false
) {
    /**
     * The core field takes WEBKIT (1) or X5 (2), defaulting to X5.
     */
    companion object {
        const val WEBKIT = 1
        const val X5 = 2
    }
}
