/*
 * Holds a single nullable integer status, which may be absent.
 */
package com.torletix.login.repository.entity

data class IsCancel(val status: Int?)
