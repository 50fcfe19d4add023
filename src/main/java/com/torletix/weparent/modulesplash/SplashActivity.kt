package com.torletix.weparent.modulesplash

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.chain.ChainStarter
import app.chain.LatchChain
import app.token.refresh.TokenRefreshInterceptor
import com.alibaba.android.arouter.facade.annotation.Route
import com.torletix.libwidget.chain.Chain
import com.torletix.modulesplash.R
import splash.route.MainPageRoute
import splash.route.PermissionRoute
import splash.route.SplashRoute
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The launcher screen: runs the start-up steps one after another (permission notice on first launch, token refresh,
 * splash ad, main page). Each step shows its fragment in splash_fragment_container and proceeds or intercepts its
 * chain; an intercepted chain stops the steps after it.
 */
@Route(path = "/splash/launch")
class SplashActivity : AppCompatActivity() {

    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_activity)

        val steps = mutableListOf<ChainStarter>()
        if (!PermissionFragment.isUserGranted(this)) {
            steps.add(PermissionRoute())
        }
        steps.add(TokenRefreshInterceptor())
        steps.add(SplashRoute())
        steps.add(MainPageRoute())
        val extras = intent.extras
        executor.execute { runSteps(steps, extras) }
    }

    private fun runSteps(steps: List<ChainStarter>, extras: Bundle?) {
        for (step in steps) {
            val latch = CountDownLatch(1)
            val chain = LatchChain(latch)
            step.start(chain, extras, this)
            try {
                latch.await()
            } catch (e: InterruptedException) {
                return
            }
            if (chain.result == Chain.Result.INTERCEPT) {
                return
            }
        }
    }

    override fun onDestroy() {
        executor.shutdownNow()
        super.onDestroy()
    }
}
