/*
 * Mutable holder for an id, two titles and a cover; fields can change after construction.
 */
package com.torletix.weparent.drawablebooks.repository.entity

data class Releated(var id: Int, var title_cn: String, var title_en:String, var cover:String) {
}
