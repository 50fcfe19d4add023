package app.router

import androidx.test.core.app.ApplicationProvider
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

    data class Param(val id: Int, val name: String)

    @Test
    fun pathAndLaunchParamsReachTheRoutedScreenAsJson() {
        AppHost.registerRoutes()
        val app: App = ApplicationProvider.getApplicationContext()
        // "/splash/launch" is the one route LoginInterceptor lets through without a login
        Router.newBuilder().withParams("/splash/launch", Param(3, "绘本")).navigate(app)
        AppHost.idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, intent.component!!.className)
        assertEquals(Param(3, "绘本"), Gson().fromJson(intent.getStringExtra("launch_param"), Param::class.java))
    }
}
