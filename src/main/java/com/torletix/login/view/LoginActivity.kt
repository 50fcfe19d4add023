/*
 * Hosts the login and password flows in one container and picks the first fragment from the
 * "scene" intent extra. onCreate records the scene and drops saved fragment state, and only then
 * does showInitialFragment run. That method maps the scene onto a login or a modify enum. Its
 * callbacks turn a Login or Register result into a Token for the routed LoginCallback. In the two
 * modify scenes, a finished password step logs out through the routed ILoginApi and then swaps in
 * a login fragment whose success follows the same token path.
 */
package com.torletix.login.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ui.statusbar.StatusBarUtil
import app.log.Logger
import app.user.Marker
import app.lifecycle.getEventBus
import app.lifecycle.LoginCallback
import app.lifecycle.ModifySceneEvent
import app.login.util.ResultCallback
import com.torletix.exposed.login.ILoginApi
import com.torletix.exposed.login.Token
import com.torletix.login.R
import com.torletix.login.repository.entity.Login
import com.torletix.login.repository.entity.Register
import com.alibaba.android.arouter.launcher.ARouter

class LoginActivity : AppCompatActivity(), Marker {

    /**
     * Scene string from the intent; a missing extra is stored as an empty string and goes through
     * the same matching.
     */
    private var sceneName = ""

    /**
     * Matches the string against each login scene's scene value; no match gives null, so
     * showInitialFragment moves on to the modify scenes.
     */
    private fun parseLoginScene(scene: String): ILoginApi.LoginScene? {
        return when (scene) {
            ILoginApi.LoginScene.LOGIN_BY_CODE.scene -> ILoginApi.LoginScene.LOGIN_BY_CODE
            ILoginApi.LoginScene.LOGIN_BY_PASSWORD.scene -> ILoginApi.LoginScene.LOGIN_BY_PASSWORD
            else -> null
        }
    }

    /**
     * Same matching for the modify scenes; null here means neither lookup matched and only an
     * error is logged.
     */
    private fun parseModifyScene(scene: String): ILoginApi.ModifyScene? {
        return when (scene) {
            ILoginApi.ModifyScene.FIND_PASSWORD.scene -> ILoginApi.ModifyScene.FIND_PASSWORD
            ILoginApi.ModifyScene.MODIFY_PASSWORD.scene -> ILoginApi.ModifyScene.MODIFY_PASSWORD
            else -> null
        }
    }

