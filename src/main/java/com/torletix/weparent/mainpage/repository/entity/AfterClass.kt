/*
 * Pairs an optional title with a mutable, serializable list of ClassDetail entries.
 */
package com.torletix.weparent.mainpage.repository.entity

import java.io.Serializable

data class AfterClass(var title: String?, var list : MutableList<ClassDetail>): Serializable
