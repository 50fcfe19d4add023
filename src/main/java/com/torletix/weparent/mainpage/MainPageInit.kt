/*
 * Registers a new MainPageImpl under the simple name of IMainPage, the key other modules use to
 * look it up.
 */
package com.torletix.weparent.mainpage

import android.app.Application

import com.torletix.base.module.mainpage.IMainPage
import com.torletix.base.module.moduleRegister

/**
 *    Desc: 配置[MainPageImpl]
 * */
object MainPageInit {

    fun globalInit(app: Application) {
        moduleRegister.setModuleInterface(IMainPage::class.java.simpleName, MainPageImpl())
    }

}
