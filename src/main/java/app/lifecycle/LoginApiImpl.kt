/*
 * Implements the login service that ARouter exposes: it starts LoginActivity for login or password
 * changes, stores tokens in TokenStore and loads user info through UserInfoHelper and
 * LoginRepository. Progress is reported by pairing Application lifecycle callbacks, which watch
 * LoginActivity being created and destroyed, with listeners on the shared event bus, which wait
 * for LoginSuccess or ModifySceneEvent. doLoginSuccess saves the token and loads user info, after
 * which LoginFinishCallback posts LoginSuccess and closes the screen. The listener set up in
 * doLogin then syncs the device token and finishes the caller's flow.
 */
package app.lifecycle

import login.TokenStore
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.log.Logger
import app.user.ActivityActionHandler
import app.user.ActivityFlowListener
import app.user.Callback
import app.user.UserInfo
import com.alibaba.android.arouter.facade.annotation.Route
import com.torletix.exposed.login.Holder
import com.torletix.exposed.login.ILoginApi
import com.torletix.exposed.login.IllegalTokenException
import com.torletix.exposed.login.LoginSuccess
import com.torletix.exposed.login.Logout
import com.torletix.exposed.login.Token
import com.torletix.login.LoginApp
import com.torletix.login.UserInfoHelper
import com.torletix.login.repository.LoginRepository
import com.torletix.login.view.LoginActivity
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@Route(path = "/login/main")
class LoginApiImpl : ILoginApi,
    LoginCallback {

    override fun init(context: Context) {

    }

    /**
     * 登录成功后，隐式同步deviceToken，然后回调
     */
    fun awaitLogin(listener: ActivityFlowListener?) {
        // Each call adds a new listener, which removes itself on the first LoginSuccess posted to
        // this bus, or goes when the login screen is left for good without one.
        val busListener = EventBusListener(listener)
        getEventBus().register(busListener)
        // This lifecycle callback stays registered after a successful login and is removed only
        // when a finishing LoginActivity is destroyed.
        LoginApp.application.registerActivityLifecycleCallbacks(object : ActivityLifecycleAdapter() {
            override fun onActivityDestroyed(activity: Activity) {
                // isFinishing excludes destruction caused by recreation, such as rotation, so a
                // recreated login screen keeps the listener waiting.
                if (activity is LoginActivity && activity.isFinishing) {
                    LoginApp.application.unregisterActivityLifecycleCallbacks(this)
                    // The listener may already have removed itself on LoginSuccess, so it is
                    // unregistered only if it is still present.
                    if (getEventBus().isRegistered(busListener)) getEventBus().unregister(busListener)
                }
            }
        })
    }

    @Suppress("unused")
    inner class EventBusListener(private val listener: ActivityFlowListener?) {

        @Subscribe
        fun loginSuccess(event: LoginSuccess) {
            // Unregistering first means a later LoginSuccess, such as the one
            // UpdateTokenSubscriber posts, does not run this handler again.
            getEventBus().unregister(this)
            Logger.debug(msg = "准备更新DeviceToken")
            syncTokenWithServer()
            listener?.onFinish()
        }

    }

    companion object

    /**
     * Without a stored token this returns before any request; a missing cached unique_id is sent
     * as an empty string, and UpdateTokenObserver discards the result and any error.
     */
    private fun syncTokenWithServer() {
        val repository = LoginRepository
        val uniqueId = UserInfoHelper.cachedUserInfo()?.unique_id ?: ""
        val token = getToken() ?: return
        repository.v2LoginUpdateToken(
            token.newToken,
            token.oldToken,
            uniqueId
        ).subscribe(UpdateTokenObserver())
    }

    override fun isLogin(): Boolean {
        // A missing token counts as not logged in.
        return getToken()?.isTokenValid() ?: false
    }

    override fun getEventBus(): EventBus {
        // The name is fully qualified so the call reaches the package-level function instead of
        // recursing into this override.
        return app.lifecycle.getEventBus()
    }

    override fun logout() {
        TokenStore.clearToken()
        UserInfoHelper.clear()
        // Logout is posted only after both the token and the cached user info are cleared.
        getEventBus().post(Logout())
    }

    // 注册登录页面的生命周期回调
    fun registerLoginActivityCallbacks(listener: ActivityFlowListener?) {

        // These are two separate callbacks, and each removes itself on its first match. Creation
        // reports onStartWithActivity, and destruction reports onStart.
        LoginApp.application
            .registerActivityLifecycleCallbacks(LoginActivityCreatedCallback(listener))

        LoginApp.application
            .registerActivityLifecycleCallbacks(LoginActivityDestroyedCallback(listener))
    }

    override fun doLogin(
        context: Context,
        loginScene: ILoginApi.LoginScene,
        listener: ActivityFlowListener?
    ) {
        // When already logged in, the listener finishes at once, and no screen is opened or
        // callback registered.
        if (isLogin()) {
            listener?.onFinish()
            return
        }
        val intent = Intent(context, LoginActivity::class.java)
        // Only the two known scenes put a "scene" extra; any other value opens LoginActivity
        // without one.
        when (loginScene) {
            ILoginApi.LoginScene.LOGIN_BY_CODE -> {
                intent.putExtra("scene", ILoginApi.LoginScene.LOGIN_BY_CODE.scene)
            }
            ILoginApi.LoginScene.LOGIN_BY_PASSWORD -> {
                intent.putExtra("scene", ILoginApi.LoginScene.LOGIN_BY_PASSWORD.scene)
            }
            else -> {
            }
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context.
        if (context !is Activity)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // Everything is registered before startActivity so the creation and the LoginSuccess post
        // cannot be missed. The listener then sees onStartWithActivity, then onFinish after
        // LoginSuccess, then onStart when the screen is destroyed.
        registerLoginActivityCallbacks(listener)
        awaitLogin(listener)
        context.startActivity(intent)
    }

    override fun modifyPassword(
        context: Context,
        modifyScene: ILoginApi.ModifyScene,
        handler: ActivityActionHandler
    ) {
        val intent = Intent(context, LoginActivity::class.java)
        // Scene handling matches doLogin: unknown scenes start without a "scene" extra.
        when (modifyScene) {
            ILoginApi.ModifyScene.MODIFY_PASSWORD ->
                intent.putExtra("scene", ILoginApi.ModifyScene.MODIFY_PASSWORD.scene)
            ILoginApi.ModifyScene.FIND_PASSWORD ->
                intent.putExtra("scene", ILoginApi.ModifyScene.FIND_PASSWORD.scene)
            else -> {
            }
        }
        if (context !is Activity) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        // Each bus listener unregisters only on its own event, so a finished modify flow leaves
        // LoginFinishListener registered, and a login leaves ModifyFinishListener registered.
        LoginApp.application.registerActivityLifecycleCallbacks(ModifyActivityCallback(handler))
        getEventBus().register(ModifyFinishListener(handler))
        getEventBus().register(LoginFinishListener(handler))
        context.startActivity(intent)
    }

    override fun requestHolder(callback: Callback<Holder>) {
        val repository = LoginRepository
        val token = getToken()
        // A missing or invalid token fails the callback with IllegalTokenException without
        // contacting the server.
        if (token == null || !token.isTokenValid()) {
            Logger.error(msg = "updateToken失败，因为没有拿到token或者token无效")
            callback?.onFailure(IllegalTokenException("updateToken失败，因为没有拿到token或者token无效"))
            return
        }
        // UpdatedTokenMapper replaces the stored token with the server's reply and loads fresh
        // user info; UpdateTokenSubscriber then builds the Holder and posts LoginSuccess.
        repository.v2LoginUpdateToken(
            token.newToken,
            token.oldToken,
            UserInfoHelper.cachedUserInfo()?.unique_id ?: ""
        ).flatMap(UpdatedTokenMapper)
            .subscribe(UpdateTokenSubscriber(callback, token))
    }

    override fun updateUserInfo(
        name: String,
        nickName: String,
        gender: String,
        birthday: String,
        avatar: String,
        callback: Callback<UserInfo>
    ) {
        val repository = LoginRepository
        // The chain loads the current user for its id and sends the edit through
        // ModifyStudentMapper. It ignores the returned list and forces a user info reload with the
        // current token. Each edit response gives one reload and one callback.
        getUserInfo()
            .flatMapObservable(ModifyStudentMapper(name, nickName, gender, birthday, avatar, repository))
            .flatMap { listObj ->
                UserInfoHelper.fetchUserInfo(true, getToken()?.newToken ?: "").toObservable()
            }
            .subscribe(UserInfoSubscriber(callback))
    }

    override fun getToken(): Token? {
        return TokenStore.getToken()
    }

    override fun getUserInfo(forceRefresh: Boolean): Single<UserInfo> {
        val newToken = TokenStore.getToken()?.newToken ?: ""
        // A missing or empty stored token yields an error Single instead of a request.
        if (newToken.isEmpty()) {
            return Single.error<UserInfo>(IllegalTokenException("没有获取到token"))
        }
        return UserInfoHelper.fetchUserInfo(forceRefresh, newToken)
    }

    override fun doLoginSuccess(token: Token, loginActivity: FragmentActivity, callback: (() -> Unit)?) {
        // The token must be saved first because getUserInfo reads it back from TokenStore and
        // would otherwise fail with IllegalTokenException.
        TokenStore.saveToken(token.newToken, token.oldToken)
        // Results are observed on the main thread, so the callback and finish() run there. The
        // callback runs before LoginFinishCallback.onSuccess and is skipped on error, while
        // LoginFinishCallback still posts LoginSuccess.
        getUserInfo(true).observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { callback?.invoke() }
            .subscribe(LoginFinishCallback(loginActivity))
    }

    override fun isVip(forceRefresh: Boolean): Single<Boolean> {
        // A missing token is passed to UserInfoHelper as an empty string.
        return UserInfoHelper.isVip(forceRefresh, getToken()?.newToken ?: "")
    }

}
