/*
 * Holds a result code and optional data; both defaults allow no-argument construction.
 */
package com.torletix.login.repository.entity

data class Verify(val code: Int = -1, val data: Data? = null)
