package com.torletix.weparent.drawablebooks.utils

object ScoreAlgorithm {

  const val RETRY = 0
  const val GOOD = 1
  const val GREAT = 2
  const val AMAZING = 3

  // Maps an overall score to a rating level; anything below 55 (negative too) is RETRY, above 85 AMAZING.
  fun score(overall: Int): Int {
    // Ranges are inclusive and adjacent: 54 is RETRY, 55 GOOD, 85 GREAT, 86 AMAZING.
    return when {
      overall <= 54 -> RETRY
      overall in 55..69 -> GOOD
      overall in 70..85 -> GREAT
      else -> AMAZING
    }
  }
}
