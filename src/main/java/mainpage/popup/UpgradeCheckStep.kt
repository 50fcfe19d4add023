/*
 * Asks UpgradeRepository whether the current version name needs an update and handles the answer
 * in UpgradeObserver on the main thread, bound to the host's lifecycle. A null or 1 update_type
 * continues the chain at once. Any other value shows an UpgradeDialog that cannot be dismissed by
 * touch or back key, and the chain continues only from that dialog's cancel listener. Errors and
 * exceptions are logged and continue the chain.
 */
package mainpage.popup

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.chain.ChainStarter
import app.log.Logger
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle
import com.blankj.utilcode.util.AppUtils
import com.torletix.libwidget.chain.Chain
import com.torletix.weparent.mainpage.R
import com.torletix.weparent.mainpage.repository.UpgradeRepository
import com.torletix.weparent.mainpage.repository.entity.VCheck
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import app.mainpage.UpgradeDialog

class UpgradeCheckStep : ChainStarter {

    /**
     * The repository and the version name are both fixed when the step is constructed.
     */
    private val upgradeRepository = UpgradeRepository()
    private val appVersion = AppUtils.getAppVersionName()

    override fun start(chain: Chain, bundle: Bundle?, host: FragmentActivity) {
        upgradeRepository.vCheck(appVersion)
            .observeOn(AndroidSchedulers.mainThread())
            .compose(AndroidLifecycle.createLifecycleProvider(host).bindToLifecycle())
            .subscribe(UpgradeObserver(chain, host))
    }

    /**
     * A nested class, not an inner one, so it holds only the chain and host passed to it.
     */
    class UpgradeObserver(private val chain: Chain, private val host: FragmentActivity) : Observer<VCheck> {
        override fun onError(e: Throwable) {
            // Errors are logged only at debug level, then the chain continues.
            Logger.instance.debug(msg = "更新发生错误")
            chain.proceed()
        }

        override fun onNext(vCheck: VCheck) {
            try {
                when {
                    vCheck.update_type == null -> {
                        Logger.instance.debug(msg = "不提示更新")
                        chain.proceed()
                    }
                    // Both null and 1 mean no prompt. Every other value, such as 0 or 2, shows the
                    // dialog.
                    vCheck.update_type == 1 -> {
                        Logger.instance.debug(msg = "不提示更新")
                        chain.proceed()
                    }
                    else -> {
                        Logger.instance.debug(msg = "发现新版本: ${vCheck.app_version} type: ${vCheck.update_type}")

                        val upgradeDialog = UpgradeDialog(host, R.style.MainPageBDAlertDialog, vCheck)
                        upgradeDialog.setCanceledOnTouchOutside(false)
                        // Because back and outside touches are blocked, the listener below runs
                        // only when cancel() is called on the dialog itself.
                        upgradeDialog.setCancelable(false)
                        upgradeDialog.setOnCancelListener {
                            chain.proceed()
                        }
                        upgradeDialog.show()
                    }
                }
            } catch (e: Exception) {
                // An exception while building or showing the dialog is logged, and the chain
                // continues.
                Logger.instance.error(msg = "AppUpgradeService exception: " + e.message)
                chain.proceed()
            }
        }

        override fun onComplete() {
        }

        override fun onSubscribe(d: Disposable) {
        }
    }

}
