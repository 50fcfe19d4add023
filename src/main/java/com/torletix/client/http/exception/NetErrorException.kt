/*
 * An ApiException subtype; any ApiException catch also handles it, message and cause optional.
 */
package com.torletix.client.http.exception

class NetErrorException(message: String? = null, cause: Throwable? = null) :
    ApiException(message, cause) {

}
