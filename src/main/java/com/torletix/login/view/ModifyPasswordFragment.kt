/*
 * Takes a new password twice, and on submit sends it to the presenter's modifyPassword together
 * with the mobile and code handed over as Args. Args are read from argsViewModel in onCreate under
 * this class; absent args leave every field as an empty string. onModifyFinish picks where to go
 * next from the tag of the page that opened this one.
 */
package com.torletix.login.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.ToastUtils
import com.torletix.base.util.checkPassword
import com.torletix.base.view.SimpleStatefulFragment
import com.torletix.base.view.SimpleStatefulView1
import com.torletix.login.LoginActivity
import com.torletix.login.R
import com.torletix.login.presenter.ModifyPasswordPresenter
import com.torletix.login.repository.LoginRepository
import com.torletix.login.widget.StatefulModifyPasswordAndSubmit

class ModifyPasswordFragment : SimpleStatefulFragment() {

    data class Args(val mobile: String, val code: String, val prePage: String)

    companion object {
        const val PATH = "main/modifypassword"
    }

    private var args: Args? = null
    private val presenter by lazy { ModifyPasswordPresenter(this, LoginRepository.Factory.create()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when nothing was stored for this class.
        args = argsViewModel.getArgs(ModifyPasswordFragment::class.java)
    }

    override fun onCreateView0(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(
        R.layout.fragment_modify_password, container, false
    ) as SimpleStatefulView1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val homeView = view.findViewById<StatefulModifyPasswordAndSubmit>(R.id.home_container_home_view)
        homeView.setOnSubmit { pwd0, pwd1 ->

            if (!checkPassword(pwd0, pwd1)) {
                // When checkPassword rejects the pair, submission stops and nothing is sent.
                return@setOnSubmit
            }

            val prePage = args?.prePage ?: ""
            // The opening page's tag is turned into the send type passed along with the request.
            val s1 = LoginActivity.createSendType(prePage)
            val mobile = args?.mobile ?: ""
            val code = args?.code ?: ""
            presenter.modifyPassword(mobile, pwd0, code, s1)
        }
    }

    override fun showMessage(msg: String) {
        ToastUtils.showShort(msg)
    }

    fun onModifyFinish() {
        val prePage = args?.prePage ?: ""
        // Any tag other than the three below, including the empty default, leaves the screen as it
        // is.
        when(prePage) {
            "initFromSettingButton" ->
                requireActivity().finish()

            "initFromFindPasswordButton" -> {
                // Each call enqueues one pop, so three entries leave the back stack.
                fragmentManager?.popBackStack()
                fragmentManager?.popBackStack()
                fragmentManager?.popBackStack()

            }

            "initFromOtherButton" ->
                closeLoginActivityAndLaunchMainActivity()
        }
    }

    private fun closeLoginActivityAndLaunchMainActivity() {
    }
}
