/*
 * Holds a report's id, title, instructions and detail URL, every field nullable.
 */
package com.torletix.weparent.mainpage.repository.entity

data class Reports(var id:Int?,
                   var title: String?,
                   var instructions: String?,
                   var detail_url: String?)
