package com.torletix.weparent.mainpage.view

import app.log.Logger
import i.a.a0.b
import i.a.r_2
import o.i0

/**
 * The response body is ignored. Only errors are reported.
 */
class CloseReportObserver : r_2<i0> {

    override fun onComplete() {
    }

    override fun onSubscribe(d: b) {
    }

    override fun onNext(data: i0) {
    }

    override fun onError(e: Throwable) {
        Logger.reportException(e)
    }
}
