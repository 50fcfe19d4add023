/*
 * Shows the login screen and routes its three actions: login sends the mobile and password to the
 * presenter, the image swaps in FindPasswordFragment inside login_container, and the button opens
 * a bundled web page through the INavigator module. Listeners are attached in onViewCreated right
 * after the views are found.
 */
package com.torletix.login.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import com.blankj.utilcode.util.ToastUtils
import com.torletix.base.module.hybrid.INavigator
import com.torletix.base.module.moduleRegister
import com.torletix.base.view.SimpleStatefulFragment
import com.torletix.base.view.SimpleStatefulView1
import com.torletix.login.R
import com.torletix.login.presenter.LoginPresenter
import com.torletix.login.repository.LoginRepository

/**
 * 登录界面
 * */
class LoginFragment : SimpleStatefulFragment() {

    companion object {
        const val PATH = "login/login"
    }

    /**
     * Built on first use, which is the first login click, with a repository from
     * LoginRepository.Factory.
     */
    private val presenter by lazy { LoginPresenter(this, LoginRepository.Factory.create()) }

    private lateinit var loginView: LoginView
    private lateinit var findPasswordView: AppCompatButton
    private lateinit var anotherLoginView: ImageView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loginView = view.findViewById(R.id.framelayout_login_loginView)
        findPasswordView = view.findViewById(R.id.retrieve_password)
        anotherLoginView = view.findViewById(R.id.another_login)

        handleClickEvent()
    }

    private fun handleClickEvent() {
        loginView.loginButtonClicked = { mobile, password ->
            presenter.loginByPassword(mobile, password)
        }

        anotherLoginView.setOnClickListener {
            fragmentManager?.let { fm ->
                val transaction = fm.beginTransaction()
                // Args are stored under FindPasswordFragment's class before the fragment exists,
                // so it can read them itself; the tag matches one of the branches in
                // ModifyPasswordFragment.onModifyFinish.
                argsViewModel.putArgs(
                    FindPasswordFragment::class.java,
                    FindPasswordFragment.Args("initFromOtherButton")
                )
                transaction.replace(
                    R.id.login_container,
                    FindPasswordFragment(),
                    "login/findPassword"
                )
                // Back returns to the login screen; the commit still runs after state was saved,
                // at the cost of the change being lost on restore.
                transaction.addToBackStack(null)
                transaction.commitAllowingStateLoss()
            }
        }

        findPasswordView.setOnClickListener {
            // Looked up by string key with a plain cast, so a missing or different registration
            // throws here.
            val navigator = moduleRegister.getModuleInterface("INavigator") as INavigator
            navigator.openUrl(
                requireContext(),
                "file:///android_asset/www/main/index.html",
                0
            )
        }
    }

    /**
     * The layout's root must be a SimpleStatefulView1, or the cast throws.
     */
    override fun onCreateView0(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(
        R.layout.fragment_login, container, false
    ) as SimpleStatefulView1

    override fun showMessage(msg: String) {
        ToastUtils.showShort(msg)
    }
}
