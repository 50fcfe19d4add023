/*
 * Pairs a question's choice texts with its answers as string lists.
 */
package com.torletix.weparent.moudlereach.repository.entity

data class ChoiceDetailBean(
    var choiceContent: List<String>,
    var answer: List<String>
) {
}
