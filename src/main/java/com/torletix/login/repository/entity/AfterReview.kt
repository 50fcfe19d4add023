/*
 * Same shape as AfterClass: a nullable title plus a serializable ClassDetail list.
 */
package com.torletix.login.repository.entity

import java.io.Serializable

data class AfterReview(
    var title: String?,
    var list: List<ClassDetail>
): Serializable
