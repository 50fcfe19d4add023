/*
 * Runs one step of the start-up chain. onViewCreated asks SplashRepository for the ad. showAd
 * either proceeds at once or loads the image and runs a countdown. Every exit (fetch error, no
 * image, skip, ad tap, end of the countdown) goes through proceed, whose flag lets the chain
 * advance once. setChain has to come before any exit; with no chain set, proceed marks itself done
 * and advances nothing.
 */
package com.torletix.weparent.modulesplash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.log.Logger
import com.bumptech.glide.Glide
import com.torletix.libwidget.chain.Chain
import com.torletix.modulesplash.R
import com.torletix.weparent.modulesplash.entity.SplashAdInfo
import com.torletix.weparent.modulesplash.repository.SplashRepository
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

/**
 * The splash ad: shows the ad image with a countdown of its seconds and a skip button. The chain proceeds once,
 * when the countdown ends, on skip, on a tap on the ad (whose link SplashActivity opens above the main page) or when there is no ad.
 */
class SplashFragment : Fragment() {

    private var chain: Chain? = null
    /**
     * Set by the first proceed; any later exit, such as a skip during the ad tap, is ignored.
     */
    private var proceeded = false
    private val disposables = CompositeDisposable()

    fun setChain(chain: Chain?) {
        this.chain = chain
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.splash_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adView = view.findViewById<ImageView>(R.id.splash_top_ad)
        val nextTime = view.findViewById<TextView>(R.id.splash_next_time)
        // Wired before the fetch, so skip works even while the ad is still loading.
        nextTime.setOnClickListener { proceed() }
        disposables.add(
            SplashRepository.Factory.repository.fetchAdInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ showAd(it, adView, nextTime) }, {
                    Logger.debug(msg = "splash ad: ${it.message}")
                    proceed()
                })
        )
    }

    private fun showAd(ad: SplashAdInfo, adView: ImageView, nextTime: TextView) {
        if (ad.image.isNullOrEmpty()) {
            proceed()
            return
        }
        Glide.with(this).load(ad.image).into(adView)
        adView.setOnClickListener {
            (activity as? SplashActivity)?.adLink = ad.link
            proceed()
        }
        // Only close == false hides skip; null or true shows it.
        nextTime.visibility = if (ad.close == false) View.GONE else View.VISIBLE
        // A missing sec means 3 seconds.
        val seconds = (ad.sec ?: 3).toLong()
        nextTime.text = getString(R.string.splash_skip, seconds)
        // With seconds 3, ticks 0, 1 and 2 show 2, 1 and 0 left; then take completes and proceed
        // runs.
        disposables.add(
            Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .take(seconds)
                .subscribe({ nextTime.text = getString(R.string.splash_skip, seconds - it - 1) }, {}, { proceed() })
        )
    }

    private fun proceed() {
        if (!proceeded) {
            proceeded = true
            // Stops the countdown and any pending fetch, so no later completion reaches the chain.
            disposables.clear()
            chain?.proceed()
        }
    }

    override fun onDestroyView() {
        // If the view goes before any exit, the chain is never advanced from here.
        disposables.clear()
        super.onDestroyView()
    }
}
