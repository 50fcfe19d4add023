/*
 * Contract for answering a web page's PermissionRequest and reacting when it is cancelled.
 */
package com.torletix.hybrid.handler

import com.tencent.smtt.export.external.interfaces.PermissionRequest

interface IPermissionHandler {
    fun onPermissionRequest(request: PermissionRequest?)

    fun onPermissionRequestCanceled(request: PermissionRequest?)
}
