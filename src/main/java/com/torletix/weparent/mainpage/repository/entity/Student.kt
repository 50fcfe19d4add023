/*
 * Holds one student's details; every field, including id and age, is a nullable string.
 */
package com.torletix.weparent.mainpage.repository.entity

data class Student(
    var age: String?,
    var avatar: String?,
    var birthday: String?,
    var current_level: String?,
    var gender: String?,
    var id: String?,
    var name: String?,
    var nickname: String?,
    var no: String?
)
