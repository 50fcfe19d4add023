/*
 * Nullable title and ClassDetail list, serializable, with the same fields as AfterClass.
 */
package com.torletix.login.repository.entity

import java.io.Serializable

data class BeforeClass(
    var title: String?,
    var list: List<ClassDetail>
): Serializable
