/*
 * Pairs a mobile string with a send_type string; neither may be null.
 */
package com.torletix.weparent.modulemockserver.login

data class SendCodeBody(
        val mobile: String,
        val send_type: String
)
