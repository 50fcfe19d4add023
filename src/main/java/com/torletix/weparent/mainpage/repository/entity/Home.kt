package com.torletix.weparent.mainpage.repository.entity

/**
 * 首页
 *
 */
data class Home(
    var level: List<Level> = emptyList(),
    var grammar: List<Grammar> = emptyList(),
    var hot: List<Hot> = emptyList(),
    var recommend: List<Recommend> = emptyList()
)
