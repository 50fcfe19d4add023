/*
 * ARouter interceptor that holds navigation, except to the splash page, until the user is logged
 * in. It resolves the login service by its route and lets navigation continue when already logged
 * in. Otherwise it starts the login flow with a LoginInterceptCallback that later continues or
 * interrupts the postcard.
 */
package app.lifecycle

import android.content.Context
import app.log.Logger
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.alibaba.android.arouter.launcher.ARouter
import com.torletix.exposed.login.ILoginApi

@Interceptor(name = "登录拦截器", priority = 0)
class LoginInterceptor : IInterceptor {

    lateinit var context: Context

    override fun process(postcard: Postcard, callback: InterceptorCallback) {
        if (postcard.path == "/splash/launch") {
            Logger.debug(msg = "当前拦截的是启动页，忽略")
            callback.onContinue(postcard)
            return
        }
        val loginService =
            ARouter.getInstance().build("/login/main").navigation() as ILoginApi
        if (!loginService.isLogin()) {
            Logger.debug(msg = "用户没有登录，拦截 ${postcard.path}页面，准备登录操作")
            Logger.debug(msg = "设置登录超时时间为1小时")
            // The timeout is in seconds: 60 * 60 = 3600, one hour for the user to log in before
            // ARouter gives up.
            postcard.timeout = 60 * 60
            loginService.doLogin(context, listener = LoginInterceptCallback(callback, postcard))
        } else {
            Logger.debug(msg = "已经登录了，跳转到 ${postcard.path}")
            callback.onContinue(postcard)
        }
    }

    override fun init(context: Context?) {
        Logger.debug(msg = "LoginInterceptor init")
        // process relies on this context; a null argument throws here.
        this.context = context!!
    }

}
