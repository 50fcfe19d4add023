/*
 * Holds one item's detail: cover, name, description, labels, word count, a list of Page entries
 * and integer type fields.
 */
package com.torletix.weparent.drawablebooks.repository.entity

/**
 * Every property is a nullable var, so readers must null-check each one.
 */
data class EVisualDetail(
    var cover_url: String?,
    var description: String?,
    var is_virtual: Int?,
    var label_one: String?,
    var label_two: String?,
    var name: String?,
    var pages: List<Page>?,
    var question_id: Int?,
    var question_type: Int?,
    var total_page: Int?,
    var word_number: String?,
    var ignore_guide: Int?,
    var type: Int?,
    var base_type:Int?
)
