/*
 * Fills the profile screen: loadData fetches the user, shows avatar and nickname at once, then
 * requests session times and balance together and shows both once both arrive. loadData subscribes
 * on its own and returns null, so callers get nothing to observe. The other methods either refresh
 * only avatar and nickname or open fixed navigator paths for class times, balance, orders and FAQ.
 */
package com.torletix.weparent.mainpage.presenter

import android.content.Context

import com.blankj.utilcode.util.LogUtils
import com.torletix.base.module.hybrid.INavigator
import com.torletix.base.module.moduleRegister
import com.torletix.base.presenter.IPresenter
import com.torletix.base.repository.ObserverImpl
import com.torletix.base.repository.UserInfoHelper
import com.torletix.base.repository.entity.UserInfo
import com.torletix.base.util.SentryUtils
import com.torletix.weparent.mainpage.repository.HomeRepository
import com.torletix.weparent.mainpage.view.MeFragment

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

/**
 *    Desc: [com.torletix.weparent.mainpage.view.MeFragment]
 *    Presenter
 * */
class MePresenter(private val view: MeFragment, private val repository: HomeRepository) : IPresenter<String> {

    private val navigator by lazy {
        moduleRegister.getModuleInterface(INavigator::class.java.simpleName) as INavigator
    }

    override fun loadData(): Observable<String>? {
        // Threads switch three times: to main for the view update, to io for the two requests,
        // then back to main for the result. Each user info emission starts a new pair of requests.
        UserInfoHelper.getUserInfo().observeOn(AndroidSchedulers.mainThread()).doOnNext {
            view.updateAvatarAndNickname(it)
        }.observeOn(Schedulers.io()).flatMap {

            // zip waits for one value from each request and packs them in order, session times
            // first and balance second.
            Observable.zip(
                repository.getSessionTimes(it.student.student_id.toString()),
                repository.getUserBalance(it.id.toString()),
                BiFunction<Long, String, List<Any>> { sessionTimes, balance ->
                    listOf(sessionTimes, balance)
                }
            )

        }.observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<List<Any>> {
                override fun onNext(t: List<Any>) {
                    // The indexes are swapped to match the view's argument order: sessionTimes 12
                    // and balance "30.00" give updateBalanceAndSessionTime("30.00", "12").
                    view.updateBalanceAndSessionTime(t[1].toString(), t[0].toString())
                }

                override fun onError(e: Throwable) {
                    // Failures from user info or from either request end here; they are logged and
                    // sent to Sentry, and the view is not told.
                    LogUtils.e(e)
                    SentryUtils.sendException(e)
                }

                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {

                }

            })
        return null
    }

    fun updateAvatarAndNicknameFromUserInfo() {
        UserInfoHelper.getUserInfo()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ObserverImpl<UserInfo>() {
                override fun onNext(data: UserInfo) {
                    view.updateAvatarAndNickname(data)
                }
            })
    }

    fun sessionTimeDetail(context: Context) {
        val path = "myClassTimes"
        navigator?.open(context, path)
    }

    fun userBalanceDetail(context: Context) {
        val path = "myBalance"
        navigator?.open(context, path)
    }

    fun orderDetail(context: Context) {
        val path = "orders"
        navigator?.open(context, path)
    }

    fun questions(context: Context) {
        val path = "faq"
        navigator?.open(context, path)
    }

}
