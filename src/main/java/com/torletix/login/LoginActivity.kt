/*
 * Hosts the login flow. On creation it sets a light status bar, inflates the layout and adds a new
 * SendVerifyCodeFragment. The fragment's arguments are stored in argsModel before the fragment is
 * added.
 */
package com.torletix.login

import android.os.Bundle

import com.torletix.base.BaseActivity
import com.torletix.login.view.SendVerifyCodeFragment
import com.torletix.statusbar.Eyes

class LoginActivity : BaseActivity() {

    companion object {
        const val KEY_MOBILE = "container_mobile"
        const val KEY_INIT_TAG = "isInitFromSettingButton"
        // 是否来自于设置按钮跳转过来
        const val SETTING = "initFromSettingButton"
        // 是否来自于“忘记密码”页面跳转过来
        const val FIND = "initFromFindPasswordButton"
        const val OTHER = "initFromOtherButton"
        /**
         * Maps the page that opened the login flow to a send-type code. For example, FIND gives
         * "3", and any unrecognised page falls back to "1", the same as OTHER.
         */
        fun createSendType(prePage: String): String {
            return when (prePage) {
                OTHER -> "1"
                SETTING -> "2"
                FIND -> "3"
                else -> "1"
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // 移除已保存的 fragment 状态，不让系统自动恢复，统一采用 add 的方式
        savedInstanceState?.putParcelable("android:support:fragments", null)
        Eyes.setStatusBarLightMode(this, 0)
        // This runs after the saved fragment entry is cleared, because super.onCreate is where
        // that bundle entry would be read back.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        addFragment()
    }


    private fun addFragment() {
        supportFragmentManager.beginTransaction()
            .apply {
                // The arguments are stored under the fragment's class before the instance is
                // added. OTHER marks this as the default entry point, and the mobile number starts
                // empty.
                argsModel.putArgs(
                    SendVerifyCodeFragment::class.java,
                    SendVerifyCodeFragment.Args(OTHER, "")
                )
                add(
                    R.id.login_container,
                    SendVerifyCodeFragment(),
                    "login/sendVerifyCodeFragment"
                )
            }
            .commit()
    }
}
