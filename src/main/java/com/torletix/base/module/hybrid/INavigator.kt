/*
 * Routing contract that opens a screen either by absolute route path or by URL, each optionally
 * with an integer scene.
 */
package com.torletix.base.module.hybrid

import android.content.Context

/**
 * 路由的一些方案
 */
interface INavigator {
    fun open(context: Context, absPath: String)
    fun open(context: Context, absPath: String, scene: Int)
    fun openUrl(context: Context, url: String)
    fun openUrl(context: Context, url: String, scene: Int)
}
