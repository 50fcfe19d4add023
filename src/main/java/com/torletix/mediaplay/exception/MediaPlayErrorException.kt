/*
 * Exception type for media playback errors, with an optional message and cause.
 */
package com.torletix.mediaplay.exception

class MediaPlayErrorException(message: String?=null, cause: Throwable?=null)
    :Exception(message,cause){

}
