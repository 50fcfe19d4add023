/*
 * Fires the study request from SplashRepository and hands each Study to SplashSubscriber, which
 * reads student_task and calls getItems on it. Nothing is stored, and completion and errors are
 * ignored.
 */
package app.splash.preload

import app.study.model.Study
import app.study.model.StudyTask
import app.log.Logger
import com.torletix.weparent.modulesplash.repository.SplashRepository
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

object SplashPreloader {

    /**
     * 请求首页接口
     */
    fun loadSplash() {
        // No Disposable is kept, so this subscription cannot be cancelled from here.
        SplashRepository.Factory.repository
            .fetchStudy()
            .subscribe(SplashSubscriber())
    }


    class SplashSubscriber: Observer<Study> {
        override fun onComplete() {
            //do nothing
        }

        override fun onSubscribe(d: Disposable) {
            //do nothing
        }

        override fun onNext(data: Study) {
            try {
                // Returns early when student_task is null; the list from getItems is discarded.
                val studentTask: StudyTask = data.student_task?: return
                studentTask.getItems()
            } catch (e: Exception) {
                Logger.debug(e)
            }
        }

        override fun onError(e: Throwable) {
            //do nothing
        }
    }
}
