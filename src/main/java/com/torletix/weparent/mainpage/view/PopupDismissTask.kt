/*
 * Runnable that, when it runs, dismisses the popup held in a shared reference if that popup is
 * still showing. It then clears the reference, so a later run or the destroy observer finds
 * nothing to dismiss.
 */
package com.torletix.weparent.mainpage.view

import android.widget.PopupWindow
import app.log.Logger
import kotlin.jvm.internal.Ref

internal class PopupDismissTask(private val popupWindow: Ref.ObjectRef<PopupWindow?>) : Runnable {
    override fun run() {
        try {
            val pop = popupWindow.element ?: return

            if(pop.isShowing) {
                popupWindow.element?.dismiss()
                popupWindow.element = null
            }
        }catch (e: Exception){
            // Any dismiss failure is logged and reported, not rethrown, so a posted run never
            // crashes the main thread.
            Logger.instance.debug("popup window delay dismiss error")
            Logger.instance.reportException(PushReceiver.PUshReceiverDismissException(e = e))
        }
    }
}
