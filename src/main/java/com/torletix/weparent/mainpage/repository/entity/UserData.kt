/*
 * Holds a user's balances, all as nullable strings: money in yuan, coins both raw and
 * display-ready, and remaining class counts split into main and auxiliary.
 */
package com.torletix.weparent.mainpage.repository.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserData(
    // 余额（元）
    @SerializedName("user_balance")
     val user_balance: String?,
    // 金币余额（个）
    @SerializedName("coin_balance")
    val coin_balance: String?,
    // 金币余额（个）显示
    @SerializedName("display_coin_balance")
    val display_coin_balance: String?,
    // 剩余课时（节）
    @SerializedName("rest_class")
    val rest_class: String?,
    // 主讲剩余课时（节）
    @SerializedName("rest_main_class")
    val rest_main_class: String?,
    // 辅助剩余课时（节）
    @SerializedName("rest_not_main_class")
    val rest_not_main_class: String?
)
