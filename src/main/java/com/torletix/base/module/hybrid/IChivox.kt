/*
 * Contract for a component bound to a host FragmentActivity; its actions report JSON results
 * through callbacks, and a separate callback receives byte arrays with an int.
 */
package com.torletix.base.module.hybrid

import androidx.fragment.app.FragmentActivity
import org.json.JSONObject

interface IChivox {

    fun init0(host: FragmentActivity)

    fun record0(param: JSONObject, recordCallback: (JSONObject) -> Unit)

    fun playback0(finishCallback: (JSONObject) -> Unit)

    fun stop0(stopCallback: (JSONObject) -> Unit)

    fun dataCallback(callback: (ByteArray, Int) -> Unit)

    fun dispose0()

}
