package app.lifecycle

import androidx.fragment.app.FragmentActivity
import com.torletix.exposed.login.Token

/**
 * 登录回调
 *
 */

interface LoginCallback {
    /**
     * 登录成功
     */
    fun doLoginSuccess(token: Token, activity: FragmentActivity, callback: (() -> Unit)? = null)
}