    private fun showInitialFragment() {
        // The service at "/login/main" is cast to LoginCallback here and to ILoginApi for logout
        // below, so that route must provide both types or the cast throws.
        val loginCallback = ARouter.getInstance()
            .build("/login/main")
            .navigation() as LoginCallback
        // 登录
        parseLoginScene(sceneName)?.let {
            // Login scenes are checked first and return early, so a string matching both enums
            // would never reach the modify branch.
            when (it) {
                ILoginApi.LoginScene.LOGIN_BY_CODE -> {
                    // Both login branches build Token with newToken first and oldToken second from
                    // the fragment's result, then hand it with this activity to doLoginSuccess.
                    val callback = object : ResultCallback<Register> {
                        override fun onCancel() = Unit

                        override fun onResult(data: Register) {
                            val token = Token(
                                data.newToken,
                                data.oldToken
                            )
                            loginCallback.doLoginSuccess(
                                token,
                                this@LoginActivity
                            )
                        }
                    }
                    // The first fragment is not put on the back stack, so back from it closes the
                    // activity; commitAllowingStateLoss lets the replace run even after state has
                    // been saved.
                    supportFragmentManager
                        .beginTransaction()
                        .replace(
                            R.id.login_container,
                            LoginByCodeFragment(callback)
                        )
                        .commitAllowingStateLoss()
                }
                ILoginApi.LoginScene.LOGIN_BY_PASSWORD -> {
                    val callback = object : ResultCallback<Login> {
                        override fun onCancel() = Unit

                        override fun onResult(data: Login) {
                            val token = Token(
                                data.newToken,
                                data.oldToken
                            )
                            loginCallback.doLoginSuccess(
                                token,
                                this@LoginActivity
                            )
                        }
                    }
                    supportFragmentManager
                        .beginTransaction()
                        .replace(
                            R.id.login_container,
                            LoginByPasswordFragment(callback)
                        )
                        .commitAllowingStateLoss()
                }
            }
            // Without this return the modify lookup below would also run; the unknown-scene log is
            // reached only when neither lookup matches.
            return
        }

        // 找回密码、修改密码
        parseModifyScene(sceneName)?.let {
            when (it) {
                // Changing the password: once the password step reports a result, the user is
                // logged out, the MODIFY_PASSWORD event is posted at once, and password login
                // replaces the current screen.
                ILoginApi.ModifyScene.MODIFY_PASSWORD -> {
                    val callback = object : ResultCallback<Unit> {
                        override fun onCancel() = Unit
                        override fun onResult(data: Unit) {
                            // 退出登录
                            (ARouter.getInstance()
                                .build("/login/main")
                                .navigation() as ILoginApi)
                                .logout()

                            // 发送事件
                            getEventBus().post(
                                ModifySceneEvent(ILoginApi.ModifyScene.MODIFY_PASSWORD)
                            )

                            // 传入 LoginByPasswordFragment
                            val passwordLoginCallback = object : ResultCallback<Login> {
                                override fun onCancel() = Unit
                                // A login after the password change ends in the same
                                // doLoginSuccess call as a direct password login.
                                override fun onResult(login: Login) {
                                    val token =
                                        Token(login.newToken, login.oldToken)
                                    loginCallback
                                        .doLoginSuccess(
                                        token,
                                        this@LoginActivity
                                    )
                                }
                            }

                            // 跳转至密码登录
                            supportFragmentManager
                                .beginTransaction()
                                .replace(
                                    R.id.login_container,
                                    LoginByPasswordFragment(passwordLoginCallback)
                                )
                                .commitAllowingStateLoss()
                        }
                    }
                    // The two modify scenes pass different literal first arguments to
                    // FindPasswordFragment; the callback decides where the flow continues.
                    supportFragmentManager
                        .beginTransaction()
                        .replace(
                            R.id.login_container,
                            FindPasswordFragment("2", callback)
                        )
                        .commitAllowingStateLoss()
                }
                // Finding the password: after the result the user is logged out and sent to code
                // login; unlike the modify branch, the FIND_PASSWORD event is posted only after
                // that code login succeeds.
                ILoginApi.ModifyScene.FIND_PASSWORD -> {
                    val callback = object : ResultCallback<Unit> {
                        override fun onCancel() = Unit
                        override fun onResult(data: Unit) {
                            // 退出登录
                            (ARouter.getInstance()
                                .build("/login/main")
                                .navigation() as ILoginApi)
                                .logout()

                            // 传入 LoginByCodeFragment
                            val codeLoginCallback = object : ResultCallback<Register> {
                                // doLoginSuccess is called before the event is posted, so
                                // listeners of ModifySceneEvent run after the login handoff.
                                override fun onResult(register: Register) {
                                    val token = Token(
                                        register.newToken,
                                        register.oldToken
                                    )
                                    loginCallback
                                        .doLoginSuccess(
                                            token,
                                            this@LoginActivity
                                        )

                                    // 发送事件
                                    getEventBus().post(
                                        ModifySceneEvent(ILoginApi.ModifyScene.FIND_PASSWORD)
                                    )
                                }

                                override fun onCancel() = Unit
                            }

                            // 跳转至验证码登录
                            supportFragmentManager
                                .beginTransaction()
                                .replace(
                                    R.id.login_container,
                                    LoginByCodeFragment(codeLoginCallback)
                                )
                                .commitAllowingStateLoss()
                        }
                    }
                    // Replaced without back stack, like the login branches; the later swap to a
                    // login screen also replaces it, so back from there closes the activity.
                    supportFragmentManager
                        .beginTransaction()
                        .replace(
                            R.id.login_container,
                            FindPasswordFragment("3", callback)
                        )
                        .commitAllowingStateLoss()
                }
            }
            return
        }

        // 未知场景
        Logger.error(msg = "没有找到合适的登录场景 scene = $sceneName")
    }

    /**
     * Back pops a fragment put on the back stack (code and password login switch so); without one, super
     * closes this activity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Order matters: the scene is read and saved fragment state removed before super.onCreate can
     * restore fragments, and showInitialFragment runs after setContentView because it needs
     * login_container.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // 记录场景名称
        sceneName = intent.getStringExtra("scene") ?: ""

        // 不恢复已保存的 Fragment
        if (savedInstanceState != null) {
            // Clearing both the old key and the entry inside the registry bundle keeps the
            // FragmentManager from recreating fragments; showInitialFragment then builds a new one
            // with fresh callbacks.
            savedInstanceState.putParcelable(
                "android:support:fragments",
                null
            )
            // AndroidX keeps the fragments under the saved-state registry's bundle.
            savedInstanceState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key")?.remove("android:support:fragments")
        }

        super.onCreate(savedInstanceState)

        // 布局内容
        setContentView(R.layout.activity_login)

        StatusBarUtil.makeStatusBarTranslucent(window)
        StatusBarUtil.setDarkMode(window)

        // 显示相关场景的初始，例如登录页面
        showInitialFragment()
    }
}
