/*
 * Lets a component claim a back key press by returning true.
 */
package com.torletix.hybrid.handler

import android.view.KeyEvent

interface IKeyDownInterceptor {
    fun onKeyBack(keyCode: Int, event: KeyEvent?): Boolean
}
