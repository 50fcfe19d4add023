/*
 * Same shape as AfterClass: nullable title plus a mutable ClassDetail list.
 */
package com.torletix.weparent.mainpage.repository.entity

import java.io.Serializable

data class AfterReview(var title: String?, var list : MutableList<ClassDetail>):Serializable
