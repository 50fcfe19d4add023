/*
 * Gathers a card_tip flag, a balance block, a card list, user balance info and a recommend share
 * for one response.
 */
package com.torletix.weparent.mainpage.repository.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * card_tip defaults to false, and every other field may be null.
 */
@Keep
data class MeList(
    @SerializedName("card_tip")
    var card_tip: Boolean = false,
    @SerializedName("balance")
    var balance: ListData?,
    @SerializedName("card_list")
    var cardList: List<ListData>?,
    @SerializedName("user_balance_info")
    var user_balance_info: UserData?,
    @SerializedName("recommend")
    var recommend: RecommendShare?
)
