package com.torletix.weparent.mainpage.repository.entity

import com.google.gson.annotations.SerializedName

/**
 *
 * @desc 推荐入口
 */
data class RecommendEntrance(
    @SerializedName("name") var name: String? = null,
    @SerializedName("switch") var switch: Boolean? = null,
    @SerializedName("isH5") var isH5: Boolean? = null,
    @SerializedName("url") var url: String? = null,
    @SerializedName("img_url") var img_url: String? = null,
    @SerializedName("shop") var shop: SettingTab? = null,
    @SerializedName("coin") var coin: SettingTab? = null,
)
