/*
 * Exposes a playVideo bridge call that runs on the main thread, reads the playInfo string from the
 * command arguments and passes it to an RCAndroidVideoPlayerApi built from the host activity. init
 * only stores the delegate, and playVideo sends no result through it.
 */
package com.torletix.hybrid.plugin

import androidx.fragment.app.FragmentActivity

import com.torletix.hybrid.bridge.RCAndroidVideoPlayerApi
import com.torletix.hybrid.jsbridge.CommandDelegate
import com.torletix.hybrid.jsbridge.IPlugin
import com.torletix.hybrid.jsbridge.InvokeUrlCommand
import com.torletix.hybrid.jsbridge.JavaScriptBridgeClass
import com.torletix.hybrid.jsbridge.JavaScriptBridgeMethod
import com.torletix.hybrid.jsbridge.ThreadMode

@JavaScriptBridgeClass(className = "VideoPlugin")
class VideoPlugin(activity: FragmentActivity) : IPlugin {

    private var delegate: CommandDelegate? = null
    private var videoApi : RCAndroidVideoPlayerApi = RCAndroidVideoPlayerApi(activity)

    override fun init(delegate: CommandDelegate) {
        this.delegate = delegate
    }

    @JavaScriptBridgeMethod(methodName = "playVideo", mode = ThreadMode.MAIN)
    fun playVideo(command: InvokeUrlCommand) {
        // A command without arguments returns here, so nothing is played and the caller gets no
        // reply.
        val params = command.arguments ?: return
        val videoUrlListInfoStr = params.getString("playInfo")

        videoApi.playVideoList(videoUrlListInfoStr)
    }

    override fun dispose() {

    }
}
