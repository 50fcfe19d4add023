/*
 * Pairs a path string with an integer status; both have defaults.
 */
package com.torletix.weparent.drawablebooks.presenter

data class LevelItem(
  val path: String = "",
  val status: Int = 0
)
