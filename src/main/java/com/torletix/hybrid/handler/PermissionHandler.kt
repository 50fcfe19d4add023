package com.torletix.hybrid.handler

import android.Manifest
import com.tencent.smtt.export.external.interfaces.PermissionRequest
import com.torletix.hybrid.WebViewFragment
import com.tbruyelle.rxpermissions2.RxPermissions

class PermissionHandler(val host: WebViewFragment): IPermissionHandler {
    override fun onPermissionRequest(request: PermissionRequest?) {
        val rxPermission = RxPermissions(host)
        // Audio capture is granted only once RECORD_AUDIO is granted, and then every requested
        // resource is granted. Any other resource is denied.
        for (resource in request!!.resources) {
            if (resource == PermissionRequest.RESOURCE_AUDIO_CAPTURE) {
                rxPermission
                    .request(Manifest.permission.RECORD_AUDIO)
                    .subscribe { grand: Boolean ->
                        if (grand) {
                            request.grant(request.resources)
                        } else {
                            request.deny()
                        }
                    }
            } else {
                request.deny()
            }
        }
    }

    /**
     * Cancellation needs no action here.
     */
    override fun onPermissionRequestCanceled(request: PermissionRequest?) {

    }
}
