/*
 * Answers web page permission requests for a WebViewFragment by asking the user for Android
 * runtime permissions through RxPermissions, which is bound to the host fragment.
 * onPermissionRequest settles each request once: asynchronously for audio, and at once otherwise.
 * Cancellations are ignored.
 */
package com.torletix.hybrid.handler

import android.Manifest
import com.tencent.smtt.export.external.interfaces.PermissionRequest
import com.torletix.hybrid.WebViewFragment
import com.tbruyelle.rxpermissions2.RxPermissions

class PermissionHandler(val host: WebViewFragment): IPermissionHandler {
    override fun onPermissionRequest(request: PermissionRequest?) {
        val rxPermission = RxPermissions(host)
        // Audio capture is granted only once RECORD_AUDIO is granted, and then only audio
        // capture is granted. Any other resource is denied.
            if (request!!.resources.contains(PermissionRequest.RESOURCE_AUDIO_CAPTURE)) {
                rxPermission
                    .request(Manifest.permission.RECORD_AUDIO)
                    .subscribe { grand: Boolean ->
                        if (grand) {
                            request.grant(arrayOf(PermissionRequest.RESOURCE_AUDIO_CAPTURE))
                        } else {
                            request.deny()
                        }
                    }
            } else {
                request.deny()
            }
    }

    /**
     * Does nothing, so a pending RECORD_AUDIO prompt still completes and then grants or denies the
     * cancelled request.
     */
    override fun onPermissionRequestCanceled(request: PermissionRequest?) {

    }
}
