/*
 * Holds the HTTP OK status code as a named constant.
 */
package com.torletix.base.repository

object ResponseCode {
    const val OK = 200
}
