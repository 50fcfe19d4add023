/*
 * Pairs a nullable Boolean flag with a nullable URL string; either may be absent.
 */
package com.torletix.weparent.mainpage.repository.entity

data class StudyLeave(
    var has:Boolean?,
    var url:String?
)
