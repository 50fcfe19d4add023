/*
 * Pairs a URL with a file name as an immutable value.
 */
package com.torletix.weparent.moudlereach.repository.entity

data class Uploads (val url:String,val fileName:String)
