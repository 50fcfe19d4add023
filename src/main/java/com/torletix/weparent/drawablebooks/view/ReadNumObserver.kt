package com.torletix.weparent.drawablebooks.view

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

// Subscribes to the read-count report; the result is not used
class ReadNumObserver : Observer<List<Any>> {

    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(t: List<Any>) {
    }

    override fun onError(e: Throwable) {
    }

    override fun onComplete() {
    }
}
