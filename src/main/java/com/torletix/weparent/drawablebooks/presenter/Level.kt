/*
 * Holds three named lists of LevelItem values: prek, gk and gk1.
 */
package com.torletix.weparent.drawablebooks.presenter

data class Level(
  val prek: List<LevelItem>,
  val gk: List<LevelItem>,
  val gk1: List<LevelItem>
)
