package com.torletix.weparent.drawablebooks.utils

object ScoreAlgorithm {

  const val RETRY = 0
  const val GOOD = 1
  const val GREAT = 2
  const val AMAZING = 3

  // Maps an overall score to a rating level; anything outside 0..85 counts as AMAZING.
  fun score(overall: Int): Int {
    // Ranges are inclusive and adjacent: 54 is RETRY, 55 GOOD, 85 GREAT, 86 AMAZING.
    return when {
      overall in 0..54 -> RETRY
      overall in 55..69 -> GOOD
      overall in 70..85 -> GREAT
      else -> AMAZING
    }
  }
}
