/*
 * Serializable pairing of a nullable title with a list of ClassDetail entries.
 */
package com.torletix.login.repository.entity

import java.io.Serializable

data class AfterClass(
    var title: String?,
    var list: List<ClassDetail>
): Serializable
