/*
 * Course summary nested inside a Check; every field defaults to null.
 */
package com.torletix.weparent.mainpage.repository.entity

data class CheckCourse(val id: String? = null, val name_CN: String? = null, val no: String? = null)
