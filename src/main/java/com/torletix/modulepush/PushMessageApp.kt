package com.torletix.modulepush

import android.app.Application
import androidx.annotation.Keep
import app.log.Logger
import app.push.notify.PushNotificationHandler
import com.blankj.utilcode.util.SPUtils
import com.umeng.message.IUmengRegisterCallback
import com.umeng.message.PushAgent
import h.config.ApplicationLifecycle

@Keep
object PushMessageApp : ApplicationLifecycle {

    /**
     * Set in onCreate; the module's classes read the application through it.
     */
    lateinit var app: Application
        private set

    override fun onCreate(application: Application) {
        app = application
        // The push agent hands received messages and notification clicks to the handler; the
        // device token it registers is kept under "deviceToken" (read by MessagePushService).
        val pushAgent = PushAgent.getInstance(application)
        val handler = PushNotificationHandler()
        pushAgent.setMessageHandler(handler.getMessageHandler())
        pushAgent.setNotificationClickHandler(handler.getClickHandler())
        pushAgent.register(object : IUmengRegisterCallback {
            override fun onSuccess(deviceToken: String) {
                SPUtils.getInstance().put("deviceToken", deviceToken)
            }

            override fun onFailure(code: String, message: String) {
                Logger.log("PushMessageApp", "push register failed: $code $message")
            }
        })
    }

    override fun onTerminate() {
    }

    override fun onLowMemory() {
    }

    override fun onTrimMemory(level: Int) {
    }
}
