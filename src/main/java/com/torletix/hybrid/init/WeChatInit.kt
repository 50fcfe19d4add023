/*
 * Creates the shared IWXAPI instance from WXAPIFactory and registers APP_ID with it; onCreate must
 * run before any code reads api, or the lateinit read throws.
 */
package com.torletix.hybrid.init

import android.app.Application

import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object WeChatInit {

    const val APP_ID = "YOUR_WECHAT_APP_ID"
    lateinit var api: IWXAPI

    fun onCreate(app: Application) {
        api = WXAPIFactory.createWXAPI(app, APP_ID, true)
        api.registerApp(APP_ID)
    }
}
