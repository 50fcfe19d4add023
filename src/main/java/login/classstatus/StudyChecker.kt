/*
 * Asks LoginRepository for the study status and, when the emitted entity's isHaveClass is true,
 * stores 1 under "is_have_class" in the default SPUtils store. Each checkHaveClass call subscribes
 * a new HaveClassObserver. An exception thrown while reading or writing in onNext goes to
 * Logger.reportException. Errors and completion of the request are ignored.
 */
package login.classstatus

import app.log.Logger
import com.torletix.login.repository.LoginRepository
import com.torletix.login.repository.entity.isHaveClass
import com.blankj.utilcode.util.SPUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

object StudyChecker {
    fun checkHaveClass() {
        LoginRepository.getStudy().subscribe(HaveClassObserver())
    }

    class HaveClassObserver : Observer<isHaveClass> {
        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(data: isHaveClass) {
            try {
                if (data.isHaveClass) {
                    SPUtils.getInstance()
                        .put("is_have_class", 1)

                    // a false result leaves the stored flag untouched
                }
            } catch (e: Exception) {
                Logger.reportException(e)
            }
        }

        /**
         * A failed request is dropped silently, so the stored flag keeps its previous value.
         */
        override fun onError(e: Throwable) {
        }

        override fun onComplete() {
        }

    }
}
