/*
 * Checks the splash screen's launch paths under Robolectric with the local server: the first
 * launch with its notice and permission list, a later launch, a logged-in launch, an ad tap and a
 * decline. launch() registers the server routes, confirms that the launcher intent points at
 * SplashActivity and builds that activity. The tests then wait on views or on the activities
 * recorded by the shadow application. Every test starts logged out.
 */
package com.torletix.weparent.modulesplash

import android.content.Intent
import com.torletix.weparent.mainpage.MainActivity
import com.torletix.hybrid.WebViewActivity
import com.torletix.weparent.mainpage.view.PublicClassActivity
import login.TokenStore
import org.junit.Assert.assertNotEquals
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.torletix.login.view.LoginActivity
import com.torletix.modulesplash.R
import com.torletix.weparent.App
import com.torletix.weparent.AppHost
import h.config.EnvConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            // Only reads AppHost.server, so any work its getter does happens once, before the
            // first test of the class.
            AppHost.server
        }
    }

    private val app: App = ApplicationProvider.getApplicationContext()

    @Before
    fun loggedOut() {
        // TokenStore keeps the token in memory too, and Robolectric keeps objects between tests
        TokenStore.clearToken()
    }

    private fun launch(): SplashActivity {
        // The app's configured server must be the local one before the splash screen starts making
        // requests.
        assertEquals(AppHost.server.baseUrl(), EnvConfig.serverUrl)
        AppHost.registerRoutes()
        // Launching through the package's launcher intent also checks which activity the launcher
        // entry names.
        val intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
    }

    @Test
    fun firstLaunchShowsNoticeThenAdThenMainRoute_laterLaunchSkipsNotice() {
        val first = launch()
        // The first launch shows the notice with four permission rows.
        AppHost.idleUntil { first.findViewById<RecyclerView>(R.id.splash_permission_list)?.adapter?.itemCount == 4 }

        // splash_button2 accepts the notice, and the grant is then readable through isUserGranted.
        first.findViewById<View>(R.id.splash_button2).performClick()
        assertTrue(PermissionFragment.isUserGranted(app))
        AppHost.idleUntil { first.findViewById<View>(R.id.splash_top_ad) != null }
        AppHost.idleUntil { first.isFinishing }
        // the main route needs a login: LoginInterceptor sends a logged-out user to the login screen
        AppHost.idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        val later = launch()
        AppHost.idleUntil { later.findViewById<View>(R.id.splash_top_ad) != null }
        // On a later launch the accept button is absent, so the notice is skipped.
        assertNull(later.findViewById<View>(R.id.splash_button2))
    }

    @Test
    fun loggedInLaunchRefreshesTheTokenAndOpensTheMainPage() {
        AppHost.signIn("13800138002", "test1234")
        val before = TokenStore.getToken()

        val activity = launch()
        AppHost.idleUntil(20_000) { activity.isFinishing }
        AppHost.idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // The token after launch differs from the one sign-in stored, which shows the launch
        // refreshed it.
        assertNotEquals(before, TokenStore.getToken())
    }

    @Test
    fun adTapOpensTheAdPageAboveTheMainPage() = repeat(5) { // the two screens once started in either order
        AppHost.signIn()
        val activity = launch()
        AppHost.idleUntil { activity.findViewById<View>(R.id.splash_top_ad)?.hasOnClickListeners() == true }
        activity.findViewById<View>(R.id.splash_top_ad).performClick()
        // Robolectric hands started activities back last first: the ad's page (the served ads' links name a web page and
        // the public class) on top, the main page beneath
        AppHost.idleUntil { shadowOf(app).peekNextStartedActivity()?.component?.className.let { it != null && it != MainActivity::class.java.name } }
        assertTrue(shadowOf(app).nextStartedActivity.component!!.className in setOf(WebViewActivity::class.java.name, PublicClassActivity::class.java.name))
        // The main page is the next one in the queue, beneath the ad's page.
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }

    @Test
    fun declineFinishesWithoutGrant() {
        val activity = launch()
        AppHost.idleUntil { activity.findViewById<View>(R.id.splash_button) != null }
        // splash_button declines: the activity finishes at once and no grant is stored.
        activity.findViewById<View>(R.id.splash_button).performClick()
        assertTrue(activity.isFinishing)
        assertFalse(PermissionFragment.isUserGranted(app))
    }
}
