/*
 * Carries a message and an optional cause, passing both directly to Exception.
 */
package com.torletix.weparent.modulesplash.exception

class SplashException(
    msg: String,
    cause: Throwable?,
) : Exception(msg, cause)
