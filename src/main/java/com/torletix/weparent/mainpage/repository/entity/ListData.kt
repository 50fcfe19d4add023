/*
 * Holds one list block mapped by Gson: a title, an arrange value, items, a recommend share, a
 * single data item, a type and user balance info.
 */
package com.torletix.weparent.mainpage.repository.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ListData(
    @SerializedName("title")
    val title: String?,
    @SerializedName("arrange")
    val arrange: Int?,
    @SerializedName("items")
    val items: List<Item>?,
    @SerializedName("recommend")
    val recommend: RecommendShare?,
    @SerializedName("data")
    var data: Item?,
    @SerializedName("type")
    var type: Int?,
    @SerializedName("user_balance_info")
    var userBalanceInfo: UserData?
)
