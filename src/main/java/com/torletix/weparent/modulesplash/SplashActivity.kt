package com.torletix.weparent.modulesplash

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.chain.ChainRunner
import app.chain.ChainStarter
import app.router.Router
import app.token.refresh.TokenRefreshInterceptor
import com.alibaba.android.arouter.facade.annotation.Route
import com.torletix.modulesplash.R
import splash.route.MainPageRoute
import splash.route.PermissionRoute
import splash.route.SplashRoute

/**
 * The launcher screen: runs the start-up steps one after another (permission notice on first launch, token refresh,
 * splash ad, main page). Each step shows its fragment in splash_fragment_container and proceeds or intercepts its
 * chain; an intercepted chain stops the steps after it.
 */
@Route(path = "/splash/launch")
class SplashActivity : AppCompatActivity() {

    private val runner = ChainRunner(this)

    /** A tapped splash ad's link, opened once the main page route has started its screen from here. */
    var adLink: String? = null

    override fun startActivity(intent: Intent?, options: Bundle?) {
        super.startActivity(intent, options)
        val link = adLink
        adLink = null
        if (!link.isNullOrEmpty()) {
            Router.newBuilder().setPath(link).navigate(applicationContext)
        }
    }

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
        runner.start(steps, intent.extras)
    }

    override fun onDestroy() {
        runner.stop()
        super.onDestroy()
    }
}
