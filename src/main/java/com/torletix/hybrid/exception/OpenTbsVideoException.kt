/*
 * Declares an Exception subclass whose only payload is a required message.
 */
package com.torletix.hybrid.exception

class OpenTbsVideoException(msg: String) : Exception(msg)
