/*
 * Generic envelope pairing an integer code, a message and a time string with a payload of type T.
 */
package com.torletix.base.repository.entity

data class BaseJson<T>(
    val code: Int,
    val message: String,
    val data: T,
    val time: String
)
