/*
 * Its own exception type with an optional message, so callers can catch it apart from other
 * errors.
 */
package com.torletix.weparent.drawablebooks.view

class PlayMediaError(message: String?) : Exception(message)
