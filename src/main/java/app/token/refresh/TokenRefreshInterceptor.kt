/*
 * Acts as a chain step that refreshes the login token before the chain continues. It looks up
 * ILoginApi through ARouter; if the user is logged in it requests a new holder and lets
 * TokenRefreshCallback decide, otherwise it proceeds at once. On success the chain proceeds and
 * the splash study data is preloaded; a ServerRespondException logs the user out without
 * proceeding, and any other failure proceeds anyway.
 */
package app.token.refresh

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import app.user.Callback
import app.chain.ChainStarter
import app.splash.preload.SplashPreloader
import app.log.Logger
import com.torletix.client.http.exception.ServerRespondException
import com.torletix.exposed.login.Holder
import com.torletix.exposed.login.ILoginApi
import com.torletix.libwidget.chain.Chain

class TokenRefreshInterceptor: ChainStarter {

    override fun start(chain: Chain, bundle: Bundle?, host: FragmentActivity) {
        // The cast throws if navigation returns null or another type.
        val api: ILoginApi = ARouter.getInstance().build("/login/main").navigation() as ILoginApi
        if (api.isLogin()) {
            //已登录, 更新Token
            Logger.debug(message = "用户登录了，准备更新token")
            api.requestHolder(TokenRefreshCallback(chain, api))
        } else {
            //未登录, 执行下一条逻辑
            Logger.debug(message = "用户没有登录,不需要更新token操作")
            chain.proceed()
        }
    }

    class TokenRefreshCallback(private val chain: Chain, private val api: ILoginApi) :
        Callback<Holder> {
        override fun onSuccess(holder: Holder) {
            chain.proceed()
            SplashPreloader.loadSplash()
        }

        override fun onFailure(cause: Throwable) {
            if (cause is ServerRespondException) {
                Logger.debug(message = "token更新失败，退出登录")
                Logger.debug(cause)
                api.logout()
            } else {
                Logger.debug(message = "token更新发生异常: ${cause.message}")
                chain.proceed()
            }
        }
    }
}
