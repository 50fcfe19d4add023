/*
 * Lifecycle callbacks implemented by each startup module in this package; setup work goes in
 * onCreate.
 */
package com.torletix.base.init

import android.app.Application

interface IApplicationDelegate {
    // 程序首次创建时调用
    fun onCreate(application: Application)

    // 低内存时调用
    fun onLowMemory()

    // trim的时候调用
    fun onTrimMemory(level: Int)

    // 整个app终止
    fun onTerminate()

}
