/*
 * Bridges playback, record and stop calls from JavaScript to a score machine found through ARouter
 * when the plugin is built. Each call forwards every JSON the machine hands to its callback to the
 * web side as a result for that command's callbackId.
 */
package com.torletix.hybrid.plugin.legacy

import androidx.fragment.app.FragmentActivity

import com.alibaba.android.arouter.launcher.ARouter

import com.torletix.exposed.score.IScoreMachine

import com.legacy.jsbridge.BasePlugin
import com.torletix.hybrid.jsbridge.JavaScriptBridgeClass
import com.torletix.hybrid.jsbridge.JavaScriptBridgeMethod
import com.legacy.jsbridge.TokenStore
import com.legacy.jsbridge.command.PluginCommand

@JavaScriptBridgeClass(className = "ChivoxPlugin")
class ChivoxPlugin(private val host: FragmentActivity) :BasePlugin() {
    private val scoreMachine: IScoreMachine

    /**
     * Building the plugin resolves the machine by its route, gives it the application context and
     * turns end-of-speech off, so each bridge call finds it ready. The cast throws if the route
     * yields null or another type.
     */
    init {
        scoreMachine =
            ARouter.getInstance().build("/scoremachine/soe").navigation() as IScoreMachine
        scoreMachine.init0(host.applicationContext);
        scoreMachine.enableEndOfSpeech(false)

    }

    override fun dispose() {
        // Releases the machine set up in init; the bridge methods use it without any check.
        scoreMachine.dispose()
    }

    @JavaScriptBridgeMethod
    fun playback(command: PluginCommand){
        scoreMachine.playback {
            val commandResult = TokenStore.fromJson(it)
            delegate.sendResult(commandResult, command.callbackId())
        }
    }

    @JavaScriptBridgeMethod
    fun record(command: PluginCommand){
        // The first element of the command's argument array becomes the recognition options, and
        // the host activity is passed along with it.
        val argument = command.args().getJSONObject(0)
        scoreMachine.startRecognition(host,argument) {
            val commandResult = TokenStore.fromJson(it)
            delegate.sendResult(commandResult, command.callbackId())
        }
    }

    @JavaScriptBridgeMethod
    fun stop(command: PluginCommand){
        scoreMachine.stop {
            val commandResult = TokenStore.fromJson(it)
            delegate.sendResult(commandResult, command.callbackId())
        }
    }
}
