/*
 * Adapts login flow events to an ARouter interceptor callback. Leaving the login page interrupts
 * the held navigation with LoginCancelException, and a finished login continues it with the same
 * postcard.
 */
package app.lifecycle

import androidx.fragment.app.FragmentActivity
import app.user.ActivityFlowListener
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.torletix.exposed.login.LoginCancelException

/**
 * 用于ARouter主动拦截时，注册登录流程回调
 */
class LoginInterceptCallback constructor(
    private val callback: InterceptorCallback,
    private val postcard: Postcard
) : ActivityFlowListener {

    override fun onStartWithActivity(activity: FragmentActivity) {
    }

    override fun onStart() {
        callback.onInterrupt(LoginCancelException("用户退出登录页面"))
    }

    override fun onFinish() {
        callback.onContinue(postcard)
    }

}
