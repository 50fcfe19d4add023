/*
 * Declares a scoring machine whose record, playback, end-of-speech and stop calls report back
 * through JSONObject callbacks. onData hands out byte arrays with an Int, and record is declared
 * to throw JSONException.
 */
package com.torletix.hybrid.plugin.soe

import android.content.Context

import org.json.JSONException
import org.json.JSONObject

interface IScoreMachine {
    @Throws(JSONException::class)
    fun record(params: JSONObject, callback: (JSONObject) -> Unit)

    fun playback(callback: (JSONObject) -> Unit)

    fun endOfSpeech(params: JSONObject, callback: (JSONObject) -> Unit)

    fun onData(callback: (ByteArray, Int) -> Unit);

    fun stop(callback: (JSONObject) -> Unit);

    fun dispose()

    fun reset()

    fun enableEndOfSpeech(enable: Boolean)

    fun init0(context: Context)
}
