/*
 * Holds a title row's text and a show flag; the title holder binds only the text.
 */
package com.torletix.weparent.mainpage.view.holder

data class Title(val title: String, val show: Boolean)
