/*
 * One check entry and its course; only customInnerCheckState is mutable, starting false.
 */
package com.torletix.weparent.mainpage.repository.entity

data class Check(var customInnerCheckState: Boolean = false, val id: String? = null, val name: String? = null, val course_id: String? = null, val admin_auth_id: String? = null, val course: CheckCourse? = null)
