/*
 * Exposes a speech scoring engine to the page through three bridge calls: record, playback and
 * stop. The engine is looked up through ARouter by path and set up as soon as the plugin is
 * constructed, with end-of-speech detection turned off. It is released in dispose. Each call runs
 * on the main thread and gives the engine a callback. That callback stamps the caller's callbackId
 * onto the JSON the engine reports and sends it as a raw string through the delegate stored by
 * init.
 */
package com.torletix.hybrid.plugin

import androidx.fragment.app.FragmentActivity

import com.alibaba.android.arouter.launcher.ARouter

import com.torletix.exposed.score.IScoreMachine
import com.torletix.hybrid.jsbridge.CommandDelegate
import com.torletix.hybrid.jsbridge.IPlugin
import com.torletix.hybrid.jsbridge.InvokeUrlCommand
import com.torletix.hybrid.jsbridge.JavaScriptBridgeClass
import com.torletix.hybrid.jsbridge.JavaScriptBridgeMethod
import com.torletix.hybrid.jsbridge.ThreadMode

import org.json.JSONException
import org.json.JSONObject

@JavaScriptBridgeClass(className = "ChivoxPlugin")
class ChivoxPlugin(private val host: FragmentActivity) : IPlugin {
    private var delegate: CommandDelegate? = null
    /**
     * If nothing is registered under this path, navigation gives null and the cast throws, so
     * constructing the plugin fails at once.
     */
    private val scoreMachine: IScoreMachine =
        ARouter.getInstance().build("/scoremachine/soe").navigation() as IScoreMachine

    init {
        scoreMachine.init0(host.applicationContext)
        scoreMachine.enableEndOfSpeech(false)
    }

    override fun init(delegate: CommandDelegate) {
        this.delegate = delegate
    }

    override fun dispose() {
        scoreMachine.dispose()
    }

    @JavaScriptBridgeMethod(methodName = "playback", mode = ThreadMode.MAIN)
    fun playback(command: InvokeUrlCommand) {
        scoreMachine.playback { json: JSONObject ->
            json.put("callbackId", command.callbackId)
            this.delegate?.sendPluginResult(json.toString())
        }
    }

    @JavaScriptBridgeMethod(methodName = "stop", mode = ThreadMode.MAIN)
    fun stop(command: InvokeUrlCommand) {
        scoreMachine.stop { json: JSONObject ->
            json.put("callbackId", command.callbackId)
            this.delegate?.sendPluginResult(json.toString())
        }
    }


    @Throws(JSONException::class)
    @JavaScriptBridgeMethod(methodName = "record", mode = ThreadMode.MAIN)
    fun record(command: InvokeUrlCommand) {
        // With null arguments nothing is recorded and no reply is sent; a missing or non-object
        // "param" makes getJSONObject throw the declared JSONException.
        command.arguments?.getJSONObject("param")?.let {
            scoreMachine.startRecognition(host, it) { json: JSONObject ->
                json.put("callbackId", command.callbackId)
                this.delegate?.sendPluginResult(json.toString())
            }
        }
    }
}
