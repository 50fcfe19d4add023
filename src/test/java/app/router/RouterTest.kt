/*
 * Robolectric tests that Router reaches SplashActivity both by path and by deep link. The launch
 * parameters travel as JSON in the "launch_param" extra. Each test registers the routes and
 * navigates. It then idles until an activity start is recorded and inspects that intent.
 */
package app.router

import android.content.Intent
import android.net.Uri
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import com.torletix.route.SchemeFilterActivity
import org.robolectric.Robolectric
import com.google.gson.Gson
import com.torletix.weparent.App
import com.torletix.weparent.AppHost
import com.torletix.weparent.modulesplash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RouterTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            AppHost.server
        }
    }

    /**
     * The launch parameters sent and compared. As a data class it is equal by id and name.
     */
    data class Param(val id: Int, val name: String)

    @Test
    fun pathAndLaunchParamsReachTheRoutedScreenAsJson() {
        AppHost.registerRoutes()
        val app: App = ApplicationProvider.getApplicationContext()
        // "/splash/launch" is the one route LoginInterceptor lets through without a login
        Router.newBuilder().withParams("/splash/launch", Param(3, "绘本")).navigate(app)
        /**
         * Navigation finishes later, so the test idles until a started activity is recorded.
         */
        AppHost.idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, intent.component!!.className)
        /**
         * Gson turns the launch_param JSON back into a Param equal to the one sent.
         */
        assertEquals(Param(3, "绘本"), Gson().fromJson(intent.getStringExtra("launch_param"), Param::class.java))
    }

    @Test
    fun deepLinkResolvesToTheSchemeFilterAndIsRouted() {
        AppHost.registerRoutes()
        val app: App = ApplicationProvider.getApplicationContext()
        val json = Gson().toJson(Param(5, "x"))
        // launch_param carries the Base64 (NO_WRAP) of the JSON of Param(5, "x").
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("jyxb://router.example/splash/launch?launch_param=" +
                Base64.encodeToString(json.toByteArray(), Base64.NO_WRAP)))
        // The package manager resolves the scheme link to SchemeFilterActivity, which is then
        // started with it and routes it.
        val resolved = app.packageManager.resolveActivity(link, 0)!!.activityInfo.name
        assertEquals(SchemeFilterActivity::class.java.name, resolved)

        Robolectric.buildActivity(SchemeFilterActivity::class.java, link).setup()
        AppHost.idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        // The routed screen gets launch_param decoded back to the exact JSON string that was
        // encoded.
        assertEquals(json, shadowOf(app).nextStartedActivity.getStringExtra("launch_param"))
    }

    @Test
    fun deepLinkWithAnUndecodableLaunchParamStillOpensItsRouteWithTheOtherValuesWhole() {
        AppHost.registerRoutes()
        val app: App = ApplicationProvider.getApplicationContext()
        // launch_param "x" does not decode, and from's value contains an "=". The route still
        // opens, and from arrives whole as "a=b".
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("jyxb://router.example/splash/launch?launch_param=x&from=a=b"))
        Robolectric.buildActivity(SchemeFilterActivity::class.java, link).setup()
        AppHost.idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val started = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, started.component!!.className)
        assertEquals("a=b", started.getStringExtra("from"))
    }
}
