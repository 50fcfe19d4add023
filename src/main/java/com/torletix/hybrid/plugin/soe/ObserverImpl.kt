/*
 * Base RxJava observer that keeps the Disposable given in onSubscribe and disposes it when destroy
 * runs, which is marked for the ON_DESTROY lifecycle event. Errors are logged and then passed to
 * the showErrorMsg hook. onNext and onComplete do nothing unless overridden.
 */
package com.torletix.hybrid.plugin.soe

import androidx.annotation.CallSuper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.blankj.utilcode.util.LogUtils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class ObserverImpl<T : Any> : Observer<T> {
    var disposable: Disposable? = null

    private fun dispose(){
        // Disposes only when a disposable is present and not yet disposed. A null disposable
        // passes the check, but the safe call then does nothing.
        if ((disposable?.isDisposed == true).not()){
            disposable?.dispose()
        }
    }

    @CallSuper
    override fun onSubscribe(d: Disposable) {
        disposable = d
    }

    @CallSuper
    override fun onError(e: Throwable) {
        if (e is TaiSdkRepository.BaseApiError){

        }
        LogUtils.e(*arrayOf<Any>(e))
        LogUtils.e(e)
        showErrorMsg(e)
    }

    /**
     * Empty hook that onError calls after logging; subclasses override it to react to the error.
     */
    open fun showErrorMsg(e: Throwable){

    }

    fun autoDispose(lifecycleOwner: LifecycleOwner): ObserverImpl<T> {
        return this
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy(){
        dispose()
    }

    override fun onComplete() {
    }

    override fun onNext(t: T) {
    }
}
