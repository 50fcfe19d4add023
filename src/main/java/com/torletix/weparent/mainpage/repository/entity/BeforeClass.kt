/*
 * Another title-and-ClassDetail-list holder, serializable and mutable like AfterClass.
 */
package com.torletix.weparent.mainpage.repository.entity

import java.io.Serializable

data class BeforeClass(var title : String?,var list : MutableList<ClassDetail>): Serializable
