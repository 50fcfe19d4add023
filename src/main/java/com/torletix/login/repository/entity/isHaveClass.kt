/*
 * Wraps one mutable Boolean, isHaveClass, with data-class equality and copy.
 */
package com.torletix.login.repository.entity

data class isHaveClass(
    var isHaveClass: Boolean
)
