/*
 * Routes a string path to an activity launch for the main-page module: the two-argument form
 * forwards with no extras, and the three-argument form matches the path, copying any extras only
 * onto the personal-info screen.
 */
package com.torletix.weparent.mainpage

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.torletix.base.module.mainpage.IMainPage
import com.torletix.weparent.mainpage.view.EditPersonalInfoActivity

/**
 *    Desc: 加入模块
 *    Location: [com/torletix/weparent/mainpage/MainPageInit.kt]
 * */
class MainPageImpl : IMainPage {

    override fun openActivity(context: Context, path: String) {
        openActivity(context, path, null)
    }

    override fun openActivity(context: Context, path: String, extras: Bundle?) {
        // Paths must match exactly; the main route ignores extras, and any unknown path starts
        // nothing and reports nothing.
        when (path) {
            "/mainpage/main" -> context.startActivity(Intent(context, MainActivity::class.java))
            "/mainpage/editpersionalInfo" -> {
                val intent = Intent(context, EditPersonalInfoActivity::class.java)
                if (extras != null) {
                    intent.putExtras(extras)
                }
                context.startActivity(intent)
            }

            else -> {
                // do nothing
            }
        }
    }


}
