/*
 * A flag and URL pair; both nullable, so absence differs from false.
 */
package com.torletix.login.repository.entity

data class StudyLeave(
        var has: Boolean?,
        var url: String?
)
