/*
 * Base RxJava observer that keeps its subscription so that a lifecycle owner can cancel it on
 * destroy, and that routes errors to logging and reporting. Call autoDispose after construction to
 * register with the owner; the ON_DESTROY callback then disposes whatever onSubscribe stored.
 * Subclasses override onNext and showErrorMsg, and must keep the super calls in onSubscribe and
 * onError.
 */
package com.torletix.base.repository

import androidx.annotation.CallSuper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.LogUtils
import com.torletix.base.repository.exception.BaseApiError
import com.torletix.base.util.SentryUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class ObserverImpl<T : Any> : Observer<T>, LifecycleObserver {
    private var disposable: Disposable? = null

    @CallSuper
    override fun onSubscribe(d: Disposable) {
        this.disposable = d
    }

    override fun onNext(data: T) {}

    @CallSuper
    override fun onError(e: Throwable) {
        // A BaseApiError is only logged and shown; every other throwable is also sent to Sentry.
        if (e !is BaseApiError) {
            SentryUtils.sendException(e)
        }
        LogUtils.e(e)
        LogUtils.file(e)
        showErrorMsg(e)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        dispose()
    }

    override fun onComplete() {}

    protected open fun showErrorMsg(e: Throwable) {}
    private fun dispose() {
        if (disposable != null && !disposable!!.isDisposed) {
            disposable?.dispose()
        }
    }

    fun autoDispose(lifecycleOwner: LifecycleOwner): ObserverImpl<T> {
        lifecycleOwner.lifecycle.addObserver(this)
        return this
    }
}
