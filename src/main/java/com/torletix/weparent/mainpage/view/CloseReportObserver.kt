/*
 * Reports any error from the report-close request to Logger and ignores its subscription, its
 * response body and its completion.
 */
package com.torletix.weparent.mainpage.view

import app.log.Logger
import io.reactivex.disposables.Disposable
import io.reactivex.Observer
import okhttp3.ResponseBody

class CloseReportObserver : Observer<ResponseBody> {

    override fun onComplete() {
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(data: ResponseBody) {
    }

    override fun onError(e: Throwable) {
        Logger.reportException(e)
    }
}
