/*
 * Immutable pair of score and stars integers, with data-class equality and copy.
 */
package com.torletix.weparent.drawablebooks.repository.entity

data class Score(
    val score: Int,
    val stars: Int
)
