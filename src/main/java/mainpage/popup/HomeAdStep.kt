/*
 * Fetches the home ad from HomeRepository, handles it on the main thread bound to the host's
 * lifecycle, and decides whether to show a floating ad dialog. A per-day, per-ad counter in
 * SPUtils is kept under spName plus the date plus the ad id. Taps on the close button raise that
 * counter, and the dialog is shown only while the counter is below ad_show_number. The close
 * button, the image, the back key and the skip branches each call chain.proceed(), which hands
 * control to the next chain step.
 */
package mainpage.popup

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.analytics.SensorsTracker
import app.chain.ChainStarter
import app.log.Logger
import app.router.Router
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle
import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.torletix.libwidget.chain.Chain
import com.torletix.weparent.mainpage.R
import com.torletix.weparent.mainpage.repository.HomeRepository
import com.torletix.weparent.mainpage.repository.entity.AdInfo
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Chain step that may show the home floating ad. Every path, including errors, ends in
 * chain.proceed() so later steps still run.
 */
class HomeAdStep : ChainStarter {

    /**
     * Prefix of the counter keys. Ad id 7 gives "AD_SP", then the eight-digit day, then "7".
     */
    private val spName = "AD_SP"

    override fun start(chain: Chain, bundle: Bundle?, host: FragmentActivity) {
        // bindToLifecycle ties the subscription to the host's lifecycle, so the dialog is built
        // only for emissions that arrive while that binding is active.
        HomeRepository.Factory.create()
            .getAdInfo()
            .observeOn(AndroidSchedulers.mainThread())
            .compose(AndroidLifecycle.createLifecycleProvider(host).bindToLifecycle())
            .subscribe(object : Observer<AdInfo> {
                override fun onNext(t: AdInfo) {
                    try {
                        // Only ad_show_type exactly 1 can show the ad. A null or any other value
                        // goes straight to chain.proceed().
                        if (t.ad_show_type != null && t.ad_show_type == 1 && host != null) {
                            // The key changes when the calendar day changes, so each day starts
                            // again from a count of 0.
                            val date = SimpleDateFormat("yyyyMMdd").format(Date(System.currentTimeMillis()))
                            // 按天和广告id记录关闭次数
                            val key = spName + date + t.id
                            // With ad_show_number 2, stored counts 0 and 1 show the ad and a count
                            // of 2 hides it for the rest of the day. A null ad_show_number skips
                            // the ad.
                            if (t.ad_show_number != null && SPUtils.getInstance().getInt(key, 0) < t.ad_show_number) {
                                Logger.instance.debug(msg = "准备显示adDialog 当前activity的state")

                                val builder = AlertDialog
                                    .Builder(host, R.style.AlertDialogStyle)
                                val contentView = View.inflate(host, R.layout.main_ad_dialog, null)
                                val ivMainAd = contentView.findViewById<ImageView>(R.id.iv_main_ad)
                                val ivMainAdClose = contentView.findViewById<ImageView>(R.id.iv_main_ad_close)
                                builder.setView(contentView)
                                // show() creates and displays the dialog at once, so the listeners
                                // below are attached to a dialog that is already visible.
                                val alertDialog = builder.show()
                                alertDialog.setCanceledOnTouchOutside(false)
                                // The back key cancels it too, and the next step starts then as well.
                                alertDialog.setOnCancelListener { chain.proceed() }

                                Glide.with(host).load(t.image_url)
                                    .placeholder(R.drawable.mainpage_bg_ad)
                                    .into(ivMainAd)

                                // Only this button raises the counter. The back key and taps on
                                // the image leave it unchanged.
                                ivMainAdClose.setOnClickListener {
                                    // Both branches store count + 1: a missing or 0 value becomes
                                    // 1, and 3 becomes 4.
                                    if (SPUtils.getInstance().getInt(key, 0) > 0) {
                                        SPUtils.getInstance().put(key, SPUtils.getInstance().getInt(key, 0) + 1)
                                    } else {
                                        SPUtils.getInstance().put(key, 1)
                                    }
                                    // cancel() is skipped when the host is finishing.
                                    if (!host.isFinishing) {
                                        alertDialog.cancel()
                                    }
                                    SensorsTracker.instance.setViewPropertiesWithMap(it, "首页", "浮层广告_关闭")
                                    chain.proceed()
                                }

                                ivMainAd.setOnClickListener {
                                    // An empty link leaves the dialog open. Tracking and
                                    // chain.proceed() below still run.
                                    if (!t.link.isNullOrEmpty()) {
                                        // link is known to be non-empty here.
                                        Router.newBuilder().apply { setPath(t.link!!) }.navigate(host)
                                        if (!host.isFinishing) {
                                            alertDialog.cancel()
                                        }
                                    }

                                    // The image URL is sent under the "link" property, not t.link.
                                    if (t.image_url != null) {
                                        SensorsTracker.instance.setViewProperties2(it, "首页", "浮层广告", mapOf(Pair("link", t.image_url)))
                                    }
                                    chain.proceed()
                                }
                            } else {
                                chain.proceed()
                            }
                        } else {
                            chain.proceed()
                        }
                    } catch (e: Exception) {
                        // Failures while building the dialog are logged, and the chain moves on.
                        Logger.instance.error(msg = "app add Service exception: " + e.message)
                        chain.proceed()
                    }
                }

                override fun onError(e: Throwable) {
                    // Stream errors are reported through Logger and do not stop the chain.
                    Logger.instance.reportException(e)
                    chain.proceed()
                }

                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

            })
    }
}
