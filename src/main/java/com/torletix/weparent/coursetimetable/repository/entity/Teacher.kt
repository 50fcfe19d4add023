/*
 * Teacher profile fields, all nullable, all required with no defaults.
 */
package com.torletix.weparent.coursetimetable.repository.entity

data class Teacher(var avatar: String?, var gender: Int?, var id: String?,
                   var name: String?, var nickname: String?)
