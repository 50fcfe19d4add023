package com.torletix.weparent.mainpage.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.log.Logger
import app.request.RequestCallback
import com.alibaba.android.arouter.facade.annotation.Route
import com.torletix.client.http.exception.ApiException
import com.torletix.weparent.mainpage.repository.HomeRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * Customer service, opened by the me tab's customer service row. While the service takes chats (KeFu info
 * support_eur) the user picks the course to ask about (KFCourseSelectedDialogFragment); otherwise the KeFu dialog shows
 * the service's info (text, then its two time lines). The chat itself is the customer-service SDK's, which is a plain
 * stand-in here. The screen closes with its dialog.
 */
@Route(path = "/mainpage/customerService")
class CustomerServiceActivity : AppCompatActivity() {

    private val repository = HomeRepository.Factory.create()

    private var kfInfoDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
                if (f is KeFuDialog) finish()
            }
        }, false)
        if (savedInstanceState != null) {
            return
        }
        kfInfoDisposable = repository.getKfInfo()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ info ->
                val service = info.customer_service_info
                if (service?.support_eur == true) {
                    chooseCourse()
                } else {
                    val dialog = KeFuDialog()
                    dialog.setContents((service?.info ?: "").split("\n").toMutableList())
                    dialog.show(supportFragmentManager, "kefu")
                }
            }, {
                Logger.reportException(it)
                finish()
            })
    }

    override fun onDestroy() {
        kfInfoDisposable?.dispose()
        super.onDestroy()
    }

    private fun chooseCourse() {
        repository.check(NoRetry)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { KFCourseSelectedDialogFragment().showForResult(supportFragmentManager, it) }
            .subscribe({
                Logger.info(msg = "客服咨询课程 ${it.course?.name_CN}: the customer-service chat is not available here")
            }, {
                Logger.reportException(it)
                finish()
            })
    }

    private object NoRetry : RequestCallback {
        override fun onFailure(e: ApiException?, retry: (test: Boolean) -> Unit) {
            retry(false)
        }

        override fun onSuccess() {
        }

        override fun onStart() {
        }
    }
}
